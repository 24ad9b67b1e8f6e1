package com.elsazo.mxsa.modules.location.city.contact;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;

import java.util.List;

/**
 * Receives the letter list for the alphabet index.
 */
public interface CityModelListView extends View2 {
    void showCityModels(@i0 List<CityLetter> cityModels);
}
