/*
 * Wraps WeChat login: init builds and registers the SDK client, and sendAuthReq sends the auth
 * request and keeps the listener. authWechatTempCode trades the returned code for the user's
 * profile through the account API. init must run before sendAuthReq, or a RuntimeException is
 * thrown. release clears the client, so init is needed again afterwards. The single instance comes
 * only from getInstance, because the constructor is private.
 */
package com.elsazo.mxsa.modules.account.login.contact.third.wechat

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdLoginListener
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatHandler private constructor() {

    /**
     * Null until init runs and again after release; sendAuthReq checks it before use.
     */
    var wxApi: IWXAPI? = null

    companion object {
        @Volatile
        private var instance: WeChatHandler? = null

        fun getInstance(): WeChatHandler? {
            if (instance == null) {
                synchronized(WeChatHandler::class.java) {
                    if (instance == null) {
                        instance = WeChatHandler()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Set only by sendAuthReq, after the WeChat app has been found installed; authWechatTempCode
     * uses its own listener parameter instead.
     */
    var accessTokenListener //accessToken回调
            : ThirdLoginListener? = null

    fun init(context: Context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        // 将该app注册到微信
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    fun sendAuthReq(listener: ThirdLoginListener?) {
        wxApi ?: throw RuntimeException("must call init first")
        // If WeChat is not installed, the listener gets -1 and the not_install_wx text, is not
        // stored, and no request is sent.
        if (!wxApi!!.isWXAppInstalled) {
            listener?.onFailed(
                -1,
                StringUtils.getStringFromResource(R.string.not_install_wx)
            )
            return
        }
        accessTokenListener = listener
        val req = SendAuth.Req()
        // The snsapi_userinfo scope asks WeChat for access to the user's profile, not just a
        // silent login.
        req.scope = "snsapi_userinfo"
        req.state = "mxbc_login"
        wxApi!!.sendReq(req)
    }

    /**
     * 微信auth code获取用户信息接口
     */
    fun authWechatTempCode(
        state: String?,
        code: String?,
        accessTokenListener: ThirdLoginListener
    ) {
        // A null or empty code fails at once without a network call, the same as in the Alipay
        // flow.
        if (TextUtils.isEmpty(code)) {
            accessTokenListener.onFailed(
                -1,
                StringUtils.getStringFromResource(R.string.login_failed)
            )
            return
        }
        NetworkManager.getInstance().getAccountApi().fetchUserInfo(code, "wx")
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // Unlike the Alipay flow, the code is cached before parsing, so it stays saved
                    // even when building the user info fails below.
                    ServiceLocator.getService(CacheService::class.java)
                        .saveCache("key_auth_code", code!!)
                    try {
                        val userInfo  = ThirdUserInfo(
                            jsonObject.getString("nickname"),
                            jsonObject.getString("image"),
                            jsonObject.getString("gender"),
                            jsonObject.getString("openId"),
                            "wx"
                        )
                        userInfo.unionid = jsonObject.getString("unionid")
                        accessTokenListener.onUserInfoReceived(code, userInfo)
                    } catch (e: Exception) {
                        // Parsing failures reach the listener as errorCode -1 through the same
                        // onFailure path as network errors.
                        onFailure(-1, "获取用户信息失败")
                    }
                }

                override fun onFailure(errorCode: Int, errorMessage: String?) {
                    accessTokenListener.onFailed(errorCode, errorMessage)
                }
            })
    }

    /**
     * Drops the SDK client, so init must be called before sending another request.
     */
    fun release() {
        wxApi = null
    }
}
