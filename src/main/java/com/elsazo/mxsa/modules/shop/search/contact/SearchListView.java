package com.elsazo.mxsa.modules.shop.search.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

/**
 * View that receives search results and the search history as adapter items.
 */
public interface SearchListView extends View2 {

    /**
     * Results must not be null; an empty list is how "no results" is passed.
     */
    void showResults(@NonNull List<ItemInfo> list);

    void showHistory(List<ItemInfo> list);

}
