/*
 * Declares a screen contract, extending Presenter, for showing points of interest for a location
 * at an index, showing a result object, and setting a zoom level.
 */
package com.elsazo.mxsa.modules.shop.location.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.LocationInfo;

/**
 *  Shop Location
 */
public interface ShopLocationView extends Presenter {
    void showPois(LocationInfo location, int index);

    void showResult(Object o);

    void setZoom(float zoom);
}
