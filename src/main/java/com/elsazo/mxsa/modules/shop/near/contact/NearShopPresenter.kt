package com.elsazo.mxsa.modules.shop.near.contact

import com.elsazo.glide.R
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.modules.location.location.ILocation
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem
import com.elsazo.mxsa.modules.shop.near.model.ShopTitleItem
import com.elsazo.service.ServiceLocator

class NearShopPresenter : IShopNearPresenter {
    private var nearShopView: IShopNearView? = null

    private var nearShops = ArrayList<ShopInfo>()

    override fun attach(baseView: View2) {
        if (baseView is IShopNearView) this.nearShopView = baseView
    }

    override fun release() {
        this.nearShopView = null
    }

    override fun getNearShops(): List<ShopInfo> {
        return this.nearShops
    }

    override fun loadData(location: Location, showLoading: Boolean) {
        // With showLoading true, the loading indicator is hidden here rather than shown.
        if (showLoading) nearShopView?.hideLoading()
        // Zero in either coordinate counts as no location. The view gets an empty list and no
        // request is made.
        if (location.latitude == 0.0 || location.longitude == 0.0) {
            nearShopView?.showStateShops(emptyList())
            return
        }
        // Radius "10" and a count of 20 are the same values refresh() sends.
        ServiceLocator.getService(ShopService::class.java).findStores(
                location.latitude.toString(),
                location.longitude.toString(),
                "10",
                20,
                object : ShopService.ShopListCallback {
                    override fun onFinished() {

                    }

                    override fun onShopsLoaded(shopList: MutableList<ShopInfo>) {
                        // Cleared before the empty check, so an empty result also leaves
                        // getNearShops() empty.
                        nearShops.clear()
                        if (shopList.isEmpty()) {
                            nearShopView?.showStateShops(emptyList())
                        } else {
                            // The first shop is cached as the nearest, which relies on the service
                            // returning shops ordered by distance.
                            ServiceLocator.getService(ShopService::class.java)
                                    .cacheNearestShop(shopList[0])
                            nearShops.addAll(shopList)
                            callbackNearShops(nearShops)
                        }
                    }

                    override fun onFailed(errorCode: Int, message: String?) {
                        nearShopView?.showStateError(errorCode, message)
                    }

                }
        )
    }

    private fun callbackNearShops(shops: List<ShopInfo>) {
        val data = ArrayList<ItemInfo>()
        // The title item always comes first, so positions in the view's data are one ahead of
        // positions in shops.
        data.add(ShopTitleItem(StringUtils.getStringFromResource(R.string.near_shop), true))
        shops.forEach {
            ServiceLocator.getService(LocationService::class.java)
                    .setShopDistance(it)
            data.add(ShopNearItem(it))
        }
        nearShopView?.showStateShops(data)
    }

    /**
     * Unlike loadData, refresh() does not check for zero coordinates and does not update the
     * cached nearest shop.
     */
    override fun refresh(location: ILocation) {
        ServiceLocator.getService(ShopService::class.java).findStores(location.latitude.toString(),
                location.longitude.toString(),
                "10",
                20,
                object : ShopService.ShopListCallback {
                    override fun onFinished() {

                    }

                    override fun onShopsLoaded(shopList: MutableList<ShopInfo>) {
                        // Cleared before the empty check, so an empty refresh also empties
                        // getNearShops().
                        nearShops.clear()
                        if (shopList.isEmpty()) {
                            nearShopView?.showStateShops(emptyList())
                        } else {
                            nearShops.addAll(shopList)
                            callbackNearShops(nearShops)
                        }
                    }

                    override fun onFailed(errorCode: Int, message: String?) {
                        nearShopView?.showStateError(errorCode, message)
                    }

                }
        )
    }
}
