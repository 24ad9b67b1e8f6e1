package com.elsazo.mxsa.modules.shop.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.shop.dialog.ShopBusyDialog;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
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

    @BeforeClass
    public static void startApiStandIn() {
        ApiStandIn.start();
    }

    @Before
    public void setUp() {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // noon in the shops' time zone: every shop is open
        ApiStandIn.store().clock = () -> at(12, 0);
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserSession.saveToken("");
        UserSession.setToken("");
        // the same fix again within 2 s is dropped by the location service; each test starts afresh
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
    }

    /** Signs in at the stand-in as a phone user would (code by SMS), and keeps the token. */
    static void logIn(String phone) throws Exception {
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

    static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    static List<String> shopIds(List<ItemInfo> items) {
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
        heart.performClick();
        waitFor(heart::isSelected);
        assertTrue(heart.isSelected());

        fragment.favoriteTab.performClick();
        waitFor(() -> shopIds(fragment.displayList).equals(List.of("S002")));
        assertEquals(List.of("S002"), shopIds(fragment.displayList));
    }

    @Test
    public void closedShopShowsATipInsteadOfTheMenu() throws InterruptedException {
        // half past eleven at night: every shop of the stand-in is closed
        ApiStandIn.store().clock = () -> at(23, 30);
        ShopNearFragment fragment = open();
        row(fragment, 0).performClick();
        waitFor(() -> fragment.getParentFragmentManager().findFragmentByTag("tips") != null);

        assertTrue(fragment.getParentFragmentManager().findFragmentByTag("tips") instanceof ShopBusyDialog);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
