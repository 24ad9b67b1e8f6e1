/*
 * The shop search activity calls setFrom and then loadHistory once at start, cacheSearchText
 * before each place search, and searchShop when a place is picked.
 */
package com.elsazo.mxsa.modules.shop.search.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;

/**
 * The shop search page's presenter: shops near a place, and the words searched before.
 */
public interface IShopSearchPresenter extends Presenter {

    /**
     * Where the search was opened from ("near", "location"); "location" searches all shops.
     */
    void setFrom(String from);

    void searchShop(Location location);

    void cacheSearchText(String text);

    void loadHistory();
}
