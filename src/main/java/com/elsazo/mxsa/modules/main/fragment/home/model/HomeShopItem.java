/*
 * Pairs a shop with a city name. There are no setters, so the public fields are the only way to
 * fill it, and it is not an ItemInfo list row.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

/**
 * The shop shown on the home sticker bar, with the city it was located in.
 */
public class HomeShopItem implements Serializable {
    public static final long serialVersionUID = 1L;
    public ShopInfo mxbcShop;
    public String city;

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public String getCity() {
        return city;
    }
}
