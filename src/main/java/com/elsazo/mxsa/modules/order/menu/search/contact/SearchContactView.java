/*
 * Declares the search operations: loading, saving and clearing keyword history, loading a shop's
 * hot words, and taking a keyword with the items it matched.
 */
package com.elsazo.mxsa.modules.order.menu.search.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;

import java.util.List;

public interface SearchContactView extends Presenter {
    void loadHistory();

    /**
     *
     * @param keyword 搜索的关键字
     * @param items 搜索匹配到的商品列表
     */
    void showSearchResult(String keyword, List<ItemInfo> items);

    void loadHotWords(String shopId);

    void saveKeyword(String keyword);

    void clearHistory();
}
