/*
 * A message fragment backed by an ExtMessagePresenter; after the base setup creates and attaches
 * the presenter and schedules the first reload, it also asks that presenter to load contacts.
 */
package com.elsazo.mxsa.modules.message.fragment;

import com.elsazo.mxsa.modules.message.contact.MessageContactPresenter;
import com.elsazo.mxsa.modules.message.contact.ExtMessagePresenter;

public class ExtendedMessageFragment extends BaseMessageFragment {

    @Override
    public void initOthers() {
        super.initOthers();
        presenter.loadContacts();
    }

    @Override
    public MessageContactPresenter createPresenter() {
        return new ExtMessagePresenter();
    }
}
