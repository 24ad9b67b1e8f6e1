/*
 * Presenter contract for loading, paging and reloading a contact list, plus two view-type
 * constants.
 */
package com.elsazo.mxsa.modules.message.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface MessageContactPresenter extends Presenter {
    void loadContacts();

    void loadNextPage();

    void reload();

    interface ViewType {
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
    }
}
