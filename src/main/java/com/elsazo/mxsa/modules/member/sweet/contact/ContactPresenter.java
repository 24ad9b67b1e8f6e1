package com.elsazo.mxsa.modules.member.sweet.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter for the contact rules screen; its view receives either a rule list or the empty state.
 */
public interface ContactPresenter extends Presenter {

    void loadData();

    void refresh();
}
