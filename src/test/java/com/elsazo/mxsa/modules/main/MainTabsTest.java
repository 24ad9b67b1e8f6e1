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
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.imageviewer.ImageViewerActivity;
import com.elsazo.mxsa.modules.location.city.CityChooseActivity;
import com.elsazo.mxsa.modules.location.city.model.CityGroupItem;
import com.elsazo.mxsa.modules.location.city.model.CityItem;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.main.dialog.DialogManager;
import com.elsazo.mxsa.modules.main.dialog.UserGuideDialog;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuFragment;
import com.elsazo.mxsa.modules.main.fragment.home.FeedsActivity;
import com.elsazo.mxsa.modules.main.fragment.home.HomeFragment;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeBannerItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeEmptyItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeHotProductItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeRecommendItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeTitleItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeUserItem;
import com.elsazo.mxsa.modules.main.fragment.mine.MineFragment;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AboutActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.activity.AccountManageActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.model.AssetItem;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingGroupItem;
import com.elsazo.mxsa.modules.main.fragment.mine.model.UserInfoItem;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.member.coin.SnowCoinActivity;
import com.elsazo.mxsa.modules.message.MessageActivity;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import com.elsazo.mxsa.modules.qrcode.scan.QrcodeScanActivity;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Scrolls the screen's own list to the row and gives it as laid out on the window. */
    public static View shownRow(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view as a finger does: it is shown, has a size (and a word) and lies within the window. */
    public static void tap(View view) throws InterruptedException {
        assertTrue(waitFor(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect())));
        assertTrue(!(view instanceof TextView) || ((TextView) view).getText().length() > 0);
        view.performClick();
    }

    /** The dialog's window spans the screen, as BaseActionDialog's padding of its content by (screenWidth-912)/2 means it to. */
    public static void assertSpansTheScreen(androidx.fragment.app.DialogFragment dialog) throws InterruptedException {
        assertTrue(waitFor(() -> dialog.getDialog() != null
                && dialog.getDialog().getWindow().getDecorView().getWidth() == dialog.getResources().getDisplayMetrics().widthPixels));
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
        // the row that an earlier start cached shows first, until the nearest shop's products arrive
        waitFor(() -> {
            HomeHotProductItem shown = first(home.items, HomeHotProductItem.class);
            return shown != null && shown.shop != null && "S001".equals(shown.shop.getShopId()) && first(home.items, HomeRecommendItem.class) != null;
        });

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

    /**
     * Signed in, the home tab on the phone's screen: the user card shows the level's rights and
     * the coupon count, its coin entry opens the coin tasks; a banner opens its link; the sticker
     * bar's shop name opens the nearby shops; the news' "more" opens the messages.
     */
    @Test
    public void homeTabCardBannerStickerAndNewsOpenTheirScreens() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MemberScreensTest.logIn("13700004405");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = tab(controller.get(), HomeFragment.class);
        waitFor(() -> first(home.items, HomeHotProductItem.class) != null && first(home.items, HomeTitleItem.class) != null
                && home.items.get(0) instanceof HomeBannerItem && ((HomeBannerItem) home.items.get(0)).getBanners().size() == 2);

        // the user swipes to the second banner and taps it; a later load of the tab binds the
        // banners anew on the first, and the user swipes again
        ViewPager banners = shownRow(home.recyclerView, 0).findViewById(com.elsazo.glide.R.id.banner_viewpager);
        waitFor(() -> {
            if (banners.getCurrentItem() != 1) {
                banners.setCurrentItem(1, false);
            }
            return !banners.isLayoutRequested() && banners.getChildCount() > 0;
        });
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                tap(banners.getChildAt(i));
            }
        }
        assertTrue(nextStarted().getStringExtra("url").contains("news?id=M2"));

        tap(home.stickerView.findViewById(com.elsazo.glide.R.id.shop_name));
        assertEquals(ShopNearActivityV2.class.getName(), nextStarted().getComponent().getClassName());

        waitFor(() -> first(home.items, HomeTitleItem.class) != null);
        View title = shownRow(home.recyclerView, home.items.indexOf(first(home.items, HomeTitleItem.class)));
        tap(title.findViewById(com.elsazo.glide.R.id.more));
        Intent messages = nextStarted();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(1, messages.getIntExtra("pos", 0));

        HomeHotProductItem hot = first(home.items, HomeHotProductItem.class);
        RecyclerView products = shownRow(home.recyclerView, home.items.indexOf(hot)).findViewById(com.elsazo.glide.R.id.recyclerView);
        assertEquals(hot.hotProducts.get(0).productName, ((TextView) shownRow(products, 0).findViewById(com.elsazo.glide.R.id.title)).getText().toString());

        View card = shownRow(home.recyclerView, home.items.indexOf(first(home.items, HomeUserItem.class)));
        assertEquals("可享【新人券、生日礼】等2项权益", ((TextView) card.findViewById(com.elsazo.glide.R.id.member_progress_tip)).getText().toString());
        assertEquals("/100", ((TextView) card.findViewById(com.elsazo.glide.R.id.total_growth_value)).getText().toString());
        tap(card.findViewById(com.elsazo.glide.R.id.coin_layout));
        assertEquals(SnowCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
        // back on the home tab, the card counts the member's coupons
        controller.pause().resume();
        waitFor(() -> shownCoupons(home) > 0);
        assertTrue(shownCoupons(home) > 0);
    }

    /** The banner row's scan and message icons lie in the window, clear of the sticker bar: touched, they open the scan page and the messages. */
    @Test
    public void homeScanAndMessageIconsOpenTheirScreens() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        MemberScreensTest.logIn("13700004491");
        HomeFragment home = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class);
        waitFor(() -> first(home.items, HomeBannerItem.class) != null);
        assertEquals(QrcodeScanActivity.class.getName(), touchUntilStarted(home, com.elsazo.glide.R.id.home_qrcode_icon).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), touchUntilStarted(home, com.elsazo.glide.R.id.home_message_icon).getComponent().getClassName());
    }

    /** Touches the banner row's icon, found anew each time, until the app starts a page: the user touches again when a later load of the tab held the touch. */
    private static Intent touchUntilStarted(HomeFragment home, int icon) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int tries = 0; tries < 3 && shadowOf(app).peekNextStartedActivity() == null; tries++) {
            View banner = shownRow(home.recyclerView, home.items.indexOf(first(home.items, HomeBannerItem.class)));
            waitFor(() -> !banner.isLayoutRequested());
            TakeOrderMenuTest.touch(banner.findViewById(icon));
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Signed in, the home tab pops up the ad that the stand-in serves; tapping it opens its link. */
    @Test
    public void homePopupAdOpensItsLink() throws InterruptedException {
        MemberScreensTest.logIn("13700004407");
        // shown once a run: earlier tests may have shown it, or left the dialog queue busy
        ServiceLocator.get(CacheService.class).clearKey(HomeFragment.HAS_SHOW_AD_KEY);
        DialogManager.queue.clear();
        DialogManager.setShowing(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("home_ad") != null);
        BaseActionDialog ad = (BaseActionDialog) activity.getSupportFragmentManager().findFragmentByTag("home_ad");
        waitFor(() -> ad.getView() != null && ad.getView().isShown());
        tap(ad.findViewById(com.elsazo.glide.R.id.image));
        assertTrue(nextStarted().getStringExtra("url").contains("new-gift"));
    }

    /** Signed out, the home tab's login card and, a tab away, the mine tab's header show the login cues of the config. */
    @Test
    public void signedOutCardsShowTheLoginCues() throws InterruptedException {
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = tab(activity, HomeFragment.class);
        waitFor(() -> first(home.items, HomeEmptyItem.class) != null);
        View card = shownRow(home.recyclerView, home.items.indexOf(first(home.items, HomeEmptyItem.class)));
        assertTrue(waitFor(() -> MemberScreensTest.withText(card, "登录即享【新人券、生日礼】等2项权益") != null));

        MemberScreensTest.tap(MemberScreensTest.withText(activity.getWindow().getDecorView(), "我的"));
        MineFragment mine = tab(activity, MineFragment.class);
        waitFor(() -> first(mine.items, HomeEmptyItem.class) != null);
        View header = shownRow(mine.recyclerView, mine.items.indexOf(first(mine.items, HomeEmptyItem.class)));
        assertTrue(waitFor(() -> MemberScreensTest.withText(header, "登录/注册，领取新人券") != null));
    }

    /** The mine tab's member cards, swiped through: the member's own level tells the next level's rights, a higher level its own. */
    @Test
    public void mineMemberCardsShowTheLevelsRights() throws InterruptedException {
        MemberScreensTest.logIn("13700004408");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_MINE_ID);
        MineFragment mine = tab(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), MineFragment.class);
        waitFor(() -> first(mine.items, UserInfoItem.class) != null);
        ViewPager cards = shownRow(mine.recyclerView, mine.items.indexOf(first(mine.items, UserInfoItem.class))).findViewById(com.elsazo.glide.R.id.member_card_pager);
        // looked up again until it stands in the window: a later load of the tab builds the cards anew
        assertTrue(waitFor(() -> {
            View own = MemberScreensTest.withText(cards, "再升一级可享【升级券、生日礼】等2项权益");
            return own != null && own.getGlobalVisibleRect(new Rect());
        }));

        // a later load of the tab binds the cards anew on the member's own, so the swipe is done again until the card shows
        assertTrue(waitFor(() -> {
            cards.setCurrentItem(2, false);
            View higher = MemberScreensTest.withText(cards, "累计获得500点甜蜜值可升级，享 【升级券、免配送费】等2项权益");
            return higher != null && higher.getGlobalVisibleRect(new Rect());
        }));
    }

    /** The coupon count that the home tab's user card (its second row) shows. */
    private static int shownCoupons(HomeFragment home) {
        RecyclerView.ViewHolder row = home.recyclerView.findViewHolderForAdapterPosition(1);
        return row == null ? 0 : Integer.parseInt(((TextView) row.itemView.findViewById(com.elsazo.glide.R.id.coupon_count)).getText().toString());
    }

    /**
     * The mine tab on the phone's screen: the member card pager shows the member's card, the asset
     * row's tiles say what they count (coins, coupons, gift cards) and the coupon tile opens the
     * coupon page; the About row opens About, which shows the version and whose account row opens
     * account manage.
     */
    @Test
    public void mineSettingRowsOpenTheirScreens() throws InterruptedException {
        MemberScreensTest.logIn("13700004402");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_MINE_ID);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MineFragment mine = tab(activity, MineFragment.class);
        waitFor(() -> first(mine.items, SettingGroupItem.class) != null && first(mine.items, UserInfoItem.class) != null);

        ViewPager cards = shownRow(mine.recyclerView, mine.items.indexOf(first(mine.items, UserInfoItem.class))).findViewById(com.elsazo.glide.R.id.member_card_pager);
        assertTrue(waitFor(() -> cards.getHeight() > 0 && cards.getChildCount() > 0 && cards.getChildAt(0).getHeight() > 0));
        View assets = shownRow(mine.recyclerView, mine.items.indexOf(first(mine.items, AssetItem.class)));
        MemberScreensTest.inWindow(MemberScreensTest.withText(assets.findViewById(com.elsazo.glide.R.id.coin_view), "雪王币"));
        MemberScreensTest.inWindow(MemberScreensTest.withText(assets.findViewById(com.elsazo.glide.R.id.card_view), "礼品卡"));
        MemberScreensTest.tap(MemberScreensTest.withText(assets.findViewById(com.elsazo.glide.R.id.coupon_view), "优惠券"));
        assertTrue(nextStarted().getStringExtra("url").contains("my-coupon"));

        int group = mine.items.indexOf(first(mine.items, SettingGroupItem.class));
        RecyclerView settings = shownRow(mine.recyclerView, group).findViewById(com.elsazo.glide.R.id.setting_recyclerView);
        tap(shownRow(settings, 4));
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        View version = shownRow(aboutActivity.recyclerView, 5);
        assertEquals("版本 3.3.26 (30003260)", ((TextView) version.findViewById(com.elsazo.glide.R.id.extra)).getText().toString());
        tap(shownRow(aboutActivity.recyclerView, 0));
        Intent account = nextStarted();
        assertNotNull(account);
        assertEquals(AccountManageActivity.class.getName(), account.getComponent().getClassName());
    }

    /** Signed out, the menu tab's guide stays open with its picture when the page is made anew (the phone turned). */
    @Test
    public void menuGuideOutlivesThePagesRecreation() throws InterruptedException {
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
        ServiceLocator.getService(CacheService.class).saveCache(TakeOrderMenuFragment.KEY_SHOP_ID, "S002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_SELECT_TAB, MainTabs.TAB_TAKE_ORDER_ID);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("showGuideImage") != null));
        main.recreate();
        UserGuideDialog guide = (UserGuideDialog) main.get().getSupportFragmentManager().findFragmentByTag("showGuideImage");
        assertTrue(guide.getDialog().isShowing());
        assertEquals(ServiceLocator.getService(ConfigService.class).getTakeOrderGuideImageUrl(), guide.imageUrl);
    }

    /**
     * Signed in on the login page over the main screen, as at the start, the mine tab's asset row
     * counts the member's coupons when the tab is first tapped.
     */
    @Test
    public void mineTabCountsTheCouponsAtFirstSight() throws InterruptedException {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.getView() != null)));
        MineFragment mine = tab(activity, MineFragment.class);
        MemberScreensTest.logIn("13700004408");
        ServiceLocator.get(AccountService.class).notifyLoginSuccess();
        MemberScreensTest.tap(MemberScreensTest.withText(activity.findViewById(android.R.id.content), "我的"));
        waitFor(() -> first(mine.items, UserInfoItem.class) != null);
        TextView count = shownRow(mine.recyclerView, mine.items.indexOf(first(mine.items, AssetItem.class))).findViewById(com.elsazo.glide.R.id.coupon_num);
        assertTrue(waitFor(() -> count.isShown() && Integer.parseInt(count.getText().toString()) > 0));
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
