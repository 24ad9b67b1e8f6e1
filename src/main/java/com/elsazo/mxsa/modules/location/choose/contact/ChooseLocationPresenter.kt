/*
 * Backs a map location picker. It moves the map camera to a location and runs position searches
 * through LocationService, sending the found locations to the attached ChooseContactView. Both
 * current-location methods read the service's current location. searchAroundCurrentLocation goes
 * through onLocationSelected, so it searches around that point instead of moving the camera.
 * Results arrive on a listener and are dropped once release has cleared the view.
 */
package com.elsazo.mxsa.modules.location.choose.contact

import android.text.TextUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.service.ServiceLocator

class ChooseLocationPresenter : ChooseContactPresenter {
    override fun attachView(baseView: View2) {
        if (baseView is ChooseContactView) {
            chooseView = baseView
        }
    }

    override fun moveCameraToCurrentLocation() {
        val location = (ServiceLocator.getService(LocationService::class.java) as LocationService).location
        moveCameraTo(location)
    }

    override fun searchAroundCurrentLocation() {
        val location = (ServiceLocator.getService(LocationService::class.java) as LocationService).location
        onLocationSelected(location)
    }

    override fun moveCameraTo(location: Location?) {
        // A null location does nothing.
        location ?: return
        val center = LatLng(location.latitude, location.longitude)
        // Centres the map on the point at zoom level 16, with tilt and bearing both 0.
        val newPosition = CameraPosition(center, 16f, 0f, 0f)
        chooseView?.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition))
    }

    override fun release() {
        chooseView = null
    }

    override fun searchCity(address: String?) {
        // Null or empty text returns here, so the address!! below cannot throw.
        if (TextUtils.isEmpty(address)) {
            return
        }
        (ServiceLocator.getService(LocationService::class.java)).startSearchPosition(address!!, object: LocationService.OnSearchResultListener {
            override fun onSearchResults(locations: MutableList<Location>) {
                chooseView?.showLocations(locations)
            }
        })
    }

    private var chooseView: ChooseContactView? = null

    override fun onLocationSelected(location: Location?) {
        // Searches around the chosen point instead of by text, and shows the results the same way
        // searchCity does.
        location ?: return
        (ServiceLocator.getService(LocationService::class.java)).startSearchPosition(location, object: LocationService.OnSearchResultListener {
            override fun onSearchResults(locations: MutableList<Location>) {
                chooseView?.showLocations(locations)
            }
        })
    }
}
