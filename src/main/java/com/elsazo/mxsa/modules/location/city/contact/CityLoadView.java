package com.elsazo.mxsa.modules.location.city.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Supplies the letters A to Z for the alphabet index.
 */
public interface CityLoadView extends Presenter {
    void loadAlphabet();
}
