/*
 * View side of the contact list: it shows a non-null item list, hides the loading state, or shows
 * an empty state.
 */
package com.elsazo.mxsa.modules.message.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface MessageContactView extends View2 {

    void showContacts(@NonNull List<ItemInfo> itemInfoList);

    void hideLoading();

    void showEmpty();
}
