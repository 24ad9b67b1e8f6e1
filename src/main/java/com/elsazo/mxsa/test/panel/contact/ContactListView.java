/*
 * View contract that receives the adapter items for the contact list.
 */
package com.elsazo.mxsa.test.panel.contact;

import java.util.List;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

public interface ContactListView extends View2 {

    void showContacts(List<ItemInfo> items);

}
