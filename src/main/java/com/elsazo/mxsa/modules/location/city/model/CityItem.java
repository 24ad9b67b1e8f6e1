/*
 * Wraps a CityBean as an adapter row with group type 0 and item type 5, and lets that row be
 * serialized together with its bean.
 */
package com.elsazo.mxsa.modules.location.city.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.location.city.city.CityBean;

import java.io.Serializable;

public class CityItem implements ItemInfo, Serializable {

    /**
     * Serializing a CityItem succeeds only if the referenced CityBean is itself serializable.
     */
    public static final long serialVersionUID = 8096228166167850290L;

    public CityBean cityBean;

    public CityItem(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
