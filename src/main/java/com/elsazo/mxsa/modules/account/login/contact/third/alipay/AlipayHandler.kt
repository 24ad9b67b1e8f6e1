/*
 * Runs the Alipay authorization off the main thread and hands the result to a caller-supplied
 * callback. It also trades an authorization code for the user's profile through the account API,
 * caches the code, and reports the outcome to a ThirdLoginListener. The caller passes the code it
 * got from authorization into onAlipayTempCodeCallback, so authV2 comes first. One shared instance
 * is created lazily.
 */
package com.elsazo.mxsa.modules.account.login.contact.third.alipay

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.AuthTask
import com.elsazo.glide.R
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.ExceptionUtils
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdLoginListener
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager

class AlipayHandler {

    /**
     * onAuthResult is posted to the main thread, but onAuthError runs on the background thread
     * where the exception was caught.
     */
    interface AlipayAuthCallBack {
        fun onAuthResult(result: AuthResult)
        fun onAuthError(e: Exception)
    }

    companion object {
        @Volatile
        private var instance: AlipayHandler? = null

        fun getInstance(): AlipayHandler? {
            if (instance == null) {
                synchronized(AlipayHandler::class.java) {
                    if (instance == null) {
                        instance = AlipayHandler()
                    }
                }
            }
            return instance
        }
    }

    /**
     * 支付宝授权登录，调起支付宝授权登录界面。授权成功后会返回authCode,以后可通过authCode换取用户信息。
     */
    fun authV2(
        activity: Activity,
        authInfo: String,
        authCallBack: AlipayAuthCallBack?
    ) {
        // The whole exchange runs in runOnBackground, so the AuthTask call never runs on the
        // calling thread.
        ThreadPoolManager.getInstance().runOnBackground(object : Runnable {
            override fun run() {
                try {
                    val alipay = AuthTask(activity)
                    val authResult: Map<String, String> = alipay.authV2(authInfo, true)
                    val result = AuthResult(authResult, true)
                    // Only the success callback is moved back to the main thread.
                    ThreadPoolManager.getInstance().runOnMain(object : Runnable {
                        override fun run() {
                            authCallBack?.onAuthResult(result)
                        }
                    })
                } catch (e: Exception) {
                    // The callback runs before the exception is reported, so the caller is told
                    // first.
                    authCallBack?.onAuthError(e)
                    ExceptionUtils.reportException(e)
                }
            }
        })
    }

    fun onAlipayTempCodeCallback(
        authCode: String?,
        accessTokenListener: ThirdLoginListener
    ) {
        // A null or empty code fails at once with -1 and the login_failed text, and no network
        // request is made.
        if (TextUtils.isEmpty(authCode)) {
            accessTokenListener.onFailed(
                -1,
                StringUtils.getStringFromResource(R.string.login_failed)
            )
            return
        }
        // WeChatHandler calls the same fetchUserInfo endpoint, passing "wx" instead of "alipay".
        NetworkManager.getInstance().getAccountApi().fetchUserInfo(authCode, "alipay")
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    try {
                        val userInfo = ThirdUserInfo(
                            jsonObject.getString("nickname"),
                            jsonObject.getString("image"),
                            jsonObject.getString("gender"),
                            jsonObject.getString("openId"),
                            "alipay"
                        )
                        // The code is cached only after a successful response has been turned into
                        // a ThirdUserInfo. authCode!! holds because the isEmpty check above
                        // already returned on null.
                        ServiceLocator.getService(CacheService::class.java)
                            .saveCache(
                                "key_auth_code",
                                authCode!!
                            )
                        userInfo.unionid = jsonObject.getString("unionid")
                        accessTokenListener.onUserInfoReceived(authCode, userInfo)
                    } catch (e: Exception) {
                        // Any exception thrown while building the user info or caching it is
                        // reported through onFailure with -1.
                        onFailure(-1, "获取用户信息失败")
                    }
                }

                override fun onFailure(errorCode: Int, errorMessage: String?) {
                    accessTokenListener.onFailed(errorCode, errorMessage)
                }
            })
    }
}
