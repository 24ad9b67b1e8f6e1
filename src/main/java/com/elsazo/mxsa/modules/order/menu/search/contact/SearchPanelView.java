/*
 * Declares what the search panel must render: hot words, suggested items and history keywords,
 * each passed as a non-null list.
 */
package com.elsazo.mxsa.modules.order.menu.search.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.menu.search.model.HotWord;

import java.util.List;

public interface SearchPanelView extends View2 {
    void showHotWords(@NonNull List<HotWord> words);

    void showSuggestions(@NonNull List<ItemInfo> suggestions);

    void showHistory(@NonNull List<String> keywords);
}
