/*
 * save receives the picked place's address as the key, together with the shop rows found near it;
 * the search page closes right after the call.
 */
package com.elsazo.mxsa.modules.shop.search;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.List;

/**
 * Takes the shops that the shop search found for the words; the page that opens the search leaves
 * one in the cache under "search_result_key".
 */
public interface SearchResultCache {
    void save(String key, List<ItemInfo> shops);
}
