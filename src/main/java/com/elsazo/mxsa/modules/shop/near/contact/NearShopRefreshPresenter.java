/*
 * Presenter contract with a single argument-free refresh call.
 */
package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface NearShopRefreshPresenter extends Presenter {

    void refresh();

}
