package com.elsazo.mxsa.modules.main.fragment.mine.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter contract for the contact screen; binding, removal and progress calls are driven from
 * the view.
 */
public interface ContactPresenter extends Presenter {

    void loadContacts();

    void refreshContacts();

    void bindContact(String contact, String msg);

    void removeContact(String closeContact);

    void showProgress();

    void hideProgress();

    void onContactsLoaded();

    void onContactsEmpty();

    void onStart();

    void onStop();

}
