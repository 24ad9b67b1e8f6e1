/*
 * A message fragment that keeps the base list behaviour unchanged and supplies a MessagePresenter.
 */
package com.elsazo.mxsa.modules.message.fragment;

import com.elsazo.mxsa.modules.message.contact.MessageContactPresenter;
import com.elsazo.mxsa.modules.message.contact.MessagePresenter;

public class DefaultMessageFragment extends BaseMessageFragment {
    @Override
    public MessageContactPresenter createPresenter() {
        return new MessagePresenter();
    }
}
