/*
 * Drives the shop pages in Robolectric against the server that ApiStandIn.start() returns, each
 * page opened with the intent and cache its caller would set up. setUp fixes the server clock at
 * noon, pins the phone's position through the location client's system property, accepts the
 * privacy protocol, grants fine location and drops any cached location, so every test starts from
 * the same place. The helpers share one pattern: an action starts a screen, waitFor (borrowed from
 * ShopNearActivityV2Test, polling the main looper for up to ten seconds) waits for the started
 * intent, and next or assertMenuOpenedFor consumes it. Choosing a shop is checked the same way on
 * every page, as a MainActivity start on tab 2 plus the shop id left in CacheService.
 */
package com.elsazo.mxsa.modules.shop;

import static com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2Test.at;
import static com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2Test.shopIds;
import static com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.Marker;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.activity.ForegroundMonitor;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.MainTabsTest;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuFragment;
import com.elsazo.mxsa.modules.shop.confirm.RecommendShopItem;
import com.elsazo.mxsa.modules.shop.confirm.ShopConfirmActivity;
import com.elsazo.mxsa.modules.shop.intro.ShopIntroActivity;
import com.elsazo.mxsa.modules.shop.location.ShopLocationActivity;
import com.elsazo.mxsa.modules.shop.near.CouponShopNearActivity;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2;
import com.elsazo.mxsa.modules.shop.near.ShopNearFragment;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.shop.search.ShopSearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop pages other than the nearby list, opened as their callers open them, for a phone at
 * People's Square in Shanghai: the shops where a coupon can be used, the shop confirmation the
 * menu asks for, a shop's details, and the map of the nearby shops.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

    @Before
    public void setUp() {
        // ApiClient.refresh comes after setBaseUrl, so whatever it builds reads the address just
        // set rather than the previous test's.
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // at sets only the hour and minute of a Calendar in Asia/Shanghai; the date and seconds
        // come from the current time.
        ApiStandIn.store().clock = () -> at(12, 0);
        // Latitude, longitude and city, in the form the location client reads from this property.
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        // Without the grant the location lookup the nearby pages start would not return this
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Otherwise a location cached by an earlier test would carry over into this one.
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
    }

    /**
     * Measuring and laying out at an exact 1080 by 4000 makes the RecyclerView bind its rows,
     * since a list never laid out has no view holders; a position outside the rows that fit
     * returns null and this line throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the app starts, launched. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity below removes
        // it, so a later call sees the screen started after this one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new activity, as a real start
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Choosing a shop opened the menu tab of the main screen for that shop. */
    private static void assertMenuOpenedFor(String shopId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Tab index 2 is the menu tab; a missing extra reads as 0 and fails here.
        assertEquals(2, next.getIntExtra("select_tab", 0));
        // The chosen shop is read back from the cache key the pages write, not from the intent.
        assertEquals(shopId, ServiceLocator.get(CacheService.class).getCache("key_shop_id"));
    }

    private static List<ShopInfo> recommendedShops() throws InterruptedException {
        List<ShopInfo> found = new ArrayList<>();
        // Asks ShopService for the shops recommended at the same coordinates setUp pins; the third
        // argument is passed as it stands.
        ServiceLocator.get(ShopService.class).findRecommendShops("31.2310", "121.4740", "1", new ShopService.ShopListCallback() {
            @Override
            public void onShopsLoaded(List<ShopInfo> shops) {
                found.addAll(shops);
            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
        waitFor(() -> !found.isEmpty());
        return found;
    }

    @Test
    public void couponShopsNearbyLeadToTheMenu() throws InterruptedException {
        // With couponRuleId CP01 the page lists the shops where that coupon can be used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponShopNearActivity.class).putExtra("couponRuleId", "CP01");
        CouponShopNearActivity page = Robolectric.buildActivity(CouponShopNearActivity.class, intent).setup().get();
        waitFor(() -> !page.shopItems.isEmpty());
        assertEquals(List.of("S001", "S002"), shopIds(page.shopItems));

        // Row 1 is S002, the second of the two shops asserted just above.
        row(page.recyclerView, 1).performClick();
        assertMenuOpenedFor("S002");

        // without a coupon there is nothing to look for: the page closes
        assertTrue(Robolectric.buildActivity(CouponShopNearActivity.class).setup().get().isFinishing());
    }

    @Test
    public void confirmPageOffersTheNearbyShopsAndOpensTheChosenOnesMenu() throws InterruptedException {
        // as the menu does when several shops are near: the shop it chose, and the others
        List<ShopInfo> shops = recommendedShops();
        // The shop the menu chose goes into ShopService's cache, and the whole list under
        // KEY_RECOMMEND_SHOPS, as the menu leaves them before it opens this page with fromMenu.
        ServiceLocator.get(ShopService.class).cacheShop(shops.get(0));
        ServiceLocator.get(CacheService.class).saveCache(TakeOrderMenuFragment.KEY_RECOMMEND_SHOPS, shops);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopConfirmActivity.class)
                .putExtra("shopId", shops.get(0).getShopId()).putExtra("fromMenu", true);
        ShopConfirmActivity page = Robolectric.buildActivity(ShopConfirmActivity.class, intent).setup().get();

        List<String> names = new ArrayList<>();
        // Each entry is read as a RecommendShopItem; another ItemInfo type in the list would throw
        // here.
        for (ItemInfo item : page.recommendShops) {
            names.add(((RecommendShopItem) item).getShop().shopName);
        }
        assertEquals(List.of("示例饮品·人民广场店", "示例饮品·陆家嘴店"), names);
        // The second row, Lujiazui, is a shop other than the one already chosen, so the menu must
        // reopen for S002.
        row(page.shopListView, 1).performClick();
        assertMenuOpenedFor("S002");
        // After a choice the confirm page closes itself.
        assertTrue(page.isFinishing());

        // or 选择其他门店: the shop list
        ShopConfirmActivity again = Robolectric.buildActivity(ShopConfirmActivity.class, intent).setup().get();
        // tapShown needs the view laid out on screen, so the wait lasts until the window has no
        // layout pending.
        waitFor(() -> !again.getWindow().getDecorView().isLayoutRequested());
        TakeOrderMenuTest.tapShown(again.otherShopLayout);
        // Tapping the other-shop row starts the nearby list; next asserts that and launches it.
        next(ShopNearActivityV2.class);
    }

    @Test
    public void shopDetailsShowWhereItIsItsHoursAndItsPhone() throws InterruptedException {
        List<ShopInfo> shops = recommendedShops();
        // ShopIntroActivity.launch needs an activity to start from, so a nearby page stands in as
        // the caller.
        ShopNearActivityV2 host = Robolectric.buildActivity(ShopNearActivityV2.class).setup().get();
        ShopIntroActivity.launch(host, shops.get(1));
        ShopIntroActivity page = next(ShopIntroActivity.class);
        // The markers are placed once the shop's details have loaded, so they show the page is
        // filled.
        waitFor(() -> !page.map.getMapScreenMarkers().isEmpty());

        assertEquals("示例饮品·陆家嘴店", page.shopNameView.getText().toString());
        // The address is tested with endsWith, so whatever comes before the district does not
        // matter; the text is given as the failure message.
        assertTrue(page.shopLocationView.getText().toString(), page.shopLocationView.getText().toString().endsWith("浦东新区上海市浦东新区世纪大道8号"));
        assertEquals("营业时间：09:00-21:00", page.shopOpenTimeView.getText().toString());
        Marker marker = page.map.getMapScreenMarkers().get(0);
        // A 1e-6 tolerance allows for the double rounding of the marker's position.
        assertEquals(31.2397, marker.getPosition().latitude, 1e-6);
        assertEquals(View.VISIBLE, page.telephoneActionView.getVisibility());
        page.telephoneActionView.performClick();
        // Idling the main looper lets the dialog fragment's transaction commit before it is looked
        // up by its class name.
        shadowOf(Looper.getMainLooper()).idle();
        PhoneListDialog phones = (PhoneListDialog) page.getSupportFragmentManager().findFragmentByTag(PhoneListDialog.class.getName());
        // The list holds the title, the shop's single number and the cancel entry, in that order.
        assertEquals(List.of("联系电话", "021-58800002", "取消"), phones.phoneNumbers);
    }

    /** The shop's phone list stays open with its numbers when the page is made anew (the phone turned). */
    @Test
    public void shopPhoneListOutlivesThePagesRecreation() throws InterruptedException {
        // The shop is launched from a nearby page so that MainTabsTest.nextStarted hands back the
        // exact intent ShopIntroActivity.launch built.
        ShopIntroActivity.launch(Robolectric.buildActivity(ShopNearActivityV2.class).setup().get(), recommendedShops().get(1));
        ActivityController<ShopIntroActivity> page = Robolectric.buildActivity(ShopIntroActivity.class, MainTabsTest.nextStarted()).setup();
        TakeOrderMenuTest.tapShown(page.get().telephoneActionView);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate runs the destroy and create path a rotation takes, so the dialog must come back
        // from saved state with its numbers.
        page.recreate();
        PhoneListDialog phones = (PhoneListDialog) page.get().getSupportFragmentManager().findFragmentByTag(PhoneListDialog.class.getName());
        assertTrue(phones.getDialog().isShowing());
        assertEquals(List.of("联系电话", "021-58800002", "取消"), phones.phoneNumbers);
    }

    @Test
    public void mapOfTheNearbyShopsMarksThemAndOpensTheChosenOnesMenu() throws InterruptedException {
        ShopNearActivityV2 host = Robolectric.buildActivity(ShopNearActivityV2.class).setup().get();
        ShopNearFragment fragment = host.shopNearFragment;
        waitFor(() -> !fragment.displayList.isEmpty());
        // The map icon on the nearby fragment opens the map page; waiting for displayList first
        // means there are shops to mark.
        fragment.getView().findViewById(com.elsazo.glide.R.id.map_location_icon).performClick();
        ShopLocationActivity page = next(ShopLocationActivity.class);
        // The adapter and at least two markers mean both Shanghai shops have arrived, so the title
        // checks below are not racing the load.
        waitFor(() -> page.adapter != null && page.aMap.getMapScreenMarkers().size() >= 2);

        List<String> titles = new ArrayList<>();
        for (Marker marker : page.aMap.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("示例饮品·人民广场店") && titles.contains("示例饮品·陆家嘴店"));
        // the search box over the map's lower part opens the shop search
        waitFor(() -> !page.getWindow().getDecorView().isLayoutRequested());
        TakeOrderMenuTest.tapShown(page.searchText);
        // next consumes the search page's start, so assertMenuOpenedFor below reads the
        // MainActivity start and not this one.
        next(ShopSearchActivity.class);
        // the second shop's 去下单 lies in the window; the shops of the nearby search come in a new
        // list when they arrive, so the row is looked up again until it stands in the window
        assertTrue(MemberScreensTest.waitFor(() -> {
            // The scroll is repeated on each try because a newly arrived list drops the rows of
            // the old one.
            page.recyclerView.scrollToPosition(1);
            RecyclerView.ViewHolder row = page.recyclerView.findViewHolderForAdapterPosition(1);
            // pressShown gets null when the row is not bound yet, and MemberScreensTest.waitFor
            // keeps retrying until it presses 去下单 or gives up.
            return MemberScreensTest.pressShown(row == null ? null : row.itemView, "去下单");
        }));
        assertMenuOpenedFor("S002");
    }

    @Test
    public void aClosedMapPageLeavesTheForegroundMonitor() throws InterruptedException {
        ShopNearFragment fragment = Robolectric.buildActivity(ShopNearActivityV2.class).setup().get().shopNearFragment;
        waitFor(() -> !fragment.displayList.isEmpty());
        TakeOrderMenuTest.tapShown(fragment.getView().findViewById(com.elsazo.glide.R.id.map_location_icon));
        // The map page is built from the intent the icon's tap started, so it opens as the app
        // would open it.
        ActivityController<ShopLocationActivity> page = Robolectric.buildActivity(ShopLocationActivity.class, MainTabsTest.nextStarted()).setup();
        TakeOrderMenuTest.tapShown(page.get().findViewById(com.elsazo.glide.R.id.page_back));
        assertTrue(page.get().isFinishing());
        // Robolectric does not run the rest of the lifecycle after finish, so pause, stop and
        // destroy are driven by hand before the monitor is checked.
        page.pause().stop().destroy();
        // The destroyed page must no longer be among ForegroundMonitor's listeners.
        assertFalse(ForegroundMonitor.instance.listeners.contains(page.get()));
    }
}
