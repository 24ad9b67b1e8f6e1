/*
 * Runs third-party sign-in and account binding through WeChat (type 1) or Alipay (type 3), then
 * reports to whichever login, binding and loading views are attached. startAuth starts the
 * provider flow. The handlers call back into this presenter as a ThirdLoginListener with an auth
 * code, and then with the third-party user info. That info either goes straight to the views in
 * bind mode or is exchanged with the server for a login token. All view references are held until
 * release() clears them, so attachView must come before startAuth.
 */
package com.elsazo.mxsa.modules.account.login.contact.third

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.DeviceUtils
import com.elsazo.mxsa.base.utils.Logger
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.account.UserSession
import com.elsazo.mxsa.modules.account.login.contact.third.alipay.AlipayHandler
import com.elsazo.mxsa.modules.account.login.contact.third.alipay.AuthResult
import com.elsazo.mxsa.modules.account.login.contact.third.wechat.WeChatHandler
import com.elsazo.mxsa.modules.common.model.UserInfo
import com.elsazo.mxsa.modules.common.widget.ShadowListener
import com.elsazo.mxsa.modules.main.fragment.mine.contact.ThirdAccountView
import com.elsazo.mxsa.modules.track.EventTracker
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator
import java.net.URLEncoder
import java.util.HashMap

/**
 * One instance serves both interfaces. The handler callbacks below arrive on the same object that
 * startAuth was called on.
 */
class ThirdPresenter : ThirdAuthView, ThirdLoginListener {

    companion object {
        /**
         * Key under which startAuth(1) stores this presenter in CacheService. release() clears it.
         */
        const val CACHE_KEY = "cache_third_presenter"
    }

    private var loadingView: ShadowListener? = null
    private var activity: Activity? = null
    private var accessToken: AccessToken? = null
    private var thirdLoginView: ThirdLoginView? = null
    private var thirdBindView: ThirdAccountView? = null
    /**
     * When true, fetched user info is only handed to the views and no server login is attempted.
     */
    private var isBind = false

    /**
     * Does nothing until attachView has supplied an Activity, because both providers need it.
     * Types other than 1 and 3 only record snsType.
     */
    override fun startAuth(snsType: Int) {
        if (this.activity == null) {
            return
        }
        this.snsType = snsType
        if (snsType == 1) {
            // Stores this presenter for 1000*60*60 = 3,600,000 units of CacheService time, before
            // the WeChat request goes out.
            ServiceLocator.get(CacheService::class.java)
                    .saveCache(CACHE_KEY, this, 1000 * 60 * 60L)
            // activity!! cannot throw here, because the null check above returned early.
            WeChatHandler.getInstance()?.init(activity!!)
            WeChatHandler.getInstance()?.sendAuthReq(this)
        } else if (snsType == 3) {
            AlipayHandler.getInstance()?.authV2(activity!!, alipayAuthInfo(), object : AlipayHandler.AlipayAuthCallBack {
                override fun onAuthError(e: Exception) {
                    // An SDK exception takes the same toast-and-hide-loading path as a provider
                    // failure.
                    onFailed(-1, e.message)
                }

                override fun onAuthResult(result: AuthResult) {
                    onAliPayResult(result)
                }
            })
        }
    }

    override fun setBindMode(bind: Boolean) {
        this.isBind = bind
    }

    /**
     * The checks are independent rather than else-if, so one view that implements several roles
     * fills every matching field.
     */
    override fun attachView(baseView: View2) {
        if (baseView is ThirdLoginView) {
            this.thirdLoginView = baseView
        }
        if (baseView is ThirdAccountView) {
            this.thirdBindView = baseView
        }
        if (baseView is Activity) {
            this.activity = baseView
        }
        if (baseView is ShadowListener) {
            this.loadingView = baseView
        }
    }

    /**
     * A null user info is ignored silently, with no view callback.
     */
    override fun bindThirdAccount(thirdUserInfo: ThirdUserInfo?) {
        thirdUserInfo?.let {
            this.thirdBindWechatOrAlipay(it)
        }
    }

    private fun thirdBindWechatOrAlipay(thirdUserInfo: ThirdUserInfo) {
        NetworkManager.getInstance()
                .accountApi
                .bindToUnionId(thirdUserInfo)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        // merged == 1 has the view tell the user that earlier orders are merged
                        // into this account; any other value reports a plain bind success. Either
                        // way user info is refreshed afterwards, and that refresh reloads the list.
                        if (jsonObject.getIntValue("merged") == 1) {
                            thirdBindView?.onBoundWithOrdersMerged()
                        } else {
                            thirdBindView?.showBindSuccess()
                        }
                        refreshUserInfo()
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        when (code) {
                            // 5009 and 7017 replace the server message with fixed text, while 5010
                            // is reported as a bind success rather than an error.
                            5009 ->
                                thirdBindView?.showThirdAccountError(code, "绑定失败，该账户已绑定过其他手机号")
                            // This code is the only failure path that ends by showing success, and
                            // unlike onSuccess it does not refresh user info.
                            5010 -> thirdBindView?.showBindSuccess()
                            7017 -> thirdBindView?.showThirdAccountError(code, "有进行中的订单，请在订单完成后绑定")
                            else ->
                                thirdBindView?.showThirdAccountError(code, msg)
                        }
                    }
                })
    }

    /**
     * The view's bind items are reloaded even when the refreshed info comes back null.
     */
    override fun refreshUserInfo() {
        ServiceLocator.get(AccountService::class.java)
                .refreshUserInfo(object : AccountService.UserInfoCallback {

                    override fun onResult(info: UserInfo?) {
                        thirdBindView?.reloadBindItems()
                    }
                })
    }

    override fun unbindThird(thirdTypeStr: String) {
        NetworkManager.getInstance()
                .accountApi
                .unbindThird(thirdTypeStr)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        thirdBindView?.showUnbindSuccess()
                        refreshUserInfo()
                    }

                    // A failed unbind only logs and tracks an error; the bind view gets no
                    // callback, so it shows nothing to the user.
                    override fun onFailure(code: Int, msg: String) {
                        Logger.error("thirdUnbind", "code：$msg")
                        EventTracker.trackErrorLog("解绑失败：$code")
                    }
                })
    }

    /**
     * The token is kept only while an Activity is attached, so a late callback after release() is
     * dropped.
     */
    override fun onTokenReceived(accessToken: AccessToken) {
        if (this.activity == null) {
            return
        }
        this.accessToken = accessToken
    }

    /**
     * In bind mode both views get the info directly. Otherwise the auth code is exchanged via
     * loginByAuthCode. Info whose third is neither "wx" nor "alipay" skips the server and goes
     * straight to the views.
     */
    override fun onUserInfoReceived(code: String, thirdUserInfo: ThirdUserInfo?) {
        thirdUserInfo?.run {
            if ("wx" == third || "alipay" == third) {
                if (isBind) {
                    thirdLoginView?.onUserInfoLoaded(this)
                    thirdBindView?.onThirdUserInfoLoaded(this)
                } else {
                    NetworkManager.getInstance().accountApi
                            ?.loginByAuthCode(code, third, unionid)?.subscribe(object : ResponseCallback() {
                                override fun onSuccess(jsonObject: JSONObject) {
                                    // isBindPhone 0 means the account still needs a phone number.
                                    // The token is then set with setToken instead of saveToken,
                                    // and the user is sent to phone binding.
                                    val isBindPhone = jsonObject.getIntValue("isBindPhone")
                                    val token = jsonObject.getString("accessToken") ?: ""
                                    val isNewReg = jsonObject.getIntValue("isNewReg") == 1
                                    UserSession.setNewUser(isNewReg)
                                    if (isBindPhone == 0) {
                                        UserSession.setToken(token)
                                        toBindPhone = true
                                        toBindPhoneActivity(this@run)
                                    } else {
                                        // With a phone already bound, an empty token ends the
                                        // callback without any view call, and the loading view
                                        // stays up.
                                        if (!TextUtils.isEmpty(token)) {
                                            UserSession.saveToken(token)
                                            onThirdLoginSuccess()
                                        }
                                    }
                                }

                                override fun onFailure(code: Int, msg: String?) {
                                    when(code) {
                                        // Server code 5012 routes to phone binding just like
                                        // isBindPhone 0, but no token is stored.
                                        5012 -> {
                                            toBindPhoneActivity(this@run)
                                        }
                                        else -> {
                                            ToastUtils.showSafely(msg)
                                            loadingView?.onFinish()
                                        }
                                    }
                                }
                            })
                } } else {
                toBindPhoneActivity(this)
            }
        }
    }

    /**
     * Hides loading first, then gives the same info to every attached view. A null view is
     * skipped.
     */
    private fun toBindPhoneActivity(thirdUserInfo: ThirdUserInfo) {
        loadingView?.onFinish()
        this.thirdLoginView?.onUserInfoLoaded(thirdUserInfo)
        this.thirdBindView?.onThirdUserInfoLoaded(thirdUserInfo)
    }

    /**
     * Shows loading before the exchange. The handler later reports back through
     * onUserInfoReceived, onCancel or onFailed, and each of these paths hides the loading view
     * again.
     */
    override fun onWechatAuthCode(state: String?, code: String?) {
        loadingView?.showLoading("正在登录")
        WeChatHandler.getInstance()?.authWechatTempCode(state, code, this)
    }

    private fun onThirdLoginSuccess() {
        thirdLoginView?.onLoginSuccess()
    }

    override fun onCancel() {
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.login_authorize_cancel))
        loadingView?.onFinish()
    }

    /**
     * A null message is passed through to the toast helper unchanged.
     */
    override fun onFailed(code: Int, msg: String?) {
        ToastUtils.showSafely(msg)
        loadingView?.onFinish()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Set by startAuth. It stays -1 until the first auth attempt.
     */
    private var snsType = -1
    /**
     * After this call, startAuth and onTokenReceived return early because activity is null.
     * Calling attachView again restores them.
     */
    override fun release() {
        loadingView = null
        thirdLoginView = null
        activity = null
        thirdBindView = null
        ServiceLocator.get(CacheService::class.java).clearKey(CACHE_KEY)
        WeChatHandler.getInstance()?.release()
    }

    private fun onAliPayResult(result: AuthResult) {
        // An empty auth code is treated as a user cancel. Loading has not been shown yet at this
        // point, so there is nothing to finish.
        if (TextUtils.isEmpty(result.authCode)) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.login_authorize_cancel))
            return
        }
        loadingView?.showLoading("正在登录")
        // The Alipay handler resolves the auth code and reports to this listener, the same as the
        // WeChat path.
        AlipayHandler.getInstance()?.onAlipayTempCodeCallback(result.authCode, this)
    }

    // Builds the auth info string handed to the Alipay SDK.
    private fun alipayAuthInfo(): String {
        // HashMap iteration order is unspecified, so the order of pairs in the result is not
        // fixed.
        var paramsMap: MutableMap<String, String?> = HashMap()
        paramsMap["apiname"] = "com.alipay.account.auth"
        paramsMap["method"] = "alipay.open.auth.sdk.code.get"
        paramsMap["app_id"] = "YOUR_ALIPAY_APP_ID"
        paramsMap["app_name"] = "mc"
        paramsMap["biz_type"] = "openservice"
        paramsMap["pid"] = "YOUR_ALIPAY_PID"
        paramsMap["product_id"] = "APP_FAST_LOGIN"
        paramsMap["scope"] = "kuaijie"

        // target_id is the only per-device value; every other pair is constant.
        val deviceId = DeviceUtils.getDeviceId(activity)
        paramsMap["target_id"] = deviceId
        paramsMap["auth_type"] = "AUTHACCOUNT"
        paramsMap["sign_type"] = "RSA2"

        val sb = java.lang.StringBuilder()
        for (entry in paramsMap.entries) {
            sb.append(entry.key).append("=").append(entry.value).append("&")
        }
        // Drops the trailing "&" that the loop leaves after the last pair.
        sb.deleteCharAt(sb.length - 1)
        // The sign value is the URL-encoded form of the joined pairs built so far.
        paramsMap["sign"] = URLEncoder.encode(sb.toString(), "utf-8")

        // The sign pair is appended after the joined pairs, so sign always comes last in the
        // returned string.
        sb.append('&').append("sign").append('=').append(paramsMap["sign"])

        return sb.toString()
    }
}
