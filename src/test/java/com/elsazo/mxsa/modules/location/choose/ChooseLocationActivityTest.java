package com.elsazo.mxsa.modules.location.choose;

import static com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.amap.api.location.AMapLocationClient;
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

/**
 * Choosing an address on the map page that the address form opens: the places around the phone
 * first, then the places that searched words name; the chosen one goes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocationActivityTest {

    @Before
    public void setUp() {
        ApiConfig.setBaseUrl(ApiStandIn.start());
        ApiClient.refresh();
        System.setProperty(AMapLocationClient.SETTING, "31.2310,121.4740,上海市,310100");
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServiceLocator.get(CacheService.class).clearKey(LocationServiceImpl.LOCATION);
    }

    private static String address(Object item) {
        return ((ChooseLocationItem) item).getLocation().getAddress();
    }

    @Test
    public void searchedAddressGoesBackToTheAddressForm() throws InterruptedException {
        // the phone has been located, as the app does when it starts
        boolean[] located = new boolean[1];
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

        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        waitFor(() -> !form.getWindow().getDecorView().isLayoutRequested());
        TakeOrderMenuTest.tapShown(form.findViewById(com.elsazo.glide.R.id.select_right_layout));
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseLocationActivity.class.getName(), next.getComponent().getClassName());
        ChooseLocationActivity page = Robolectric.buildActivity(ChooseLocationActivity.class, next).setup().get();

        // the places around the phone, nearest first: People's Square
        waitFor(() -> !page.locationItems.isEmpty());
        assertTrue(address(page.locationItems.get(0)), address(page.locationItems.get(0)).contains("人民广场"));

        waitFor(() -> !page.getWindow().getDecorView().isLayoutRequested());
        page.searchEditText.setText("陆家嘴");
        page.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> address(page.locationItems.get(0)).contains("陆家嘴"));
        Location found = ((ChooseLocationItem) page.locationItems.get(0)).getLocation();
        assertEquals(31.2397, found.getLatitude(), 1e-6);

        TakeOrderMenuTest.tapShown(page.confirmButton);
        assertTrue(page.isFinishing());
        assertEquals(found.getAddress(), form.selectedAddressText.getText().toString());
        assertEquals(found, form.location);
    }
}
