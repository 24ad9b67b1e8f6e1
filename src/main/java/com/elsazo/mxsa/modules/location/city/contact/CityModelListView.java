/*
 * View callback that receives a list of CityLetter entries to display; the list is annotated
 * non-null.
 */
package com.elsazo.mxsa.modules.location.city.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.location.city.model.CityLetter;

import java.util.List;

public interface CityModelListView extends View2 {
    void showCityModels(@NonNull List<CityLetter> cityModels);
}
