/*
 * Implements the shop service on top of the cart API. Each lookup subscribes a ResponseCallback to
 * a network call, converts the fastjson body into Shop objects and hands them to the caller's
 * ShopListCallback as a list of ShopInfo, or passes on the failure code and message. Single-shop
 * lookups wrap their one Shop in a one-element list. The class also keeps the nearest shop in
 * memory and stores single shops in CacheService under "shop_" plus the id. getShopState chains
 * getShopInfo with distance, caching and a status check. The favourite calls report success to a
 * FavoriteCallback and show failures as a toast.
 */
package com.elsazo.mxsa.modules.shop;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The servicePath string here is the same one that serviceClassPath() returns.
 */
@ServiceRegistry(serviceApi = ShopService.class, servicePath = "com.elsazo.mxsa.modules.shop.ShopServiceImpl")
public class ShopServiceImpl implements ShopService {

    /**
     * Held only in memory on this instance. It is null until cacheNearestShop runs, and it is
     * replaced, never merged, on each later call.
     */
    public ShopInfo nearestShop;


    @Override
    public void findRecommendStores(@NonNull String latitude, @NonNull String longitude, String serviceRadius, final ShopListCallback callback) {
        // The coordinates are compared as text, so only the exact string "0.0" is rejected; "0" or
        // "0.00" still go to the server. On rejection the method returns without calling the
        // callback, so the caller gets neither a success nor a failure.
        if (TextUtils.equals("0.0", latitude) || TextUtils.equals("0.0", longitude)) {
            return;
        }
        NetworkManager.getInstance().getCartApi().findNearbyRecommendShops(latitude, longitude, serviceRadius).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // An empty object means there is no recommended store. It goes to onFinished
                // instead of onShopsLoaded, so callers must treat onFinished as that outcome.
                if (data.isEmpty()) {
                    callback.onFinished();
                } else {
                    // The body is a single object, not an array, so at most one shop comes back.
                    // It is added to a List<ShopInfo>, which type-checks because Shop is a
                    // ShopInfo.
                    Shop shop = data.toJavaObject(Shop.class);
                    if (callback != null) {
                        if (shop != null) {
                            List<ShopInfo> result = new ArrayList<>();
                            result.add(shop);
                            callback.onShopsLoaded(result);
                        } else {
                            // A body that maps to no Shop is routed through this callback's own
                            // onFailure, so the caller sees code -1 like any other failure.
                            onFailure(-1, "门店不存在");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void findRecommendShops(@NonNull String latitude, @NonNull String longitude, String shopId, final ShopListCallback callback) {
        if (TextUtils.equals("0.0", latitude) || TextUtils.equals("0.0", longitude)) {
            return;
        }
        NetworkManager.getInstance().getCartApi().findRecommendShops(latitude, longitude, shopId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                // The list starts empty, so an empty array gives onShopsLoaded an empty list
                // instead of a failure.
                List<Shop> result = new ArrayList<>();
                if (data.size() > 0) {
                    result = data.toJavaList(Shop.class);
                }
                if (callback != null) {
                    // A List<Shop> cannot be passed where a List<ShopInfo> is expected. The copy
                    // constructor builds a new list typed for ShopInfo from the same elements, and
                    // the same pattern appears in every array-based lookup below.
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void findNearStoresWithCoupon(@NonNull String latitude, @NonNull String longitude, String serviceRadius, String couponRuleId, final ShopListCallback callback) {
        if (TextUtils.equals("0.0", latitude) || TextUtils.equals("0.0", longitude)) {
            return;
        }
        // A store search with a coupon needs a coupon rule id. With a null or empty id the method
        // returns silently, just like the "0.0" check, and the callback is never invoked.
        if (TextUtils.isEmpty(couponRuleId)) {
            return;
        }
        NetworkManager.getInstance().getCartApi().findNearWithCoupon(latitude, longitude, serviceRadius, couponRuleId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                // There is no size check here, unlike findRecommendShops. The array is converted
                // directly, and an empty array still reaches onShopsLoaded as an empty list.
                List<Shop> result = data.toJavaList(Shop.class);
                if (callback != null) {
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void findStores(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit, final ShopListCallback callback) {
        if (TextUtils.equals("0.0", latitude) || TextUtils.equals("0.0", longitude)) {
            return;
        }
        // The limit is passed to the server as given. Nothing on the client trims the returned
        // list to it.
        NetworkManager.getInstance().getCartApi().findNearShops(latitude, longitude, serviceRadius, limit).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                List<Shop> result = data.toJavaList(Shop.class);
                if (callback != null) {
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void findAllStores(@NonNull String latitude, @NonNull String longitude, String serviceRadius, final ShopListCallback callback) {
        // There is no "0.0" guard in this method, so every coordinate pair, zero included, is sent
        // to the server.
        NetworkManager.getInstance().getCartApi().findNearAllShops(latitude, longitude, serviceRadius).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                List<Shop> result = data.toJavaList(Shop.class);
                if (callback != null) {
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public ShopInfo getNearestShop() {
        return nearestShop;
    }

    @Override
    public void cacheNearestShop(ShopInfo info) {
        nearestShop = info;
    }

    @Override
    public boolean isNearestShop(ShopInfo info) {
        // A missing cached nearest shop or a null argument counts as "not nearest" instead of
        // raising an error.
        if (nearestShop == null || info == null) {
            return false;
        }
        // Shops are matched by id alone, so two different ShopInfo objects with the same shopId
        // count as the nearest shop.
        return TextUtils.equals(nearestShop.getShopId(), info.getShopId());
    }

    @Override
    public void cacheShop(ShopInfo info) {
        if (info != null) {
            // The key is "shop_" plus the id. getCacheShop builds the same key, so a shop cached
            // here with id "12" is read back with getCacheShop("12", ...).
            ServiceLocator.getService(CacheService.class).saveCache("shop_" + info.getShopId(), info);
        }
    }

    @Override
    public ShopInfo getCacheShop(String shopId, boolean checkExpire) {
        // cacheShop stores without an expiry, so an entry never goes stale. A missing entry yields
        // whatever the cache returns, and the cast fails if something other than a ShopInfo is
        // stored under the key.
        Object cache = ServiceLocator.getService(CacheService.class).getCache("shop_" + shopId);
        return (ShopInfo) cache;
    }

    @Override
    public void findCanSellNearShopList(String productId, String shopId, double longitude, double latitude, String orderType, final ShopListCallback callback) {
        // This endpoint takes longitude before latitude and numeric doubles, unlike the string
        // coordinates of the other lookups.
        NetworkManager.getInstance().getCartApi().findCanSellNearShopList(productId, shopId, longitude, latitude, orderType).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                List<Shop> result = data.toJavaList(Shop.class);
                if (callback != null) {
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void findOften(final ShopListCallback callback) {
        NetworkManager.getInstance().getCartApi().getOftenShops().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                List<Shop> result = data.toJavaList(Shop.class);
                if (callback != null) {
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void findFavourite(final ShopListCallback callback) {
        NetworkManager.getInstance().getCartApi().getFavoriteShops().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray data) {
                List<Shop> result = data.toJavaList(Shop.class);
                if (callback != null) {
                    callback.onShopsLoaded(new ArrayList<>(result));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void setFavoriteShop(String shopId, final FavoriteCallback callback) {
        NetworkManager.getInstance().getCartApi().addFavoriteShop(shopId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // The response body is ignored. Success only signals the FavoriteCallback, while a
                // failure is shown as a toast and never reaches the callback.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showSafely(msg);
            }
        });
    }

    @Override
    public void cancelFavoriteShop(String shopId, final FavoriteCallback callback) {
        NetworkManager.getInstance().getCartApi().cancelFavorite(shopId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // As with setFavoriteShop, the callback hears only about success. Failures become
                // a toast message.
                callback.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showSafely(msg);
            }
        });
    }

    @Override
    public void getShopInfo(String shopId, final ShopListCallback callback) {
        NetworkManager.getInstance().getCartApi().getShopInfo(shopId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                Shop shop = data.toJavaObject(Shop.class);
                if (callback != null) {
                    if (shop != null) {
                        List<ShopInfo> result = new ArrayList<>();
                        result.add(shop);
                        callback.onShopsLoaded(result);
                    } else {
                        // This mirrors findRecommendStores. An unmappable body goes through this
                        // callback's own onFailure, so the caller gets code -1.
                        onFailure(-1, "门店不存在");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void getShopState(String shopId, final ShopStateCallback callback) {
        // The shop is fetched through the registered ShopService instead of this object, so
        // whatever instance ServiceLocator returns does the work. On success getShopInfo always
        // delivers a one-element list, which is why get(0) reads the requested shop.
        ServiceLocator.getService(ShopService.class).getShopInfo(shopId, new ShopListCallback() {
            @Override
            public void onShopsLoaded(@NonNull List<ShopInfo> shopList) {
                ShopInfo info = shopList.get(0);
                // The distance is set before caching, so the entry stored under "shop_" plus the
                // id already carries that distance.
                ServiceLocator.getService(LocationService.class).setShopDistance(info);
                ServiceLocator.getService(ShopService.class).cacheShop(info);
                // The licensed variant checks licence and contract first. A store that is
                // unlicensed or uncontracted reports STATUS_UNCONTRACTED even when its payment is
                // also outstanding.
                int status = ShopStatusHelper.getLicensedStatus(info);
                // Only a store open for business goes to onShopLoaded; every other state
                // goes to onShopError with its status code.
                if (status == ShopStatusHelper.STATUS_BUSINESS) {
                    callback.onShopLoaded(info);
                } else {
                    callback.onShopError(info, status);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed fetch is only shown as a toast, and the ShopStateCallback receives
                // nothing. getShopInfo never calls onFinished, so that method is left empty.
                ToastUtils.showSafely(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public int version() {
        // Reported to the service framework together with serviceClassPath().
        return 1;
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.shop.ShopServiceImpl";
    }
}
