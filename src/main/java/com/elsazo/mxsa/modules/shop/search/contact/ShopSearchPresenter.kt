/*
 * Drives a shop search screen: searchShop queries ShopService by coordinates and shows the results
 * as ShopNearItem rows in a SearchListView. Past search texts live as one list under
 * SEARCH_HISTORY_KEY in PreferenceService. setFrom picks the query: "location" asks findAllStores,
 * while any other value, null included, asks findStores with an extra argument of 10.
 * cacheSearchText updates the history on a ThreadPoolManager thread, and loadHistory reads it back
 * through the same two-character rule. attachView must supply a SearchListView before anything is
 * shown, and release drops it so later callbacks do nothing.
 */
package com.elsazo.mxsa.modules.shop.search.contact

import android.text.TextUtils
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.PreferenceService
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.model.IShop
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem
import com.elsazo.mxsa.modules.shop.search.model.SearchHistoryItem
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager

class ShopSearchPresenter : IShopSearchPresenter {
    /**
     * Null before attachView gets a SearchListView and after release; results arriving then are
     * dropped by the safe calls.
     */
    private var shopSearchView: SearchListView? = null
    /**
     * Compared with "location" in searchShop; null falls through to findStores.
     */
    private var from: String? = null
    private var preferenceService = ServiceLocator.getService(PreferenceService::class.java)

    companion object {
        const val SEARCH_HISTORY_KEY = "shop_search_history"
    }

    override fun attachView(baseView: View2) {
        if (baseView is SearchListView) {
            shopSearchView = baseView
        }
    }

    /**
     * Builds a new list on each call, and an absent property yields the empty default, so the
     * history is simply empty.
     */
    private fun getHistory(): List<ItemInfo> {
        val list: List<SearchHistoryItem> = preferenceService.getProperty(SEARCH_HISTORY_KEY, emptyList<SearchHistoryItem>())
        val history = mutableListOf<ItemInfo>()
        // Only entries with at least two characters are shown
        list.forEach {
            if (!TextUtils.isEmpty(it.searchText) && it.searchText.length >= 2) {
                history.add(it)
            }
        }
        return history
    }

    override fun searchShop(location: Location?) {
        // A null location returns without touching the view, which keeps its previous results.
        if (location != null) {
            if (TextUtils.equals(from, "location")) {
                ServiceLocator.getService(ShopService::class.java).findAllStores(
                    location.latitude.toString(),
                    location.longitude.toString(),
                    "10",
                    object : ShopService.ShopListCallback {
                        override fun onShopsLoaded(shopList: MutableList<IShop>) {
                            val shops = mutableListOf<ItemInfo>()
                            shopList.forEach {
                                shops.add(ShopNearItem(it))
                            }
                            shopSearchView?.showResults(shops)
                        }

                        // A failure shows an empty result list rather than leaving old results on
                        // screen.
                        override fun onFailed(code: Int, msg: String?) {
                            shopSearchView?.showResults(emptyList())
                        }

                        override fun onFinished() {

                        }

                    })
            } else {
                ServiceLocator.getService(ShopService::class.java).findStores(
                    location.latitude.toString(),
                    location.longitude.toString(),
                    "10",
                    10,
                    object : ShopService.ShopListCallback {
                        override fun onShopsLoaded(shopList: MutableList<IShop>) {
                            val shops = mutableListOf<ItemInfo>()
                            shopList.forEach {
                                shops.add(ShopNearItem(it))
                            }
                            shopSearchView?.showResults(shops)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            shopSearchView?.showResults(emptyList())
                        }

                        override fun onFinished() {

                        }

                    })
            }

        }
    }

    override fun setFrom(from: String?) {
        this.from = from
    }

    override fun cacheSearchText(shopText: String?) {
        // Null, empty and one-character texts are never stored, matching the filter in getHistory.
        if (TextUtils.isEmpty(shopText)) {
            return
        }
        if (shopText!!.length < 2) {
            return
        }
        // The read, edit and save run off the caller's thread, and the caller gets no signal when
        // the save is done.
        ThreadPoolManager.getInstance().execute {
            val list = ArrayList<ItemInfo>()
            list.addAll(getHistory())
            val item = SearchHistoryItem(shopText)
            // Removing an entry equal to the new item and then inserting it at index 0 moves a
            // repeated search to the front. For example, if SearchHistoryItem equality follows its
            // text, saved [cd, ab] plus "ab" becomes [ab, cd].
            list.remove(item)
            list.add(0, item)
            // The whole list, newest first, overwrites the stored property.
            preferenceService.saveProperty(SEARCH_HISTORY_KEY, list)
        }
    }

    override fun loadHistory() {
        shopSearchView?.showHistory(getHistory())
    }

    override fun release() {
        shopSearchView = null
    }
}
