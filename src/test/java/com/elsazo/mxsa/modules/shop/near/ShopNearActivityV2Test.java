package com.elsazo.mxsa.modules.shop.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.launch.Launcher;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.shop.dialog.ShopBusyDialog;
import com.elsazo.mxsa.modules.shop.dialog.ShopCannotOrderDialog;
import com.elsazo.mxsa.modules.shop.dialog.ShopNotOpenYetDialog;
import com.elsazo.mxsa.modules.shop.dialog.ShopOnlineOrderDisabledDialog;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.network.mxbc.CartApi;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivityTest;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.elsazo.mxsa.modules.member.MemberScreensTest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The nearby-shop page [/menu/index] against the API stand-in, for a phone standing at People's
 * Square in Shanghai: the shops within reach nearest first, choosing one, and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopNearActivityV2Test {

    @Before
    public void setUp() {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // noon in the shops' time zone: every shop is open
        ApiStandIn.store().clock = () -> at(12, 0);
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signOut();
        // the same fix again within 2 s is dropped by the location service; each test starts afresh
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
    }

    /**
     * Signs out before the next test's app starts: signed in, the app's start registers the push id
     * for the member, and that call, once setUp has emptied the token, is answered 401 and signs
     * out the member whom the next test signs in meanwhile.
     */
    @After
    public void signOut() {
        UserSession.saveToken("");
        UserSession.setToken("");
    }

    /** Signs in at the stand-in as a phone user would (code by SMS), and keeps the token. */
    public static void logIn(String phone) throws Exception {
        post("/api/v1/app/captchaSms", "{\"mobilePhone\":\"" + phone + "\"}");
        String answer = post("/api/v1/app/login", "{\"mobilePhone\":\"" + phone + "\",\"captcha\":\"" + ApiStandIn.lastSmsCode(phone) + "\"}");
        UserSession.saveToken(JSON.parseObject(answer).getJSONObject("data").getString("accessToken"));
    }

    private static String post(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiStandIn.start() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static List<String> shopIds(List<ItemInfo> items) {
        List<String> ids = new ArrayList<>();
        for (ItemInfo item : items) {
            if (item instanceof ShopNearItem) {
                ids.add(((ShopNearItem) item).getMxbcShop().getShopId());
            }
        }
        return ids;
    }

    private ShopNearFragment open() throws InterruptedException {
        ShopNearActivityV2 activity = Robolectric.buildActivity(ShopNearActivityV2.class).setup().get();
        ShopNearFragment fragment = activity.shopNearFragment;
        waitFor(() -> !fragment.displayList.isEmpty());
        // the user waits for the page to settle: the location that onResume asks for may load the list again
        Launcher.settle();
        return fragment;
    }

    private View row(ShopNearFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void nearbyShopsOfTheCityNearestFirst() throws InterruptedException {
        ShopNearFragment fragment = open();

        // the two Shanghai shops, People's Square before Lujiazui; Hangzhou is out of reach
        assertEquals(List.of("S001", "S002"), shopIds(fragment.displayList));
        assertEquals("上海市", fragment.cityText.getText().toString());
    }

    @Test
    public void choosingAShopOpensItsMenu() throws InterruptedException {
        ShopNearFragment fragment = open();
        row(fragment, 1).performClick();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the menu tab, for the shop chosen
        assertEquals(2, next.getIntExtra("select_tab", 0));
        assertEquals("S002", ServiceLocator.get(CacheService.class).getCache("key_shop_id"));
    }

    @Test
    public void favouriteShopShowsOnTheFavouriteTab() throws Exception {
        logIn("13900001111");
        ShopNearFragment fragment = open();
        View heart = row(fragment, 1).findViewById(com.elsazo.glide.R.id.favourite);
        int notKept = OrderPayActivityTest.colour(heart);
        TakeOrderMenuTest.tapShown(heart);
        waitFor(heart::isSelected);
        assertTrue(heart.isSelected());
        assertNotEquals(notKept, OrderPayActivityTest.colour(heart));

        fragment.favoriteTab.performClick();
        waitFor(() -> shopIds(fragment.displayList).equals(List.of("S002")));
        assertEquals(List.of("S002"), shopIds(fragment.displayList));

        // back on the nearby tab, its row still shows the heart kept
        TakeOrderMenuTest.tapShown(fragment.nearTab);
        assertTrue(row(fragment, 1).findViewById(com.elsazo.glide.R.id.favourite).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.favoriteTab.performClick();
        waitFor(() -> shopIds(fragment.displayList).equals(List.of("S002")));

        // tapped again there, the shop is no favourite any more and the tab says it has none
        View again = row(fragment, 0).findViewById(com.elsazo.glide.R.id.favourite);
        assertTrue(again.isSelected());
        again.performClick();
        waitFor(() -> !again.isSelected() && fragment.emptyView.getVisibility() == View.VISIBLE);
        assertFalse(again.isSelected());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        // no row is left under the no-shop text
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
    }

    /** Taps the row of the shop: it gets the tip dialog of the type instead of the menu; returns the tip's line under its title and closes it. */
    private String tipFor(ShopNearFragment fragment, String shopId, Class<? extends ShopTipDialog> type) throws InterruptedException {
        row(fragment, shopIds(fragment.displayList).indexOf(shopId)).performClick();
        waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("tips") != null);
        ShopTipDialog tip = (ShopTipDialog) fragment.getParentFragmentManager().findFragmentByTag("tips");
        assertTrue(shopId + ": " + tip, type.isInstance(tip));
        String desc = tip.descText.getText().toString();
        MainTabsTest.assertSpansTheScreen(tip);
        MainTabsTest.tap(tip.closeButton);
        shadowOf(Looper.getMainLooper()).idle();
        return desc;
    }

    @Test
    public void shopsThatCannotTakeOrdersShowTheirTipInsteadOfTheMenu() throws InterruptedException {
        // half past eleven at night: the Shanghai shops rest, and say when they open
        ApiStandIn.store().clock = () -> at(23, 30);
        ShopNearFragment fragment = open();
        assertEquals("本店营业时间: 08:00-22:00", tipFor(fragment, "S001", ShopNotOpenYetDialog.class));

        // at noon in Nanjing: one shop paused taking orders, one is not on online ordering, one has no contract
        ApiStandIn.store().clock = () -> at(12, 0);
        System.setProperty(AMapLocationClient.SETTING, "32.0415,118.7840,南京市,320100");
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
        fragment = open();
        assertEquals(List.of("S005", "S006", "S007"), shopIds(fragment.displayList));
        tipFor(fragment, "S005", ShopBusyDialog.class);
        tipFor(fragment, "S006", ShopOnlineOrderDisabledDialog.class);
        tipFor(fragment, "S007", ShopCannotOrderDialog.class);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closedShopsGreyStatusReadsOnItsBackground() throws InterruptedException {
        // Nanjing: the nearest shop paused taking orders
        System.setProperty(AMapLocationClient.SETTING, "32.0415,118.7840,南京市,320100");
        ShopNearFragment fragment = open();
        TextView status = (TextView) MemberScreensTest.withText(TakeOrderMenuTest.rowAt(fragment.recyclerView, 0), "暂停线上接单");
        MemberScreensTest.inWindow(status);
        Bitmap bg = ((BitmapDrawable) status.getBackground().getCurrent()).getBitmap();
        assertTrue(ColorUtils.calculateContrast(status.getCurrentTextColor(), bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2)) >= 2);
    }

    @Test
    public void oftenTabOfAMemberWithNoOrdersListsNoShops() throws Exception {
        logIn("13900003333");
        ShopNearFragment fragment = open();
        assertEquals("常去门店", fragment.oftenTab.getText().toString());
        TakeOrderMenuTest.tapShown(fragment.oftenTab);
        waitFor(() -> fragment.displayList.isEmpty());
        assertEquals(List.of(), shopIds(fragment.displayList));
    }

    @Test
    public void shopOrderedFromShowsOnTheOftenTab() throws Exception {
        logIn("13900002222");
        AddCartParam tea = new AddCartParam();
        tea.productId = "P201";
        tea.shopId = "S002";
        tea.productAmount = 1;
        tea.specIds = Arrays.asList("P201-L", "P201-S1");
        tea.attributeIds = Arrays.asList("P201-A1");
        CartApi cart = NetworkManager.getInstance().getCartApi();
        boolean[] ordered = new boolean[1];
        cart.updateCartProductQty(1, tea).flatMap(added -> cart.submitOrder("S002", 1, "", new ArrayList<>(), null, "", "", null, 0, 0, null, new ArrayList<>()))
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        ordered[0] = data.containsKey("orderCode");
                    }
                });
        waitFor(() -> ordered[0]);

        ShopNearFragment fragment = open();
        fragment.oftenTab.performClick();
        waitFor(() -> shopIds(fragment.displayList).equals(List.of("S002")));
        assertEquals(List.of("S002"), shopIds(fragment.displayList));
    }
}
