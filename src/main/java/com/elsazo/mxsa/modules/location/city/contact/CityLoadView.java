package com.elsazo.mxsa.modules.location.city.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Callback for reporting that city loading failed.
 */
public interface CityLoadView extends Presenter {
    void onCityLoadFailed();
}
