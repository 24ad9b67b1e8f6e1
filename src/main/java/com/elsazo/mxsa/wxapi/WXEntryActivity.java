/*
 * Receives callbacks from the WeChat SDK, routes each response to the app service waiting for it,
 * then closes itself. The SDK is given the launching intent through handleIntent and calls back
 * onReq or onResp on this activity. onResp branches on the response kind: a successful auth with
 * the login state passes its code to a cached auth view, a mini-program launch result goes to the
 * pay service and brings the app forward, and a share result is reported to the share service with
 * a localized message.
 */
package com.elsazo.mxsa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdAuthView;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.service.ServiceLocator;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntryActivity";

    public IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获取IWXAPI
        try {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            // Any exception from creating the API or handling the intent is only logged, and in
            // that case onResp never runs, so finish is not called.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent comes first so that getIntent returns the new intent rather than the one
            // the activity was created with.
            setIntent(intent);
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug(TAG, "onReq:" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug(TAG, "onResp:" + baseResp + " - " + baseResp.getType() + " - " + baseResp.errCode + " - " + baseResp.errStr);
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // The auth code is written as *** so the code itself never reaches the log.
                Logger.debug(TAG, "onResp:" + String.format("errCode:%s, errStr:/%s, openId:%s, " +
                                "transaction:%s, code:%s, state:%s, url:%s",
                        resp.errCode, resp.errStr, resp.openId, resp.transaction, "***", resp.state, resp.url));
                // Only auth responses whose state is mxbc_login are acted on; other states and
                // failed auths fall through to finish with nothing done.
                if ("mxbc_login".equals(resp.state)) {
                    handleLoginCode(resp.state, resp.code);
                }
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The extMsg of the mini-program response is passed as the id to the pay callback
            // under channel wx.
            String shareId = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            Logger.debug(TAG, shareId);
            ServiceLocator.getService(PayService.class).onPayCallback("wx", shareId);
            ActivityStack.instance.bringAppToFront(AppContext.context);
        } else if (baseResp.getType() == 2) {
            // 分享结果
            if (baseResp.errCode == 0) {
                // Responses of type 2 are handled as share results: errCode 0 counts as success,
                // and any other code as failure.
                ServiceLocator.getService(ShareService.class).onShareResult(true, StringUtils.getStringFromResource(R.string.share_success));
            } else {
                ServiceLocator.getService(ShareService.class).onShareResult(false, StringUtils.getStringFromResource(R.string.share_failed));
            }
        }
        // Every response closes this activity, whichever branch ran or none.
        finish();
    }

    private void handleLoginCode(String state, String code) {
        // The auth view is looked up in the cache service under cache_third_presenter; if nothing
        // is stored there, the code is dropped.
        ThirdAuthView thirdAuthView = (ThirdAuthView) ServiceLocator.getService(com.elsazo.mxsa.base.service.common.CacheService.class)
                .getCache("cache_third_presenter");
        if (thirdAuthView != null) {
            thirdAuthView.onWechatAuthCode(state, code);
        }
    }
}
