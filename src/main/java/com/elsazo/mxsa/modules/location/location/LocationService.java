package com.elsazo.mxsa.modules.location.location;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.service.BaseService;

import java.util.List;

/**
 * Location, place search, distance and navigation service shared across modules.
 */
public interface LocationService extends BaseService {

    void setHaveRequestLocationPermission();

    boolean hasPermission();

    interface OnLocationListener {
        void onLocationReceived(@NonNull Location location);
        void onLocationFailed();
    }

    /**
     * 开始定位
     *
     * @param onLocationListener 定位结果回调
     */
    void startLocation(@NonNull OnLocationListener onLocationListener);

    /**
     * 开始定位
     * @param activity 上下文
     * @param onLocationListener 定位结果回调
     */
    void startLocation(Activity activity, @NonNull OnLocationListener onLocationListener);

    /**
     * 定位到指定地址
     * @param address 地址
     * @param onLocationListener 定位结果回调
     */
    void getLocation(String address, OnLocationListener onLocationListener);


    interface OnSearchResultListener {
        void onSearchResults(@NonNull List<Location> result);
    }

    /**
     * 搜索地点
     * @param keyWord 搜索关键字
     * @param onSearchResultListener 搜索结果回调
     */
    void searchLocation(String keyWord, int cityCode, OnSearchResultListener onSearchResultListener);

    /**
     * 以某定位为基准搜索地点
     * @param location 地点
     * @param keyWord 搜索关键字
     * @param onSearchResultListener 搜索结果回调
     */
    void searchLocation(Location location, String keyWord, int cityCode, OnSearchResultListener onSearchResultListener);

    /**
     * 手动设置当前定位的地址
     * @param location 定位信息
     */
    void setLocation(@NonNull Location location);

    /**
     * 获取当前的定位信息
     * @return 当前定位信息
     */
    Location getLocation();

    /**
     * 获取当前选择的区域编码
     * @return 当前区域编码
     */
    String getAreaId();

    /**
     * 获取当前选择的位置的所在城市
     * @return 当前城市
     */
    String getCity();

    /**
     * 获取当前定位与某地点的距离
     * @param location 某地点
     * @return 当前定位与某地点的距离
     */
    double getDistance(Location location);

    /**
     * Distance between two given points, independent of the stored current location.
     */
    double getDistance(Location currentLocation, Location destinationLocation);

    /**
     * Fills the distance field on the given shop from the current location.
     */
    void setShopDistance(ShopInfo shopInfo);
    /**
     * 打开地图导航页面
     * @param context 上下文
     * @param destination 目标地点
     * @return 是否成功打开地图导航页面
     */
    boolean openNavigation(Context context, LocationInfo destination);

    /**
     * Opens navigation with an explicit starting point instead of the current location.
     */
    boolean openNavigation(Context context, LocationInfo origin, LocationInfo destination);

    /**
     * Searches places by keyword text.
     */
    void startSearchPosition(@NonNull String keyword, OnSearchResultListener onSearchResultListener);

    /**
     * Searches places around the given location.
     */
    void startSearchPosition(@org.jetbrains.annotations.NotNull Location location, OnSearchResultListener onSearchResultListener);

    /**
     * Lets the user pick a location and returns it through the listener.
     */
    void chooseLocation(OnLocationChosenListener onLocationChosenListener);

    interface OnLocationChosenListener {
        void onLocationChosen(@NonNull Location location);
    }
}
