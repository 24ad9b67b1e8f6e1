/*
 * Receives results for the mine page: the whole item list, and a floating image whose URL must not
 * be null.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface ContactView extends View2 {

    void showContacts(List<ItemInfo> items);

    void showFloatImage(@NonNull String imageUrl, String link);

}
