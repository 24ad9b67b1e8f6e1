/*
 * A search term kept as a serializable list item; two items are equal when their texts match, with
 * null equal only to null.
 */
package com.elsazo.mxsa.modules.shop.search.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;

import java.io.Serializable;

public class SearchHistoryItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -3172027972035058946L;

    public String searchText;

    public SearchHistoryItem() {
        super();
    }

    public SearchHistoryItem(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof SearchHistoryItem)) {
            return false;
        }
        SearchHistoryItem otherItem = (SearchHistoryItem) obj;
        return TextUtils.equals(otherItem.searchText, this.searchText);
    }

    public String getSearchText() {
        return searchText;
    }

    @Override
    public int hashCode() {
        // Null is hashed as the empty string, so null and "" share a hash while staying unequal,
        // which keeps hashCode consistent with equals.
        return StringUtils.nullToEmpty(searchText).hashCode();
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public int getDataGroupType() {
        // Both type codes are 4, separating history rows from place items, which use 0.
        return 4;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
