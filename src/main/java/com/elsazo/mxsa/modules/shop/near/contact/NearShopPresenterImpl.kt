/*
 * Loads the shops near a location through ShopService.findStores and turns them into list rows for
 * a NearShopStateView. Both load paths handle results the same way: each result replaces the
 * contents of nearShops, an empty result sends the view an empty list, and a non-empty one goes
 * through callbackNearShops, which adds a title row and sets each shop's distance. Only
 * loadNearShops caches the first shop as the nearest. The view is held from attachView until
 * release, and every view call is null-safe, so a result that arrives after release only updates
 * nearShops.
 */
package com.elsazo.mxsa.modules.shop.near.contact

import com.elsazo.glide.R
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.location.location.LocationInfo
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.IShop
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem
import com.elsazo.mxsa.modules.shop.near.model.ShopTitleItem
import com.elsazo.service.ServiceLocator

class NearShopPresenterImpl : NearShopDataPresenter {
    /**
     * Set only when the attached view is a NearShopStateView; any other View2 leaves it unchanged,
     * so an earlier view stays attached.
     */
    private var nearShopView: NearShopStateView? = null

    /**
     * Shared by both load paths and returned as it is by getShops, so callers see each later load
     * replace its contents.
     */
    private var nearShops = ArrayList<IShop>()

    override fun attachView(baseView: View2) {
        if (baseView is NearShopStateView) this.nearShopView = baseView
    }

    override fun release() {
        this.nearShopView = null
    }

    /**
     * Returns the live list, not a copy, so it always reflects the latest finished load.
     */
    override fun getShops(): List<IShop> {
        return this.nearShops
    }

    /**
     * firstLoad decides only the hideLoading call; the request sent is the same either way.
     */
    override fun loadNearShops(location: Location, firstLoad: Boolean) {
        // On a first load the loading frame, with any network error in it, is hidden.
        if (firstLoad) nearShopView?.hideLoading()
        // Zero in either coordinate counts as no location. The view gets an empty list and no
        // request is made.
        if (location.latitude == 0.0 || location.longitude == 0.0) {
            nearShopView?.showStateShops(emptyList())
            return
        }
        // Radius "10" and a count of 20 are the same values reloadNearShops() sends.
        ServiceLocator.getService(ShopService::class.java).findStores(
                location.latitude.toString(),
                location.longitude.toString(),
                "10",
                20,
                object : ShopService.ShopListCallback {
                    // Nothing happens on finish; the view is updated only in onShopsLoaded and
                    // onFailed.
                    override fun onFinished() {

                    }

                    override fun onShopsLoaded(shopList: MutableList<IShop>) {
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

                    // On failure nearShops keeps the previous result, because it is cleared only
                    // when shops arrive.
                    override fun onFailed(errorCode: Int, message: String?) {
                        nearShopView?.showStateError(errorCode, message)
                    }

                }
        )
    }

    /**
     * Builds the rows: one title row marked first, then one ShopNearItem per shop, in the order
     * the service returned them. For example, two shops make three rows.
     */
    private fun callbackNearShops(shops: List<IShop>) {
        val data = ArrayList<ItemInfo>()
        // The title item always comes first, so positions in the view's data are one ahead of
        // positions in shops.
        data.add(ShopTitleItem(StringUtils.getStringFromResource(R.string.near_shop), true))
        shops.forEach {
            // The distance is set on each shop before it is wrapped, so whatever setShopDistance
            // writes is already there when the row is built.
            ServiceLocator.getService(LocationService::class.java)
                    .setShopDistance(it)
            data.add(ShopNearItem(it))
        }
        // The view gets a new list on every call; this class keeps no reference to the rows.
        nearShopView?.showStateShops(data)
    }

    /**
     * Unlike loadNearShops, this does not check for zero coordinates and does not update the
     * cached nearest shop.
     */
    override fun reloadNearShops(location: LocationInfo) {
        // Takes a LocationInfo rather than a Location, but sends the coordinates the same way, as
        // decimal strings from toString.
        ServiceLocator.getService(ShopService::class.java).findStores(location.latitude.toString(),
                location.longitude.toString(),
                "10",
                20,
                object : ShopService.ShopListCallback {
                    override fun onFinished() {

                    }

                    override fun onShopsLoaded(shopList: MutableList<IShop>) {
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

                    // As in loadNearShops, a failure leaves nearShops as it was.
                    override fun onFailed(errorCode: Int, message: String?) {
                        nearShopView?.showStateError(errorCode, message)
                    }

                }
        )
    }

    /** A marker tapped on the map: the list and map show it already, nothing more to load. */
    override fun onMarkerSelected(item: LocationItem) {
    }
}
