/*
 * Robolectric tests that drive WebViewActivity's JS bridge by acting as the page. Each message
 * goes in through a two-step URL handshake on the webview's client: a queue notice, then the queue
 * itself. The app's reply is read back from the webview's startup message list. A fresh activity
 * is built before every test. Every message uses callbackId cb_1, so answer() can find its reply.
 * Tests that touch static state, such as the listener registry or UserSession, reset it
 * themselves.
 */
package com.elsazo.mxsa.modules.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxjsbridge.model.JsMessage;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.share.ShareActivity;
import com.elsazo.mxsa.modules.account.UserSession;
import com.yalantis.ucrop.UCropActivity;
import com.elsazo.mxsa.modules.track.service.EventService;
import com.elsazo.mxsa.modules.webview.handler.SendToNativeHandler;
import com.elsazo.mxsa.modules.dialog.CreditExchangeDialog;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page host and its bridge: the page's calls go through the app's own bridge classes
 * (Robolectric's WebView runs no script, so the test plays the page's part: it asks the app to
 * fetch its queue and answers with the queued messages, as the bridge script does).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Passed as the "url" extra; loadsTheGivenPage expects it to be the webview's last loaded URL
     * after setup.
     */
    private static final String PAGE = "http://127.0.0.1:8080/h5/index.html";

    /**
     * Rebuilt for each test, so queued replies and finishing state never carry over between tests.
     */
    private WebViewActivity activity;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", PAGE);
        // setup() drives the activity through create, start and resume, so webView and its client
        // exist before the tests call into them.
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The page sends one message; returns the answer the app queued for it. */
    private JSONObject call(String handlerName, String data) throws Exception {
        // Only fits handlers that reply before returning; flows that wait on a dialog, another
        // activity or an upload use send and answer separately.
        send(handlerName, data);
        return answer();
    }

    private void send(String handlerName, String data) throws Exception {
        // The data is JSON-encoded once more, so the message's data field is a string holding the
        // object text, e.g. {"title":"x"} travels as "{\"title\":\"x\"}".
        String queue = "[{\"handlerName\":\"" + handlerName + "\",\"callbackId\":\"cb_1\",\"data\":" + JSON.toJSONString(data) + "}]";
        // The queue notice makes the app ask the page for its queue by loading the fetch script,
        // which the next assertion checks.
        activity.webView.webViewClient.shouldOverrideUrlLoading(activity.webView, "mxbc://__QUEUE_MESSAGE__/");
        assertEquals("javascript:mx_native._fetchQueue();", shadowOf(activity.webView).getLastLoadedUrl());
        // The page's reply carries the URL-encoded queue after the return/_fetchQueue/ prefix; the
        // app decodes it and dispatches each message to its handler.
        activity.webView.webViewClient.shouldOverrideUrlLoading(activity.webView,
                "mxbc://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
    }

    private JSONObject answer() {
        // While the page has not finished loading, the app's outgoing messages pile up here, so
        // the newest reply is the last entry.
        List<JsMessage> sent = activity.webView.getStartupMessage();
        JsMessage answer = sent.get(sent.size() - 1);
        assertEquals("cb_1", answer.getResponseId());
        // The assertions across these tests read code 0 as handled, -1 as bad or missing input,
        // and 404 as an unknown handler.
        return JSON.parseObject(answer.getResponseData());
    }

    @Test
    public void loadsTheGivenPage() {
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void titleFromThePageAndAnswerSentOnceThePageIsReady() throws Exception {
        assertEquals(0, call("setPageTitle", "{\"title\":\"会员中心\"}").getIntValue("code"));
        assertEquals("会员中心", activity.titleView.getText().toString());
        // An empty object has no title, so the handler refuses it.
        assertEquals(-1, call("setPageTitle", "{}").getIntValue("code"));

        // Once the page is finished, the piled-up messages are flushed through the handle-message
        // script; finding cb_1 in that script shows the earlier replies went out with it.
        activity.webView.webViewClient.onPageFinished(activity.webView, PAGE);
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("javascript:mx_native._handleMessageFromNative('"));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("cb_1"));
    }

    @Test
    public void appCallsThePageAndGetsItsAnswer() throws Exception {
        String[] got = new String[1];
        // Before the page is ready, the app's own request is queued as the first startup message,
        // with a callbackId the app generates.
        activity.webView.callHandler("onShow", "{}", result -> got[0] = result);
        JsMessage request = activity.webView.getStartupMessage().get(0);
        assertEquals("onShow", request.getHandlerName());

        // The page answers with a responseId equal to that callbackId; the app routes the
        // responseData to the callback given to callHandler.
        String queue = "[{\"responseId\":\"" + request.getCallbackId() + "\",\"responseData\":\"shown\"}]";
        activity.webView.webViewClient.shouldOverrideUrlLoading(activity.webView, "mxbc://__QUEUE_MESSAGE__/");
        activity.webView.webViewClient.shouldOverrideUrlLoading(activity.webView,
                "mxbc://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        assertEquals("shown", got[0]);
    }

    @Test
    public void unknownHandlerIsAnswered404() throws Exception {
        assertEquals(404, call("noSuchThing", "{}").getIntValue("code"));
    }

    @Test
    public void toast() throws Exception {
        assertEquals(0, call("toastMsg", "{\"msg\":\"已领取\"}").getIntValue("code"));
        // the app's toast is its own view (R.layout.view_toast), shown on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast);
        assertEquals("已领取", text.getText().toString());
        assertEquals(-1, call("toastMsg", "{}").getIntValue("code"));
    }

    @Test
    public void pageActionAndGoBackAndNetworkError() throws Exception {
        call("setPageAction", "{\"text\":\"我的券\",\"action\":\"myCoupon\"}");
        assertEquals(View.VISIBLE, activity.actionText.getVisibility());
        assertEquals("我的券", activity.actionText.getText().toString());

        // on a second page of its own, the page has back step through its pages
        shadowOf(activity.webView).setCanGoBack(true);
        call("setGoBack", "{\"enable\":true}");
        TakeOrderMenuTest.tapShown(activity.backButton);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        call("showNetworkError", "{}");
        assertEquals("重新加载", activity.actionText.getText().toString());
    }

    @Test
    public void sendToNativeHandsTheChoiceOnAndClosesThePage() throws Exception {
        JSONObject[] got = new JSONObject[1];
        // The listener registry is static and keyed, so the finally block removes it to keep other
        // tests unaffected.
        SendToNativeHandler.registerReceiveH5MessageListener(SendToNativeHandler.KEY_CHOOSE_COUPON, message -> got[0] = message);
        try {
            call("sendToNative", "{\"key\":\"choose_coupon\",\"data\":[{\"couponCode\":\"C1\"}]}");
            // The listener receives the first element of the data array.
            assertEquals("C1", got[0].getString("couponCode"));
            assertTrue(activity.isFinishing());
            // Without a key the message is refused.
            assertEquals(-1, call("sendToNative", "{\"data\":[]}").getIntValue("code"));
        } finally {
            SendToNativeHandler.unregisterReceiveH5MessageListener(SendToNativeHandler.KEY_CHOOSE_COUPON);
        }
    }

    @Test
    public void trackFromThePage() throws Exception {
        // Without an eventId the event is refused.
        assertEquals(-1, call("userTrack", "{\"eventType\":\"click\"}").getIntValue("code"));
        assertEquals(0, call("userTrack", "{\"eventId\":\"h5_banner\",\"eventType\":\"click\",\"position\":\"2\"}").getIntValue("code"));
        // The assertions expect the accepted call's event at index 0, so the refused call records
        // nothing.
        java.util.Map<String, Object> event = ServiceLocator.get(EventService.class).getEvents().get(0);
        assertEquals("h5_banner", event.get("eventName"));
        assertEquals("2", event.get("position"));
    }

    /** The page's credit exchange dialog: 立即兑换 tells the page it is exchanged, the close that it is called off. */
    @Test
    public void creditExchangeDialogAnswersThePage() throws Exception {
        String offer = "{\"title\":\"雪王杯\",\"desc\":\"限量兑换\",\"credit\":120}";
        // Sent without reading a reply, since the reply comes only once the user taps in the
        // dialog.
        send("showCreditExchangeDialog", offer);
        MainTabsTest.tap(exchangeDialog().actionView);
        assertEquals("兑换成功", answer().getString("data"));
        // Waiting for the dialog to be removed keeps the second offer from finding the old
        // fragment under the same tag.
        assertTrue(MemberScreensTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("exchange_dialog") == null));

        send("showCreditExchangeDialog", offer);
        MainTabsTest.tap(exchangeDialog().closeView);
        assertEquals(-1, answer().getIntValue("code"));
    }

    private CreditExchangeDialog exchangeDialog() throws InterruptedException {
        // The dialog is shown asynchronously, so the test polls for its tag before using it.
        MemberScreensTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("exchange_dialog") instanceof CreditExchangeDialog);
        CreditExchangeDialog dialog = (CreditExchangeDialog) activity.getSupportFragmentManager().findFragmentByTag("exchange_dialog");
        MainTabsTest.assertSpansTheScreen(dialog);
        return dialog;
    }

    @Test
    public void openPageOnlyForItsOwnPaths() throws Exception {
        // A path the app does not own is refused with a message.
        JSONObject answer = call("openPage", "{\"path\":\"/somewhere\"}");
        assertEquals(-1, answer.getIntValue("code"));
        assertNotNull(answer.getString("msg"));
    }

    /** The page asks for a square picture: the user picks a photo, it is cropped, uploaded, and the page gets its address. */
    @Test
    public void imageCropHandsThePageTheUploadedCrop() throws Exception {
        // The upload needs a logged-in session, which the end of this test clears.
        MemberScreensTest.logIn("13700001802");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "page-photo.png");
        // A 300x200 PNG in the cache directory is what the picker result hands back.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        send("imageCrop", "{\"widthRatio\":1,\"heightRatio\":1}");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Answers the picker with the file's URI, as a gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent[] cropping = new Intent[1];
        // The crop screen is started asynchronously after the pick, so the test polls for it.
        MemberScreensTest.waitFor(() -> (cropping[0] = shadowOf(activity).getNextStartedActivity()) != null);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping[0]).setup().get();
        // UCropActivity is run for real and its result intent is fed back to the page host.
        shadowOf(activity).receiveResult(cropping[0], shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload runs off the main thread; polling ends once a reply to cb_1 appears.
        MemberScreensTest.waitFor(() -> activity.webView.getStartupMessage().stream().anyMatch(m -> "cb_1".equals(m.getResponseId())));

        JSONObject answer = answer();
        assertEquals(answer.toString(), 0, answer.getIntValue("code"));
        // The page receives an address under the images path of ApiStandIn.start().
        assertTrue(answer.toString(), answer.getJSONObject("data").getString("url").startsWith(ApiStandIn.start() + "/images/"));
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
    }

    /** The page shares a picture: the share panel opens with no copy-link row. */
    @Test
    public void pageSharesAPictureWithoutALink() throws Exception {
        // Sent without a reply, since sharing opens the share panel as its own activity.
        send("share", "{\"title\":\"新品\",\"image\":\"https://img.example/news.png\"}");
        Intent panel = shadowOf(activity).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, panel).setup().get();
        // With no link in the message, the share panel hides the copy-link row while the share
        // targets stay visible.
        assertFalse(share.findViewById(R.id.share_url).isShown());
        assertTrue(share.findViewById(R.id.share_wx_friend).isShown());
    }
}
