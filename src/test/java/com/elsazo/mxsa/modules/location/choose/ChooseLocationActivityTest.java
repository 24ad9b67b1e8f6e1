/*
 * Tests ChooseLocationActivity as EditAddressActivity opens it, under Robolectric against the
 * ApiStandIn server. setUp points ApiClient at a freshly started server, fixes the location that
 * AMapLocationClient reports, grants fine location and clears the cached location, so every test
 * locates afresh. openMap waits for a location fix, taps the form's select row and builds the map
 * page from the intent that tap started, so the chosen place comes back to the same form object.
 * The drag test swaps SearchData.PLACES for a longer list and restores it in a finally block, so
 * the change does not leak into other tests.
 */
package com.elsazo.mxsa.modules.location.choose;

import static com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.SearchData;
import com.elsazo.apistub.ApiStandIn;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationServiceImpl;
import com.elsazo.mxsa.modules.order.address.EditAddressActivity;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.service.ServiceLocator;

import org.junit.Before;
import com.elsazo.mxsa.modules.order.menu.TakeOrderMenuTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing an address on the map page that the address form opens: the places around the phone
 * first, then the places that searched words name; the chosen one goes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocationActivityTest {

    @Before
    public void setUp() {
        // The base URL is set before ApiClient.refresh, so the rebuilt client talks to the server
        // just started.
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        // The fixed position's fields match the Place values built in the drag test: latitude,
        // longitude, city and adcode.
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the cached location, startLocation in openMap has to obtain a new fix.
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
    }

    private static String address(Object item) {
        // Throws ClassCastException if the list holds any other item type.
        return ((ChooseLocationItem) item).getLocation().getAddress();
    }

    /** Opens the map page from the address form's 选择地址 once the phone has been located, as the app does when it starts. */
    private static ChooseLocationActivity openMap(EditAddressActivity form) throws InterruptedException {
        boolean[] located = new boolean[1];
        // Only a received location sets the flag; onLocationFailed is empty, so a failed fix never
        // ends the wait.
        ServiceLocator.get(LocationService.class).startLocation(new LocationService.OnLocationListener() {
            @Override
            public void onLocationReceived(Location location) {
                located[0] = true;
            }

            @Override
            public void onLocationFailed() {
            }
        });
        waitFor(() -> located[0]);
        // The form's layout must settle before its select row can be tapped as shown.
        waitFor(() -> !form.getWindow().getDecorView().isLayoutRequested());
        TakeOrderMenuTest.tapShown(form.findViewById(com.elsazo.glide.R.id.select_right_layout));
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity consumes the intent, so the map page is built from exactly what
        // the form started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseLocationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseLocationActivity.class, next).setup().get();
    }

    @Test
    public void searchedAddressGoesBackToTheAddressForm() throws InterruptedException {
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        ChooseLocationActivity page = openMap(form);

        // the places around the phone, nearest first: People's Square
        waitFor(() -> !page.locationItems.isEmpty());
        // The address is passed as the assertion message, so a failure shows which place came
        // first.
        assertTrue(address(page.locationItems.get(0)), address(page.locationItems.get(0)).contains("人民广场"));

        waitFor(() -> !page.getWindow().getDecorView().isLayoutRequested());
        page.searchEditText.setText("陆家嘴");
        // Sends the search action as the keyboard's search key would.
        page.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list still shows the nearby places until the search answers, so the first item's
        // address is waited on.
        waitFor(() -> address(page.locationItems.get(0)).contains("陆家嘴"));
        Location found = ((ChooseLocationItem) page.locationItems.get(0)).getLocation();
        // The found place's latitude must match to within 1e-6.
        assertEquals(31.2397, found.getLatitude(), 1e-6);

        TakeOrderMenuTest.tapShown(page.confirmButton);
        assertTrue(page.isFinishing());
        // The confirm tap finishes the map page and fills the same form object, both its address
        // text and its location, which must equal the found place.
        assertEquals(found.getAddress(), form.selectedAddressText.getText().toString());
        assertEquals(found, form.location);
    }

    /** Drags a finger up or down (dy pixels) from the middle of a view's shown part: down, twenty moves, a still finger (so no fling), up. */
    private static void drag(View view, int dy) {
        Rect seen = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(seen));
        long down = SystemClock.uptimeMillis();
        // Sends 23 events. Step 0 is the down event, steps 1 to 20 move the finger by dy*step/20,
        // step 21 is a move at the full dy, and step 22 is the up event. For dy = -600, step 10 is
        // 300 px above the start.
        for (int step = 0; step <= 22; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 22 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Steps 0 to 20 are 16 ms apart, ending at 320 ms; steps 21 and 22 sit at 600 ms at
            // the same point, so the finger is held still for 280 ms and the lift carries no
            // velocity.
            MotionEvent event = MotionEvent.obtain(down, down + (step > 20 ? 600 : 16 * step), action,
                    seen.exactCenterX(), seen.exactCenterY() + dy * Math.min(step, 20) / 20f, 0);
            ((Activity) view.getContext()).dispatchTouchEvent(event);
            event.recycle();
            // Idling after each event lets the page act on the move before the next one arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen top of a view. */
    private static int top(View view) {
        // Screen coordinates, so the list's own movement within the page shows up in the value.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void placesListDragsUpOverTheMapAndBack() throws Exception {
        // the map's search finds eight more places along the street around the phone
        SearchData.PlaceSource shops = SearchData.PLACES;
        // A copy of the source's places with eight more added, spaced 0.0005 degrees of latitude
        // apart to the north of the fixed position.
        List<SearchData.Place> places = new ArrayList<>(shops.places());
        for (int i = 1; i <= 8; i++) {
            SearchData.Place p = new SearchData.Place();
            p.id = "R" + i;
            p.name = "人民大道" + i + "号";
            p.address = "上海市黄浦区人民大道" + i + "号";
            p.city = "上海市";
            p.adcode = "310100";
            p.latitude = 31.2310 + i * 0.0005;
            p.longitude = 121.4740;
            places.add(p);
        }
        // Replaces the place source for this test only; the finally block restores the original.
        SearchData.PLACES = () -> places;
        try {
            ChooseLocationActivity page = openMap(Robolectric.buildActivity(EditAddressActivity.class).setup().get());
            RecyclerView list = page.locationRecyclerView;
            View window = page.getWindow().getDecorView();
            waitFor(() -> list.getChildCount() == 9 && !window.isLayoutRequested());
            // The list's top before any drag is the reference for both drags.
            int listTop = top(list);
            // the first row below the window, under the strip
            int row = 0;
            // Finds the first of the first nine rows whose top lies at or below the window's
            // bottom, a row hidden below the screen.
            while (row < 8 && top(list.getChildAt(row)) < window.getHeight()) {
                row++;
            }
            assertTrue(top(list.getChildAt(row)) >= window.getHeight());

            // Dragging up by 600 px must lift the list more than 600 px above where it started,
            // and bring the hidden row into view.
            drag(list, -600);
            waitFor(() -> !window.isLayoutRequested() && top(list) < listTop - 600);
            assertTrue(top(list) + " from " + listTop, top(list) < listTop - 600);
            View shown = list.findViewHolderForAdapterPosition(row).itemView;
            assertTrue(shown.isShown() && shown.getGlobalVisibleRect(new Rect()));

            // Dragging back down must return the list to exactly its starting top. The row is then
            // either recycled, leaving a null holder, or not visible.
            drag(list, 600);
            waitFor(() -> !window.isLayoutRequested() && top(list) == listTop);
            assertEquals(listTop, top(list));
            RecyclerView.ViewHolder lowered = list.findViewHolderForAdapterPosition(row);
            assertTrue(lowered == null || !lowered.itemView.getGlobalVisibleRect(new Rect()));
        } finally {
            SearchData.PLACES = shops;
        }
    }
}
