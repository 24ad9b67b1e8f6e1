/*
 * Provides the app's location service on top of the AMap SDK: one-shot device fixes, POI and
 * keyword searches, forward and reverse geocoding, kilometre distances, and hand-off to installed
 * navigation apps. A device fix flows from AMapLocationClient into LocationChangeListener. The
 * listener records the area id, drops a fix whose coordinates match the short-lived CacheService
 * entry, and passes the rest to a LocationResultCallback built in startLocation. That callback
 * stores the fix in memory and preferences before calling the caller's listener. getLocation,
 * getAreaId and getCity read this shared state back, with preferences as the fallback after a
 * restart. Each method that starts an AMap location, search or geocode request first requires the
 * "key_protocol_confirm" preference and sends the privacy consent flags to MapsInitializer;
 * without the preference it returns without answering its listener.
 */
package com.elsazo.mxsa.modules.location.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.location.choose.ChooseLocationActivity;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The servicePath string is the same literal that serviceClassPath returns, so renaming or moving
 * the class means updating both together.
 */
@ServiceRegistry(serviceApi = LocationService.class, servicePath = "com.elsazo.mxsa.modules.location.location.LocationServiceImpl")
public class LocationServiceImpl implements LocationService {

    /**
     * Preference key for the last non-empty ad code from a device fix, written in
     * onLocationChanged and read back in getAreaId alongside the in-memory areaId so the value
     * survives a restart.
     */
    public static final String LOCATION_AREA_ID = "location_area_id";
    /**
     * Preference key for the city name that getCity fills in from a background Geocoder lookup;
     * the keyword search in startSearchPosition stamps this value on every result.
     */
    public static final String LOCATION_CITY = "location_city";
    /**
     * The permission dialog currently on screen, or null once one of its buttons was pressed;
     * showNoLocationPermissionDialog dismisses it when it shows a newer one, so repeated failures
     * do not stack dialogs.
     */
    public CommonDialog locateDialog;
    /**
     * Ad code from the latest fix that carried one; null until then and never cleared afterwards.
     */
    public String areaId = null;

    /**
     * Bridges LocationChangeListener to the public OnLocationListener: the startLocation overloads
     * implement it to update the permission flag and persist the fix before forwarding to the
     * caller.
     */
    public interface LocationResultCallback {
        void onLocationFailed();
        void onLocationResult(Location location);
    }

    /**
     * Holds the client from the most recent startLocation call; each call replaces it with a new
     * instance.
     */
    public AMapLocationClient locationClient;
    /**
     * In-memory copy of the current location, filled lazily by getLocation from preferences and
     * replaced by each delivered fix or by setLocation.
     */
    public Location cacheLocation;
    /**
     * Starts true, so hasPermission reports true before any fix; a failure callback clears it and
     * a successful result sets it again.
     */
    public boolean hasLocationPermission = true;
    /**
     * Set only through setHaveRequestLocationPermission; until then an error code 12 is reported
     * as a failure but shows no dialog.
     */
    public boolean hasRequestPermission = false;

    /**
     * Key shared by two stores: the short-lived CacheService entry used to drop repeated fixes,
     * and the PreferenceService property that getLocation reads back.
     */
    public static final String LOCATION = "location";

    /**
     * Resolved once, when the service object is constructed.
     */
    public PreferenceService preferenceService = ServiceLocator.loadPathIntoCache(PreferenceService.class);

    /**
     * Inner, non-static class so it can update the outer areaId and read the permission flags; one
     * instance is built for each startLocation call, around that call's callback.
     */
    public class LocationChangeListener implements AMapLocationListener {

        public LocationResultCallback callback;

        public LocationChangeListener(LocationResultCallback callback) {
            this.callback = callback;
        }

        /**
         * The AMap ad code becomes the area id; onLocationChanged replaces an empty one with the
         * stored area id.
         */
        private Location convertLocation(@NonNull AMapLocation location) {
            Location newLocation = new Location();
            newLocation.setLatitude(location.getLatitude());
            newLocation.setLongitude(location.getLongitude());
            newLocation.setCity(location.getCity());
            newLocation.setAddress(location.getAddress());
            newLocation.setAreaId(location.getAdCode());
            return newLocation;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a usable fix; any other code, and a null location, go to the
            // failure branch.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                Location location = convertLocation(aMapLocation);
                // Persisting a non-empty ad code keeps getAreaId working after a restart; a fix
                // without one borrows the last known value instead.
                if (!TextUtils.isEmpty(location.getAreaId())) {
                    areaId = location.getAreaId();
                    PreferenceUtils.getInstance().putString(LOCATION_AREA_ID, areaId);
                } else {
                    location.setAreaId(getAreaId());
                }
                // With no cached entry the fix is delivered and cached; with one, it is delivered
                // only when a coordinate differs exactly. Example: cached (30.0, 120.0) and new
                // (30.0, 120.0) produce no callback at all, so the caller's listener hears neither
                // success nor failure.
                Location cacheLocation = (Location) ServiceLocator.loadPathIntoCache(CacheService.class).getCache(LOCATION);
                if (cacheLocation == null) {
                    if (callback != null) {
                        callback.onLocationResult(location);
                    }
                    ServiceLocator.loadPathIntoCache(CacheService.class).saveCache(LOCATION, location, 2000L);
                } else {
                    if (cacheLocation.getLongitude() != location.getLongitude() || cacheLocation.getLatitude() != location.getLatitude()) {
                        if (callback != null) {
                            callback.onLocationResult(location);
                        }
                        ServiceLocator.loadPathIntoCache(CacheService.class).saveCache(LOCATION, location, 2000L);
                    }
                }
            } else {
                // A null location ends here silently: neither callback method runs, so the caller
                // never gets an answer.
                if (aMapLocation == null) {
                    return;
                }
                // 缺少地理位置权限
                if (aMapLocation.getErrorCode() == 12) {
                    // The dialog and the debug toast sit inside the callback null check, so a
                    // listener built without a callback shows nothing.
                    if (callback != null) {
                        callback.onLocationFailed();
                        // The dialog appears only after setHaveRequestLocationPermission has been
                        // called at least once.
                        if (hasRequestPermission) {
                            showNoLocationPermissionDialog();
                        }
                        if (AppConfig.getInstance().isDebugMode()) {
                            ToastUtils.showSafely("请开启手机GPS权限");
                        }
                    }
                } else {
                    // Other error codes are reported as a failure, but leave the permission flag
                    // as it was. Only debug builds show a toast.
                    if (callback != null) {
                        // The callback's onLocationFailed clears hasLocationPermission, so the
                        // value is saved here and written back after the call.
                        boolean permission = hasLocationPermission;
                        callback.onLocationFailed();
                        hasLocationPermission = permission;
                    }
                    if (AppConfig.getInstance().isDebugMode()) {
                        ToastUtils.showSafely(aMapLocation.getErrorInfo());
                    }
                }
            }
        }
    }

    /**
     * 显示缺少定位权限的提示弹窗
     */
    private void showNoLocationPermissionDialog() {
        // The old dialog is captured before the field is overwritten and is dismissed only after
        // the new one is shown. If the top activity is not a BaseActivity, no new dialog appears,
        // but the old one is still dismissed.
        BaseActionDialog lastDialog = locateDialog;
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof BaseActivity) {
            locateDialog = new CommonDialog();
            locateDialog.setup("温馨提示", "因为我们门店数量较多，为了便于您准确地选择门店，" +
                    "避免因错选门店而带来不必要的麻烦，我们需要获取您的定位权限", "忽略", "去设置",  () -> {
                // Both buttons reset the field, so the next call finds no dialog to dismiss.
                locateDialog = null;
            }, () -> {
                // 跳转设置
                SettingsNavigator.openSettings(activity);
                locateDialog = null;
            });
            // With cancel disabled, the dialog closes only through its two buttons or through
            // dismissal by a later call.
            locateDialog.setCancelable(false);
            locateDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "location_permission_dialog");
        }
        if (lastDialog != null) {
            lastDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Requests a single battery-saving fix. While "key_protocol_confirm" is false it returns
     * without calling the listener. On success the fix becomes cacheLocation and is saved as a
     * preference before the listener sees it; a fix identical to the cached one is not delivered.
     */
    @Override
    public void startLocation(@NonNull OnLocationListener listener) {
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        // The privacy consent flags are sent to the AMap SDK before any client or search object is
        // created; every request method here repeats these two calls.
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Once mode: the client stops after one result, so each startLocation call yields at most
        // one answer to the listener.
        option.setOnceLocation(true);
        LocationChangeListener listenerWrapper = new LocationChangeListener(new LocationResultCallback() {
            @Override
            public void onLocationResult(Location location) {
                hasLocationPermission = true;
                cacheLocation = location;
                preferenceService.saveProperty(LOCATION, location);
                listener.onLocationReceived(location);
            }

            @Override
            public void onLocationFailed() {
                // This flag stays cleared only after a failure with error code 12.
                hasLocationPermission = false;
                listener.onLocationFailed();
            }
        });
        // Errors while creating or starting the client are only reported; the listener is not
        // told, so the caller may wait with no answer.
        try {
            locationClient = new AMapLocationClient(AppContext.context);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(listenerWrapper);
            locationClient.startLocation();
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * The listener is passed through CacheService under "select_location_listener" instead of the
     * Intent. With no top activity nothing is stored or started, and the listener is never called.
     */
    @Override
    public void chooseLocation(OnLocationChosenListener listener) {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity != null) {
            ServiceLocator.loadPathIntoCache(CacheService.class).saveCache("select_location_listener", listener);
            activity.startActivity(new Intent(activity, ChooseLocationActivity.class));
        }
    }

    /**
     * Passes getLocation's city to the search; before any fix or saved location, that is the empty
     * Location created in getLocation.
     */
    @Override
    public void searchLocation(String keyword, int position, OnSearchResultListener listener) {
        searchLocation(getLocation(), keyword, position, listener);
    }

    /**
     * An empty query answers at once with an empty list, while missing protocol consent returns
     * with no answer. Each POI becomes a Location carrying its title as the address, its snippet,
     * and its distance in kilometres from the current location.
     */
    @Override
    public void searchLocation(Location location, String query, int position, OnSearchResultListener listener) {
        if (TextUtils.isEmpty(query)) {
            if (listener != null) {
                listener.onSearchResults(new ArrayList<>());
            }
            return;
        }
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        PoiSearch.Query mQuery = new PoiSearch.Query(query, "", location.getCity());
        // Asks for pages of up to 30 POIs.
        mQuery.setPageSize(30);
        try {
            PoiSearch poiSearch = new PoiSearch(AppContext.context, mQuery);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // A null result or a null POI list answers with an empty list, so callers can
                    // treat an empty list as no match.
                    if (poiResult == null || poiResult.getPois() == null) {
                        listener.onSearchResults(new ArrayList<>());
                        return;
                    }
                    List<Location> locationList = new ArrayList<>();
                    for (PoiItem item : poiResult.getPois()) {
                        Location location = new Location();
                        location.setCity(item.getCityName());
                        location.setAddress(item.getTitle());
                        location.setSnippet(item.getSnippet());
                        location.setLatitude(item.getLatLonPoint().getLatitude());
                        location.setLongitude(item.getLatLonPoint().getLongitude());
                        location.setDistance(getDistance(location));
                        locationList.add(location);
                    }
                    listener.onSearchResults(locationList);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * Reverse geocodes one point and turns each nearby POI into a Location. Every result shares
     * the city and first-AOI ad code of the whole result, while coordinates, title and snippet
     * come from each POI.
     */
    @Override
    public void startSearchPosition(@org.jetbrains.annotations.NotNull Location location, OnSearchResultListener searchListener) {
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(AppContext.context);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                private String getAdCode(RegeocodeResult regeocodeResult) {
                    // With no AOI the area id becomes an empty string rather than null.
                    if (regeocodeResult.getRegeocodeAddress().getAois() == null || regeocodeResult.getRegeocodeAddress().getAois().isEmpty()) {
                        return "";
                    }
                    return regeocodeResult.getRegeocodeAddress().getAois().get(0).getAdCode();
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Only result code 1000 builds the list; every other code answers with an
                    // empty list, so each request gets exactly one null-checked answer.
                    if (i == 1000) {
                        List<Location> list = new ArrayList<>();
                        for (PoiItem poiItem : regeocodeResult.getRegeocodeAddress().getPois()) {
                            Location location = new Location();
                            location.setAreaId(getAdCode(regeocodeResult));
                            location.setCity(regeocodeResult.getRegeocodeAddress().getCity());
                            location.setAddress(poiItem.getTitle());
                            location.setSnippet(poiItem.getSnippet());
                            location.setLatitude(poiItem.getLatLonPoint().getLatitude());
                            location.setLongitude(poiItem.getLatLonPoint().getLongitude());
                            location.setDistance(getDistance(location));
                            list.add(location);
                        }
                        if (searchListener != null) {
                            searchListener.onSearchResults(list);
                        }
                    } else {
                        if (searchListener != null) {
                            searchListener.onSearchResults(new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            // The query uses 1000.0f as the search radius and "autonavi" as the coordinate type of
            // the point; setExtensions("all") asks for the POI and AOI lists read above.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 1000.0f, "autonavi");
            regeocodeQuery.setExtensions("all");
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        } catch (AMapException e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * Fetches keyword input tips near the current location. Tips without a point are skipped, and
     * each kept tip gets its city from LOCATION_CITY rather than from the tip itself.
     */
    @Override
    public void startSearchPosition(@NonNull String keyword, OnSearchResultListener listener) {
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        Location location = getLocation();
        // getAreaId serves as the city filter, and setCityLimit(true) confines the tips to it.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, getAreaId());
        inputtipsQuery.setLocation(new LatLonPoint(location.getLatitude(), location.getLongitude()));
        inputtipsQuery.setCityLimit(true);
        // Built with the top activity as its context, while the other requests use
        // AppContext.context.
        Inputtips inputTips = new Inputtips(ActivityStack.instance.getTopActivity(), inputtipsQuery);
        inputTips.setInputtipsListener((tipList, rCode) -> {
            List<Location> list = new ArrayList<>();
            // A null tip list is read as empty, so the listener still receives an empty list as
            // its answer.
            for (Tip tip : tipList != null ? tipList : new ArrayList<Tip>()) {
                if (tip.getPoint() != null) {
                    Location location1 = new Location();
                    location1.setAreaId(tip.getAdcode());
                    location1.setCity(PreferenceUtils.getInstance().getString(LOCATION_CITY, ""));
                    location1.setAddress(tip.getName());
                    location1.setSnippet(tip.getAddress());
                    location1.setLatitude(tip.getPoint().getLatitude());
                    location1.setLongitude(tip.getPoint().getLongitude());
                    location1.setDistance(getDistance(location1));
                    list.add(location1);
                }
            }
            if (listener != null) {
                listener.onSearchResults(list);
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Forward geocodes an address and reports only the first match. An empty address or a null
     * listener returns silently, as does missing protocol consent.
     */
    @Override
    public void getLocation(String address, OnLocationListener locationListener) {
        if (TextUtils.isEmpty(address) || locationListener == null) {
            return;
        }
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(AppContext.context);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    List<GeocodeAddress> geocodeAddressList = geocodeResult == null ? null : geocodeResult.getGeocodeAddressList();
                    if (geocodeAddressList == null || geocodeAddressList.isEmpty()) {
                        // No match still answers, with a blank Location, so the caller must check
                        // its fields before using them.
                        locationListener.onLocationReceived(new Location());
                        return;
                    }
                    GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                    Location location = new Location();
                    location.setCity(geocodeAddress.getCity());
                    location.setAddress(geocodeAddress.getFormatAddress());
                    location.setLatitude(geocodeAddress.getLatLonPoint().getLatitude());
                    location.setLongitude(geocodeAddress.getLatLonPoint().getLongitude());
                    locationListener.onLocationReceived(location);
                }
            });
            // name表示详细地址
            GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), "29");
            geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
        } catch (AMapException e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * Follows the same flow as the one-argument overload: consent check, one battery-saving fix,
     * and the same success and failure bookkeeping.
     */
    @Override
    public void startLocation(Activity activity, @NonNull OnLocationListener listener) {
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return;
        }
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setOnceLocation(true);
        LocationChangeListener listenerWrapper = new LocationChangeListener(new LocationResultCallback() {
            @Override
            public void onLocationResult(Location location) {
                hasLocationPermission = true;
                cacheLocation = location;
                preferenceService.saveProperty(LOCATION, location);
                listener.onLocationReceived(location);
            }

            @Override
            public void onLocationFailed() {
                hasLocationPermission = false;
                listener.onLocationFailed();
            }
        });
        try {
            locationClient = new AMapLocationClient(AppContext.context);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(listenerWrapper);
            locationClient.startLocation();
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * Uses getLocation as the start point; a null context returns false before any app check.
     */
    @Override
    public boolean openNavigation(Context context, LocationInfo destination) {
        if (context == null) {
            return false;
        }
        return openNavigation(context, getLocation(), destination);
    }

    /**
     * Tries AMap, then Tencent Maps, then Baidu Maps, opens the first one installed and returns
     * true. An empty destination address returns false without a toast. No installed app, or an
     * exception while opening, shows a toast and returns false.
     */
    @Override
    public boolean openNavigation(Context context, LocationInfo source, LocationInfo destination) {
        if (TextUtils.isEmpty(destination.getAddress())) {
            return false;
        }
        try {
            if (NavigationApps.isAmapInstalled()) {
                NavigationApps.openAmapNavigation(context,
                        source.getLatitude(), source.getLongitude(), source.getAddress(),
                        destination.getLatitude(), destination.getLongitude(),
                        destination.getAddress());
                return true;
            } else if (NavigationApps.isTencentMapInstalled()) {
                NavigationApps.openTencentNavigation(context,
                        source.getLatitude(), source.getLongitude(), source.getAddress(),
                        destination.getLatitude(), destination.getLongitude(),
                        destination.getAddress());
                return true;
            } else if (NavigationApps.isBaiduMapInstalled()) {
                NavigationApps.openBaiduNavigation(context,
                        source.getLatitude(), source.getLongitude(), source.getAddress(),
                        destination.getLatitude(), destination.getLongitude(),
                        destination.getAddress());
                return true;
            }
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.map_application_not_found));
        } catch (Exception e) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.map_application_cant_open));
        }
        return false;
    }

    @Override
    public void setLocation(@NonNull Location location) {
        // A location at (0,0) is treated as unset and is not persisted.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
        } else {
            // Updates memory and the preference together, so getLocation returns this location now
            // and after a restart.
            cacheLocation = location;
            preferenceService.saveProperty(LOCATION, location);
        }
    }

    /**
     * Converts the shop's string coordinates with Double.parseDouble, which throws on null or
     * non-numeric text. The distance is written back as the decimal string of kilometres; for
     * example, 1500 m becomes "1.5".
     */
    @Override
    public void setShopDistance(ShopInfo shopInfo) {
        if (shopInfo == null) {
            return;
        }
        Location location = new Location();
        location.setCity(shopInfo.getCity());
        location.setAddress(shopInfo.getAddress());
        location.setLatitude(Double.parseDouble(shopInfo.getLatitude()));
        location.setLongitude(Double.parseDouble(shopInfo.getLongitude()));
        shopInfo.setDistance(String.valueOf(getDistance(location)));
    }

    /**
     * Reflects the last location outcome: true at start and after a success, false after a failure
     * with error code 12, and unchanged after other errors.
     */
    @Override
    public boolean hasPermission() {
        return hasLocationPermission;
    }

    /**
     * One-way switch that nothing here resets; once it is set, every later code 12 failure with a
     * callback shows the permission dialog.
     */
    @Override
    public void setHaveRequestLocationPermission() {
        hasRequestPermission = true;
    }

    /**
     * Distance in kilometres between the given point and getLocation's result; when nothing is
     * known yet, that result is the empty Location created in getLocation.
     */
    @Override
    public double getDistance(Location location) {
        Location currentLocation = getLocation();
        if (currentLocation != null) {
            return getDistance(location, currentLocation);
        }
        return 0;
    }

    /**
     * calculateLineDistance returns metres as a float, and dividing by 1000 gives kilometres, so
     * two points 2500 m apart yield 2.5.
     */
    @Override
    public double getDistance(Location first, Location second) {
        return AMapUtils.calculateLineDistance(new LatLng(first.getLatitude(), first.getLongitude()),
                new LatLng(second.getLatitude(), second.getLongitude())) / 1000.0f;
    }

    /**
     * Looks in memory first, then in the LOCATION preference, then creates a new empty Location.
     * The empty Location is also kept in cacheLocation, so the preference is not read again until
     * a fix or setLocation replaces it.
     */
    @Override
    public Location getLocation() {
        if (cacheLocation != null) {
            return cacheLocation;
        }
        cacheLocation = preferenceService.getProperty(LOCATION, null);
        if (cacheLocation == null) {
            cacheLocation = new Location();
        }
        return cacheLocation;
    }

    /**
     * Returns at once from the LOCATION_CITY preference, falling back to the cached location's
     * city. The Geocoder lookup runs on the thread pool and only updates the preference for later
     * calls, so the first call can return the fallback. Without protocol consent it returns an
     * empty string.
     */
    @Override
    public String getCity() {
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            return "";
        }
        Location location = getLocation();
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        SafeRunnable task = new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                // Android's Geocoder asks for one address at the current coordinates, and its
                // locality becomes LOCATION_CITY; an IOException leaves the stored value as it
                // was.
                Geocoder geocoder = new Geocoder(AppContext.context, Locale.getDefault());
                try {
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (!list.isEmpty()) {
                        PreferenceUtils.getInstance().putString(LOCATION_CITY, list.get(0).getLocality());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        ThreadPoolManager.getInstance().execute(task);
        return PreferenceUtils.getInstance().getString(LOCATION_CITY, location.getCity());
    }

    @Override
    public String getAreaId() {
        // Both the in-memory areaId and the LOCATION_AREA_ID preference are set in
        // onLocationChanged when a fix carries an ad code; the preference outlives the process,
        // while areaId starts null.
        return com.elsazo.mxsa.modules.common.StringUtils.defaultIfEmpty(areaId, PreferenceUtils.getInstance().getString(LOCATION_AREA_ID, ""));
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.location.location.LocationServiceImpl";
    }

    @Override
    public int version() {
        return 0;
    }
}
