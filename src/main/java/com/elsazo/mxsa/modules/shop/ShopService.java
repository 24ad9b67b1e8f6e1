/*
 * Declares the store operations the app uses. Lookups, favourites and state checks return void and
 * report through ShopListCallback, ShopStateCallback or FavoriteCallback. getCacheShop and
 * getNearestShop hand back a ShopInfo directly, and cacheShop and cacheNearestShop store one.
 */
package com.elsazo.mxsa.modules.shop;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.service.BaseService;

import java.util.List;

public interface ShopService extends BaseService {
    void getShopInfo(String shopId, ShopListCallback listCallback);
    void getShopState(String shopId, ShopStateCallback shopStateCallback);
    /**
     * Returns its result directly instead of through a callback.
     */
    ShopInfo getCacheShop(String shopId, boolean isUseInfo);
    void findAllStores(@NonNull String latitude, @NonNull String longitude, String serviceRadius, ShopListCallback listCallback);
    void findStores(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit, ShopListCallback listCallback);
    void findNearStoresWithCoupon(@NonNull String latitude, @NonNull String longitude, String serviceRadius, String couponRuleId, ShopListCallback listCallback);
    void findFavourite(ShopListCallback listCallback);
    void findOften(ShopListCallback listCallback);
    /**
     * Unlike the other finders, this method takes its coordinates as doubles with longitude before
     * latitude, so the two are easy to swap.
     */
    void findCanSellNearShopList(String productId, String shopId, double longitude, double latitude, String orderType, ShopListCallback listCallback);
    void cancelFavoriteShop(String shopId, FavoriteCallback callback);
    void setFavoriteShop(String shopId, FavoriteCallback callback);
    ShopInfo getNearestShop();

    /**
     * Marked deprecated, so callers get a compiler warning.
     */
    @Deprecated
    boolean isNearestShop(ShopInfo shopInfo);
    void cacheNearestShop(ShopInfo shopInfo);
    void cacheShop(ShopInfo shopInfo);
    void findRecommendStores(@NonNull String latitude, @NonNull String longitude, String serviceRadius, ShopListCallback listCallback);
    void findRecommendShops(@NonNull String latitude, @NonNull String longitude, String shopId, ShopListCallback listCallback);

    /**
     * Has only a success method, so this callback gives callers no failure signal.
     */
    interface FavoriteCallback {
        void onSuccess();
    }

    interface ShopListCallback {
        void onFailed(int errorCode, String errorMsg);
        void onShopsLoaded(@NonNull List<ShopInfo> list);
        void onFinished();
    }

    /**
     * An open shop comes to onShopLoaded; a shop in any other state to onShopError with its status.
     */
    interface ShopStateCallback {
        void onShopError(ShopInfo shopInfo, int errorCode);
        void onShopLoaded(ShopInfo shopInfo);
    }
}
