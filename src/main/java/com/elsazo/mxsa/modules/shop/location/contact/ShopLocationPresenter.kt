/*
 * Places shop markers on the AMap map held by the attached ShopMapView and centres its camera.
 * showResult accepts a single shop, a location or a list, and wraps shops in LocationItem. It then
 * routes them through updateLocation, which moves the camera only for index 0, and addMarker,
 * which picks an icon from the shop status. The zoom field set through setZoom is read on every
 * camera move, so it must be set before showResult for that call to use it. Map and view calls go
 * through the nullable view, so nothing happens before attachView or after release.
 */
package com.elsazo.mxsa.modules.shop.location.contact

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.elsazo.glide.R
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.StringUtils
import com.elsazo.mxsa.modules.location.location.LocationInfo
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.IShop
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem
import com.elsazo.mxsa.modules.shop.ShopStatusHelper
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem
import com.elsazo.service.ServiceLocator

class ShopLocationPresenter : ShopLocationView {

    private var view: ShopMapView? = null

    /**
     * Zoom level used for camera moves until setZoom replaces it.
     */
    private var zoom = 15F

    override fun attachView(baseView: View2) {
        if (baseView is ShopMapView) {
            view = baseView
        }
    }

    override fun release() {
        view = null
    }

    override fun showResult(data: Any?) {
        when (data) {
            is IShop -> {
                val item = LocationItem()
                item.location = data
                updateLocation(item, 0)
            }
            is LocationInfo -> {
                // A LocationInfo that is not a LocationItem only moves the camera, because
                // addMarker draws nothing for it.
                updateLocation(data, 0)
            }
            is List<*> -> {
                // An empty list recentres on the current device location and then shows the
                // no-shops state.
                if (data.isEmpty()) {
                    // The device location is passed as it is, so addMarker skips it and no marker
                    // is drawn for it.
                    val location = ServiceLocator.getService(LocationService::class.java).location
                    updateLocation(location, 0)
                    view?.showNoShops()
                } else {
                    val list = ArrayList<IShop>()
                    // A ShopNearItem contributes its mxbcShop, and elements that are neither IShop
                    // nor ShopNearItem are dropped.
                    for (any in data) {
                        if (any is IShop) {
                            list.add(any)
                        } else if (any is ShopNearItem) {
                            val mxbcShop = any.mxbcShop
                            list.add(mxbcShop)
                        }
                    }
                    showShops(list)
                }
            }
        }
    }

    override fun setZoom(zoom: Float) {
        this.zoom = zoom
    }

    private fun showShops(shopNearList: List<IShop>) {
        // The list is walked in reverse, so the shop at index 0 is handled last. For [A, B, C] the
        // order is C, B, A, and only A moves the camera and triggers showShopMarker.
        for (near in shopNearList.reversed()) {
            val item = LocationItem()
            item.location = near
            updateLocation(item, shopNearList.indexOf(near))
            addMarker(item, shopNearList.indexOf(near))
        }
    }

    override fun showPois(item: LocationInfo?, index: Int) {
        item?.let {
            // Passing 1 keeps showShopMarker from firing, and nothing is drawn unless the item is
            // a LocationItem with a location.
            addMarker(it, 1)
        }
    }

    private fun updateLocation(item: LocationInfo, index: Int) {
        // Index 0 marks the primary location, the only one that centres the camera.
        if (index == 0) {
            moveCamera(item)
        }
        addMarker(item, index)
    }

    private fun addMarker(item: LocationInfo, index: Int) {
        // Only a LocationItem with a non-null location gets a marker, and every other LocationInfo
        // is ignored here.
        if (item is LocationItem) {
            item.location?.let {
                // status 3 is shown as busy, 2 and 4 as closed
                val markerOptions = when (ShopStatusHelper.getStatus(it)) {
                    3
                    -> MarkerOptions()
                            .position(LatLng(item.latitude, item.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_busy))
                            .title(StringUtils.truncateString(it.storeName, 16, true))
                            .snippet(StringUtils.truncateString(it.address, 16, true))
                            .draggable(false)

                    2,
                    4 -> {
                        MarkerOptions()
                                .position(LatLng(item.latitude, item.longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_closed))
                                .title(StringUtils.truncateString(it.storeName, 16, true))
                                .snippet(StringUtils.truncateString(it.address, 16, true))
                                .draggable(false)
                    }
                    else -> {
                        // Any other status, including values not listed above, gets the normal
                        // icon. In every branch, title and address are passed through
                        // StringUtils.truncateString with 16 and true.
                        MarkerOptions()
                                .position(LatLng(item.latitude, item.longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_normal))
                                .title(StringUtils.truncateString(it.storeName, 16, true))
                                .snippet(StringUtils.truncateString(it.address, 16, true))
                                .draggable(false)
                    }
                }
                // If the map or the added marker is null, nothing further happens. Otherwise the
                // item is stored in the marker's object field and the marker is handed to the
                // view.
                view?.getMap()?.addMarker(markerOptions)?.let { marker ->
                    marker.`object` = item
                    if (index == 0) {
                        view?.showShopMarker(item)
                    }
                    view?.showMarker(marker)
                }
            }
        }
    }

    private fun moveCamera(item: LocationInfo) {
        val loc = LatLng(item.latitude, item.longitude)
        // Tilt and bearing are fixed at 0, so the map faces north with no tilt at the current
        // zoom.
        val cameraPosition = CameraPosition(loc, zoom, 0f, 0f)
        view?.moveCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition))
    }
}
