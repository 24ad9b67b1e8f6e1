/*
 * Each test builds a new WXEntryActivity through answer and hands it a response object directly,
 * with no SDK intent parsing in between; outcomes are read from the last toast shown through
 * LatestToast and from isFinishing.
 */
package com.elsazo.mxsa.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.LatestToast;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat's answers as its SDK hands them to the entry page: a share's outcome is told to the
 * user; a login code goes to the login page's WeChat sign-in, which the stand-in refuses. The
 * page closes after each.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * setup runs the full create-to-resume cycle before onResp, so the page is live when the
     * answer comes in.
     */
    private static WXEntryActivity answer(BaseResp resp) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void shareOutcomeIsShown() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity activity = answer(shared);
        assertEquals(activity.getString(R.string.share_success), LatestToast.text());
        assertTrue(activity.isFinishing());

        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancelled);
        // The first activity is used only to look up the string; the toast is the one the second
        // page showed.
        assertEquals(activity.getString(R.string.share_failed), LatestToast.text());
    }

    @Test
    public void loginCodeGoesToTheLoginPageAndIsRefused() throws InterruptedException {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // The token is cleared and the login page opened with the WeChat option chosen, so there
        // is a page waiting for the code.
        UserSession.saveToken("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.selectView.performClick();
        login.wechatView.performClick();

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.state = "mxbc_login";
        auth.code = "wx-code-1";
        assertTrue(answer(auth).isFinishing());
        MemberScreensTest.waitFor(() -> "第三方账号登录暂不可用".equals(LatestToast.text()));
        assertEquals("第三方账号登录暂不可用", LatestToast.text());
        assertFalse(UserSession.isLogin());
        // The refusal leaves the login page open with no session saved.
        assertFalse(login.isFinishing());
    }
}
