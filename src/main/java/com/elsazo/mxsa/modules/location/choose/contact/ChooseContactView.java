/*
 * View contract for picking a location: the presenter pushes a non-null list of Location results
 * and map camera updates to the screen through it.
 */
package com.elsazo.mxsa.modules.location.choose.contact;

import com.amap.api.maps.CameraUpdate;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.location.location.Location;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ChooseContactView extends View2 {

    void showLocations(@NotNull List<Location> locations);

    void moveCamera(CameraUpdate cameraUpdate);
}
