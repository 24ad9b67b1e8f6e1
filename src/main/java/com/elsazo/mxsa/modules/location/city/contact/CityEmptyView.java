package com.elsazo.mxsa.modules.location.city.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Loads the city list in the background.
 */
public interface CityEmptyView extends Presenter {
    void loadCities();
}
