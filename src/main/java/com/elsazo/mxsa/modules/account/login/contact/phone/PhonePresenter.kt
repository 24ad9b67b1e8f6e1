/*
 * Drives phone-number login, SMS code sending and third-party phone binding for a view attached
 * through attachView, and turns each account API response into calls on that view. The attached
 * object is kept in two nullable fields, one for result callbacks and one for the loading overlay.
 * Every callback reaches them through safe calls, so once release nulls them, late responses still
 * update the session but notify nothing. Login and both binding paths follow one success pattern:
 * a non-empty accessToken is saved along with the new-user flag before the view is told, while a
 * missing token becomes a local failure with code -1.
 */
package com.elsazo.mxsa.modules.account.login.contact.phone

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.activity.ActivityStack
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.Logger
import com.elsazo.mxsa.base.utils.PreferenceUtils
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.UserSession
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo
import com.elsazo.mxsa.modules.common.widget.ShadowListener
import com.elsazo.mxsa.modules.track.EventTracker
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class PhonePresenter : PhoneBindView {
    /**
     * Set only by attachView and cleared by release; while null, results are dropped silently.
     */
    private var phoneLoginView: PhoneContactView? = null
    /**
     * May hold the same object as phoneLoginView when the attached view implements both
     * interfaces.
     */
    private var loadingView: ShadowListener? = null

    override fun loginWithPhone(
        phoneNumber: String?,
        code: String?
    ) {
        // The loading view is shown through showLoading with a progress text; every callback path
        // below ends in onFinish to dismiss it.
        loadingView?.showLoading("登录中...")
        NetworkManager.getInstance().getAccountApi()
            .login(phoneNumber, code)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(response: JSONObject) {
                    // A missing accessToken becomes an empty string, so absent and empty tokens
                    // both take the failure branch below.
                    val token = response.getString("accessToken") ?: ""
                    if (!TextUtils.isEmpty(token)) {
                        UserSession.saveToken(token)

                        // getIntValue yields 0 for a missing key, so an absent isNewReg or
                        // getNewGift reads as false; only the value 1 counts as true.
                        val isNewReg = response.getIntValue("isNewReg")
                        UserSession.setNewUser(isNewReg == 1)
                        // Only this phone-login path records key_new_gift; the binding paths leave
                        // the preference unchanged.
                        PreferenceUtils.getInstance().putBoolean("key_new_gift", response.getIntValue("getNewGift") == 1)
                        phoneLoginView?.onPhoneLoginSuccess()
                    } else {
                        // Calls this callback's own onFailure, so the view gets onVerifyFailed
                        // with code -1 and the login_failed text, just as for a server error.
                        onFailure(-1, StringUtils.getStringFromResource(R.string.login_failed))
                        Logger.error("login", "response accessToken is null")
                    }
                    loadingView?.onFinish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    phoneLoginView?.onVerifyFailed(code, msg)
                    loadingView?.onFinish()
                }
            })
    }

    override fun release() {
        loadingView = null
        phoneLoginView = null
    }

    /**
     * Each interface is checked on its own, so one view can fill both fields; a view implementing
     * neither leaves the previous values in place.
     */
    override fun attachView(baseView: View2) {
        if (baseView is PhoneContactView) {
            phoneLoginView = baseView
        }
        if (baseView is ShadowListener) {
            loadingView = baseView
        }
    }

    /**
     * Shows no loading overlay. The tracked fetch_sms_code event differs between outcomes only in
     * its status flag, and it is logged against whichever activity is on top of the stack when the
     * response arrives.
     */
    override fun sendSmsCode(phoneNumber: String?, captchaVerifyParam: String?) {

        NetworkManager.getInstance().getAccountApi()
            .sendCaptchaSms(phoneNumber, captchaVerifyParam)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(response: JSONObject) {
                    phoneLoginView?.onSmsCodeSent()
                    EventTracker.trackEvent(
                        ActivityStack.instance.topActivity,
                        ResponseEventBuilder("fetch_sms_code")
                            .setContent("获取验证码")
                            .setStatus(true)
                    )
                }

                override fun onFailure(code: Int, msg: String?) {
                    phoneLoginView?.onSendCodeFailed(code, msg)
                    EventTracker.trackEvent(
                        ActivityStack.instance.topActivity,
                        ResponseEventBuilder("fetch_sms_code")
                            .setContent("获取验证码")
                            .setStatus(false)
                    )
                }
            })
    }

    override fun bindPhone(thirdUserInfo: ThirdUserInfo) {
        // The overlay is shown before the branch is chosen, so the merge and register callbacks
        // must each dismiss it.
        loadingView?.showLoading("绑定中...")
        // isToBindPhone selects the request that binds to an existing phone account; otherwise a
        // new account is registered from the third-party info.
        if (thirdUserInfo.isToBindPhone()) {
            mergerBindPhone(thirdUserInfo)
        } else {
            registerBindPhone(thirdUserInfo)
        }
    }

    private fun mergerBindPhone(thirdUserInfo: ThirdUserInfo) {
        NetworkManager.getInstance().getAccountApi()
            .bindToPhone(thirdUserInfo)
            .subscribe(object : ResponseCallback() {

                override fun onSuccess(response: JSONObject) {
                    val token = response.getString("accessToken") ?: ""
                    if (!TextUtils.isEmpty(token)) {
                        // merged equal to 1 signals the view through onAccountsMerged instead of
                        // onPhoneLoginSuccess; the token and new-user flag are saved either way.
                        val merged = response.getIntValue("merged")
                        UserSession.saveToken(token)
                        val isNewReg = response.getIntValue("isNewReg")
                        UserSession.setNewUser(isNewReg == 1)
                        if (merged == 1) {
                            phoneLoginView?.onAccountsMerged()
                        } else {
                            phoneLoginView?.onPhoneLoginSuccess()
                        }
                    } else {
                        // Routes through this callback's onFailure with code -1, which matches
                        // none of the special codes and so reaches onVerifyFailed with the
                        // login_bind_failed text.
                        onFailure(-1, StringUtils.getStringFromResource(R.string.login_bind_failed))
                        Logger.error("login", "response accessToken is null")
                    }
                    loadingView?.onFinish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    // 5009 shows the server message as a toast; 5010 and 7017 use fixed messages
                    when (code) {
                        5010 -> phoneLoginView?.onVerifyFailed(code, "绑定失败，该手机号已被绑定")
                        7017 -> phoneLoginView?.onVerifyFailed(code, "有进行中的订单，请在订单完成后绑定")
                        5009 -> ToastUtils.showSafely(msg)
                        else -> phoneLoginView?.onVerifyFailed(code, msg)
                    }

                    loadingView?.onFinish()
                }
            })
    }

    private fun registerBindPhone(thirdUserInfo: ThirdUserInfo) {
        NetworkManager.getInstance().getAccountApi()
            .registerThird(thirdUserInfo)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(response: JSONObject) {
                    val token = response.getString("accessToken") ?: ""
                    if (!TextUtils.isEmpty(token)) {
                        UserSession.saveToken(token)
                        UserSession.setNewUser(response.getIntValue("isNewReg") == 1)
                        phoneLoginView?.onPhoneLoginSuccess()
                    } else {
                        onFailure(-1, StringUtils.getStringFromResource(R.string.login_bind_failed))
                        Logger.error("login", "response accessToken is null")
                    }
                    loadingView?.onFinish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Unlike the merge path there is no 7017 case here, so that code passes the
                    // server message straight to onVerifyFailed; 5009 still only shows a toast and
                    // does not notify the view.
                    when (code) {
                        5010 -> phoneLoginView?.onVerifyFailed(code, "绑定失败，该手机号已被绑定")
                        5009 -> ToastUtils.showSafely(msg)
                        else -> phoneLoginView?.onVerifyFailed(code, msg)
                    }
                    loadingView?.onFinish()
                }
            })
    }
}
