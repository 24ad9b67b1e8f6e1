/*
 * Loads shops near a location that accept a given coupon rule and hands them to the attached list
 * view as list items. attachView keeps the view only when it is a NearShopListView, and release
 * drops it, so later callbacks become no-ops through the null-safe calls. loadShops checks the
 * coordinates and then asks the shop service. Each result replaces nearShops, caches the first
 * shop as the nearest and reaches the view as ShopNearItem entries with distances set.
 */
package com.elsazo.mxsa.modules.shop.near.contact

import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem
import com.elsazo.service.ServiceLocator

class CouponShopNearPresenter : NearShopLocationPresenter {
    private var nearShopView: NearShopListView? = null

    /**
     * Holds the latest non-empty result and is refilled on every successful load.
     */
    private var nearShops = ArrayList<ShopInfo>()

    override fun attachView(baseView: View2) {
        if (baseView is NearShopListView) nearShopView = baseView
    }

    override fun release() {
        nearShopView = null
    }

    override fun loadShops(location: Location?, couponRuleId: String?, showLoading: Boolean) {
        if (showLoading) nearShopView?.showLoading()
        // Only an exact 0.0 in either coordinate shows the no-location state. A null location
        // compares unequal to 0.0 and goes on to the request.
        if (location?.latitude == 0.0 || location?.longitude == 0.0) {
            nearShopView?.showNoLocation()
            return
        }
        ServiceLocator.getService(ShopService::class.java).findNearStoresWithCoupon(
            location?.latitude.toString(),
            location?.longitude.toString(),
            "10",
            couponRuleId,
            object : ShopService.ShopListCallback {
                override fun onFinished() {

                }

                override fun onShopsLoaded(shopList: MutableList<ShopInfo>) {
                    // Cleared first so results from an earlier load never pile up with the new
                    // ones.
                    nearShops.clear()
                    if (shopList.isEmpty()) {
                        nearShopView?.showShops(emptyList())
                    } else {
                        // The first entry of the returned list is the one cached as the nearest
                        // shop.
                        ServiceLocator.getService(ShopService::class.java)
                            .cacheNearestShop(shopList[0])
                        nearShops.addAll(shopList)
                        callbackNearShops(nearShops)
                    }
                }

                override fun onFailed(errorCode: Int, message: String?) {
                    nearShopView?.showError(errorCode, message)
                }

            }
        )
    }

    /**
     * Each shop gets its distance set before it is wrapped, so every item the view receives
     * already carries that value.
     */
    private fun callbackNearShops(shops: List<ShopInfo>) {
        val data = ArrayList<ItemInfo>()
        shops.forEach {
            ServiceLocator.getService(LocationService::class.java)
                .setShopDistance(it)
            data.add(ShopNearItem(it))
        }
        nearShopView?.showShops(data)
    }
}
