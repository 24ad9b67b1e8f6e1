/*
 * Callback receiving the CityBean a user picks on the city screen.
 */
package com.elsazo.mxsa.modules.location.city;

import com.elsazo.mxsa.modules.location.city.city.CityBean;

public interface SelectCityListener {
    void onCitySelected(CityBean cityBean);
}
