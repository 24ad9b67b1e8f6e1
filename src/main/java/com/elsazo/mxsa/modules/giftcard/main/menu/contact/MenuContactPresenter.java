/*
 * Presenter contract for the gift card menu screen, which loads the menu entries and the banners.
 */
package com.elsazo.mxsa.modules.giftcard.main.menu.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface MenuContactPresenter extends Presenter {

    void loadMenu();
    void loadBanners();
}
