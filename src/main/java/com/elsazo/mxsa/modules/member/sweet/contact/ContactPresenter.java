package com.elsazo.mxsa.modules.member.sweet.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter for the sweet rules screen: loads the rules and signs in for the day.
 */
public interface ContactPresenter extends Presenter {

    void signIn();

    void loadRules();
}
