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
import androidx.test.core.app.ApplicationProvider;

import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.UserSession;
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
import org.robolectric.shadows.ShadowToast;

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
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserSession.saveToken("");
        UserSession.setToken("");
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
        Application app = ApplicationProvider.getApplicationContext();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the menu tab, for the shop chosen
        assertEquals(2, next.getIntExtra("select_tab", 0));
        assertEquals("S002", ServiceLocator.get(CacheService.class).getCache("key_shop_id"));
    }
}
