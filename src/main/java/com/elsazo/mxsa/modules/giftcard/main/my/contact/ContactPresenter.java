/*
 * Presenter contract that adds one call, loadCards, to fetch cards for ContactView.
 */
package com.elsazo.mxsa.modules.giftcard.main.my.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface ContactPresenter extends Presenter {
    void loadCards();
}
