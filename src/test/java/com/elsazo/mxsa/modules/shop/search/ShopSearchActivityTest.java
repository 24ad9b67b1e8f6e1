/*
 * Drives ShopSearchActivity under Robolectric against the API that ApiStandIn serves. setUp points
 * ApiConfig and ApiClient at that server, records consent and clears the cached search-result key.
 * Each test then enters words and pumps the main looper with waitFor until the activity's lists
 * fill, and checks their rows and visibility. The first test taps the top place row to load nearby
 * shops; the second fires the keyboard's search action for words that match nothing.
 */
package com.elsazo.mxsa.modules.shop.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.member.MemberScreensTest;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.modules.shop.search.model.SearchPlaceItem;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Searching shops by words: the places the words name, then the shops nearest the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchActivityTest {

    @Before
    public void setUp() {
        // ApiClient.refresh() is called after setBaseUrl, so whatever the client builds from the
        // config sees the server's URL.
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // The consent flag is written before any activity is built, so each screen starts with
        // consent already stored.
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        // no nearby-shop page waiting for the results: they stay on this page
        ServiceLocator.get(CacheService.class).clearKey(ShopSearchActivity.SEARCH_RESULT_KEY);
    }

    /**
     * Polls done until it returns true or about 10 seconds pass. Each round advances the main
     * looper's clock by 100 ms, which runs posted and delayed work due by then, and sleeps 10 ms
     * so background threads can post their results. A timeout is not reported here; the assertions
     * that follow fail instead.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void wordsFindThePlaceAndTheShopsNearIt() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its fields and lists
        // exist before the words are set.
        ShopSearchActivity activity = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        activity.searchText.setText("陆家嘴");
        // searchPlaces is called directly with the field's text; the keyboard path is left to the
        // second test.
        activity.searchPlaces(activity.searchText.getText().toString());
        waitFor(() -> !activity.placeItems.isEmpty());

        SearchPlaceItem place = (SearchPlaceItem) activity.placeItems.get(0);
        // The address doubles as the assertion message, so a failure shows what came back.
        assertTrue(place.getLocation().getAddress(), place.getLocation().getAddress().contains("陆家嘴"));
        assertEquals(View.VISIBLE, activity.placeList.getVisibility());

        RecyclerView list = activity.placeList;
        // The list is measured and laid out by hand at 1080 by 2000 px. Without a layout pass it
        // has no bound rows, so findViewHolderForAdapterPosition(0) would return null and the
        // click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click on the first place starts the nearby-shop load, and the test pumps until
        // shopItems has rows.
        waitFor(() -> !activity.shopItems.isEmpty());

        // the Lujiazui shop first, then People's Square across the river
        assertEquals("S002", ((ShopNearItem) activity.shopItems.get(0)).getMxbcShop().getShopId());
        assertEquals("S001", ((ShopNearItem) activity.shopItems.get(1)).getMxbcShop().getShopId());
        assertEquals(View.VISIBLE, activity.shopList.getVisibility());
    }

    /** Words that name no place say so on the page, as the shop list does, over no rows. */
    @Test
    public void wordsThatNameNoPlaceSayNoShop() throws InterruptedException {
        ShopSearchActivity activity = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        activity.searchText.setText("火星基地");
        // onEditorAction with IME_ACTION_SEARCH goes through the field's editor-action handling,
        // the same path a keyboard's search key takes.
        activity.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> MemberScreensTest.withText(activity.getWindow().getDecorView(), "暂无门店") != null);

        MemberScreensTest.inWindow(MemberScreensTest.withText(activity.getWindow().getDecorView(), "暂无门店"));
        // The place adapter must report zero rows, so the empty text is not shown over old
        // results.
        assertEquals(0, activity.placeList.getAdapter().getItemCount());
    }
}
