package com.elsazo.mxsa.modules.main;

import static com.elsazo.mxsa.modules.member.MemberScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.imageviewer.ImageViewerActivity;
import com.elsazo.mxsa.modules.location.city.CityChooseActivity;
import com.elsazo.mxsa.modules.location.city.model.CityGroupItem;
import com.elsazo.mxsa.modules.location.city.model.CityItem;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.main.fragment.home.FeedsActivity;
import com.elsazo.mxsa.modules.main.fragment.home.HomeFragment;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeHotProductItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeRecommendItem;
import com.elsazo.mxsa.modules.main.fragment.mine.MineFragment;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AboutActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AccountManageActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingGroupItem;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's home and mine tabs against the API stand-in, and the city picker that the
 * home tab falls back on when it may not locate the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
    }

    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T> T first(List<ItemInfo> items, Class<T> type) {
        for (ItemInfo item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen and gives the row view at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The home tab shows the nearest shop's hot products and the news that the stand-in serves. */
    @Test
    public void homeTabShowsShopProductsAndNews() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MemberScreensTest.logIn("13700004401");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = tab(activity, HomeFragment.class);
        waitFor(() -> first(home.items, HomeHotProductItem.class) != null && first(home.items, HomeRecommendItem.class) != null);

        HomeHotProductItem hot = first(home.items, HomeHotProductItem.class);
        assertEquals("S001", hot.shop.getShopId());
        // one hot product per menu category
        assertEquals(4, hot.hotProducts.size());
        List<String> news = new ArrayList<>();
        for (ItemInfo item : home.items) {
            if (item instanceof HomeRecommendItem) {
                news.add(((HomeRecommendItem) item).getAdTitle());
            }
        }
        assertEquals(List.of("新品上市", "会员日", "门店公告"), news);
    }

    /** The mine tab's About row opens About; there a member's account row opens account manage. */
    @Test
    public void mineSettingRowsOpenTheirScreens() throws InterruptedException {
        MemberScreensTest.logIn("13700004402");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_MINE_ID);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MineFragment mine = tab(activity, MineFragment.class);
        waitFor(() -> first(mine.items, SettingGroupItem.class) != null);

        int group = mine.items.indexOf(first(mine.items, SettingGroupItem.class));
        RecyclerView settings = row(mine.recyclerView, group).findViewById(com.elsazo.glide.R.id.setting_recyclerView);
        row(settings, 4).performClick();
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        row(aboutActivity.recyclerView, 0).performClick();
        Intent account = nextStarted();
        assertNotNull(account);
        assertEquals(AccountManageActivity.class.getName(), account.getComponent().getClassName());
    }

    /**
     * Without the location permission the home tab waits for a city: the picker lists the cities
     * of its data under their letters, the index marks a letter, and choosing a city
     * hands it to the listener the home tab registered and closes the picker; the home tab then
     * shows that city's shop.
     */
    @Test
    public void chosenCityIsHandedBackToTheHomeTab() throws InterruptedException {
        MemberScreensTest.logIn("13700004403");
        HomeFragment home = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class);
        CityChooseActivity activity = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        waitFor(() -> !activity.cityItems.isEmpty());

        assertEquals(26, activity.alphabetItems.size());
        CityLetter h = new CityLetter('H');
        int hPosition = activity.cityItems.indexOf(h);
        assertTrue(hPosition > 0);
        CityGroupItem hGroup = (CityGroupItem) activity.cityItems.get(hPosition + 1);
        List<String> names = new ArrayList<>();
        for (CityItem city : hGroup.cityItems) {
            names.add(city.getCityBean().getName());
        }
        assertTrue(names.toString(), names.contains("杭州市"));

        // the index letter H shows its tip
        row(activity.cityRecyclerView, 0);
        row(activity.alphabetRecyclerView, 7).performClick();
        assertEquals("H", activity.alphabetTip.getText().toString());

        RecyclerView cities = row(activity.cityRecyclerView, hPosition + 1).findViewById(com.elsazo.glide.R.id.recyclerView);
        row(cities, names.indexOf("杭州市")).performClick();
        // the listener the home tab registered takes the city, and the picker closes
        assertTrue(activity.isFinishing());
        // the home tab then shows the nearest shop of that city
        waitFor(() -> first(home.items, HomeHotProductItem.class) != null && "杭州市".equals(first(home.items, HomeHotProductItem.class).shop.getCity()));
        assertEquals("S003", first(home.items, HomeHotProductItem.class).shop.getShopId());
    }

    /**
     * The feeds page shows the news the home tab holds (handed over in the cache) and a tap opens
     * the news page; the image viewer shows the images it is given, one page each, with the count.
     */
    @Test
    public void feedsAndImageViewerShowWhatTheyAreGiven() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MemberScreensTest.logIn("13700004404");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = tab(main, HomeFragment.class);
        waitFor(() -> first(home.items, HomeRecommendItem.class) != null);
        List<ItemInfo> news = new ArrayList<>();
        for (ItemInfo item : home.items) {
            if (item instanceof HomeRecommendItem) {
                news.add(item);
            }
        }
        ServiceLocator.get(CacheService.class).saveCache("key_cache_feeds", news);
        FeedsActivity feeds = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        RecyclerView list = feeds.findViewById(com.elsazo.glide.R.id.recyclerView);
        assertEquals(news.size(), list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("会员日", ((TextView) second.findViewById(com.elsazo.glide.R.id.recommend_title)).getText().toString());
        second.performClick();
        assertTrue(nextStarted().getStringExtra("url").contains("news?id=M2"));

        ImageViewerActivity.startWithUrls(main, List.of("https://img.app.example/a.png", "https://img.app.example/b.png"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, nextStarted()).setup().get();
        assertEquals("1  / 2", viewer.titleView.getText().toString());
        viewer.viewPager.setCurrentItem(viewer.viewPager.getCurrentItem() + 1);
        assertEquals("2  / 2", viewer.titleView.getText().toString());
        assertEquals("https://img.app.example/b.png", viewer.images.get(1).getImageUrl());
    }
}
