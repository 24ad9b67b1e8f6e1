/*
 * View side of an address list screen: it receives the list items to show, and turns an empty
 * state on or off.
 */
package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface AddressListView extends View2 {
    void showAddressList(List<ItemInfo> items);

    void showEmptyState();

    void hideEmptyState();
}
