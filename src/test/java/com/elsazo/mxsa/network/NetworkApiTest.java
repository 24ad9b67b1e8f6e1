package com.elsazo.mxsa.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.AccountApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.CartApi;
import com.elsazo.mxsa.network.mxbc.impl.AccountApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The network layer against the API stand-in: each group of calls through NetworkManager and the
 * API implementations, answers read by ResponseCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkApiTest {
    private static final String PHONE = "13912345678";

    /**
     * Whichever callback fires sets done, success or failure alike, so call's loop stops on
     * either; the fields of the kinds not received stay null, so a test that unboxes failCode
     * after a success throws a NullPointerException rather than failing its assert.
     */
    static class Result extends ResponseCallback {
        JSONObject object;
        JSONArray array;
        Integer failCode;
        boolean done;

        @Override
        public void onSuccess(JSONObject data) {
            object = data;
            done = true;
        }

        @Override
        public void onSuccess(JSONArray data) {
            array = data;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            failCode = code;
            done = true;
        }
    }

    /**
     * Polls for at most 10000 ms, idling the main looper every 5 ms so work queued there runs; if
     * no callback has fired by then the "no answer" assert fails the test.
     */
    static Result call(Observable<ResponseBody> request) throws InterruptedException {
        Result result = new Result();
        request.subscribe(result);
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    @Before
    public void setUp() {
        AppContext.context = RuntimeEnvironment.getApplication();
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        Calendar noon = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        noon.set(Calendar.HOUR_OF_DAY, 12);
        ApiStandIn.store().clock = () -> noon;
    }

    private String login() throws InterruptedException {
        AccountApi account = new AccountApiImpl();
        call(account.sendCaptchaSms(PHONE, ""));
        Result login = call(account.login(PHONE, ApiStandIn.lastSmsCode(PHONE)));
        String token = login.object.getString("accessToken");
        UserSession.saveToken(token);
        return token;
    }

    @Test
    public void loginBySmsCodeOpensTheSession() throws InterruptedException {
        assertNotNull(login());
        Result info = call(new AccountApiImpl().getUserInfo());
        assertEquals(PHONE, info.object.getString("mobilePhone"));
    }

    @Test
    public void nearShopsComeNearestFirst() throws InterruptedException {
        Result shops = call(NetworkManager.getInstance().getCartApi().findNearShops("30.26", "120.166", "10", 10));
        assertEquals(2, shops.array.size());
        assertEquals("S003", shops.array.getJSONObject(0).getString("shopId"));
    }

    @Test
    public void menuListsCategoriesWithProducts() throws InterruptedException {
        Result menu = call(NetworkManager.getInstance().getCartApi().getShopMenuInfo(1, "S001"));
        // Reads the name of the first product in the first category of shop S001's menu.
        assertEquals("柠檬水", menu.array.getJSONObject(0).getJSONArray("products").getJSONObject(0).getString("productName"));
    }

    @Test
    public void cartPricesChoicesAndOrderStaysUnpaid() throws InterruptedException {
        login();
        CartApi cart = NetworkManager.getInstance().getCartApi();
        AddCartParam milkTea = new AddCartParam();
        milkTea.productId = "P201";
        milkTea.shopId = "S002";
        milkTea.productAmount = 2;
        milkTea.specIds = Arrays.asList("P201-L", "P201-S1");
        milkTea.attributeIds = Arrays.asList("P201-A1");
        Result added = call(cart.updateCartProductQty(1, milkTea));
        assertEquals(2000, added.object.getIntValue("price"));

        // The submitted order comes back priced 1500, not the cart's 2000. Its orderCode then
        // threads through the detail, list and cancel calls: unpaid (payStatus 0), first in the
        // list, then orderStatus 80 after the cancel.
        Result order = call(cart.submitOrder("S002", 1, "CP01", new ArrayList<>(), null, "少冰", "", null, 0, 0, null, new ArrayList<>()));
        assertEquals(1500, order.object.getIntValue("price"));
        String code = order.object.getString("orderCode");
        Result detail = call(cart.getCustomerOrderInfo(code));
        assertEquals(0, detail.object.getIntValue("payStatus"));
        Result ongoing = call(cart.getOrderList(1, 1, 10));
        assertEquals(code, ongoing.object.getJSONArray("list").getJSONObject(0).getString("orderCode"));
        Result cancelled = call(cart.cancelOrder(code));
        assertEquals(80, cancelled.object.getIntValue("orderStatus"));
    }

    @Test
    public void dailySignInGivesCoinsOnce() throws InterruptedException {
        login();
        AccountApi account = NetworkManager.getInstance().getAccountApi();
        Result first = call(account.signIn());
        Result info = call(account.getUserInfo());
        // The points the sign-in reports must match the points the user info then shows.
        assertEquals(first.object.getIntValue("customerPoint"), info.object.getIntValue("customerPoint"));
        Result again = call(account.signIn());
        assertEquals(5009, (int) again.failCode);
    }

    @Test
    public void wrongSmsCodeIsTheServersError() throws InterruptedException {
        AccountApi account = new AccountApiImpl();
        call(account.sendCaptchaSms(PHONE, ""));
        Result login = call(account.login(PHONE, ApiStandIn.lastSmsCode(PHONE) + "0"));
        assertEquals(400, (int) login.failCode);
    }

    @Test
    public void expiredSessionClearsTheToken() throws InterruptedException {
        UserSession.saveToken("no-such-token");
        Result info = call(new AccountApiImpl().getUserInfo());
        assertEquals(NetworkErrors.SESSION_EXPIRED, (int) info.failCode);
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void unreachableServerIsANetworkFailure() throws InterruptedException {
        ApiConfig.setBaseUrl("http://127.0.0.1:9");
        ApiClient.refresh();
        try {
            Result info = call(new AccountApiImpl().getUserInfo());
            assertEquals(NetworkErrors.NETWORK_UNAVAILABLE, (int) info.failCode);
        } finally {
            ApiConfig.setBaseUrl(ApiStandIn.start());
            ApiClient.refresh();
        }
    }
}
