/*
 * View callback that receives the city list rows as ItemInfo entries; the list is annotated
 * non-null.
 */
package com.elsazo.mxsa.modules.location.city.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface CityItemListView extends View2 {
    void showCityItems(@NonNull List<ItemInfo> cityItems);
}
