/*
 * Presenter contract for picking a location: search by city or near the current position, move the
 * map camera, and handle a chosen Location.
 */
package com.elsazo.mxsa.modules.location.choose.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;

public interface ChooseContactPresenter extends Presenter {
    void searchCity(String city);

    void searchAroundCurrentLocation();

    void moveCameraToCurrentLocation();

    void onLocationSelected(Location location);

    void moveCameraTo(Location location);
}
