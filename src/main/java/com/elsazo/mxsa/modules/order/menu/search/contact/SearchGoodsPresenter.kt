/*
 * Backs the goods search panel. It keeps a keyword history as a JSON string array in preferences,
 * fetches a shop's hot words over the network, and filters already loaded menu items by name to
 * build suggestions. Results go to a SearchPanelView set through attachView, and every view call
 * is null-safe, so loads and saves still run before attach or after release but show nothing.
 * loadHistory, saveKeyword and clearHistory share one preference key, and the empty string written
 * by clearHistory reads as no history.
 */
package com.elsazo.mxsa.modules.order.menu.search.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.PreferenceService
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.order.menu.model.ProductItem
import com.elsazo.mxsa.modules.order.menu.search.model.HotWord
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class SearchGoodsPresenter : SearchContactView {

    /**
     * Nullable so that results arriving after release are dropped rather than reaching a detached
     * view.
     */
    private var view: SearchPanelView? = null
    private val historyKey = "search_goods_history"

    override fun release() {
        this.view = null
    }

    override fun attachView(baseView: View2) {
        // A view of another type is ignored, and any previously attached view stays in place.
        if (baseView is SearchPanelView) {
            this.view = baseView
        }
    }

    override fun loadHistory() {
        val history = ServiceLocator.getService(PreferenceService::class.java)
            .getProperty(historyKey, "") as String
        if (TextUtils.isEmpty(history)) {
            view?.showHistory(emptyList())
            return
        }
        // The stored string is the JSON array written by saveKeyword, with the newest keyword
        // first.
        val keywords = JSON.parseArray(history, String::class.java)
        view?.showHistory(keywords)
    }

    override fun loadHotWords(shopId: String) {
        NetworkManager
            .getInstance()
            .productApi
            .listHotProducts(shopId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(data: JSONArray) {
                    val list = data.toJavaList(HotWord::class.java)
                    view?.showHotWords(list)
                }

                override fun onFailure(code: Int, msg: String?) {
                    // On failure only the message is shown, and showHotWords is not called.
                    ToastUtils.showSafely(msg)
                }
            })
    }

    // Collects products whose names contain the text, including sold-out ones, without duplicate names
    override fun showSearchResult(text: String?, all: List<ItemInfo>?) {
        // An empty or null query returns without calling showSuggestions, so the view keeps
        // whatever it last showed.
        if (TextUtils.isEmpty(text)) {
            return
        }
        val result: MutableList<ItemInfo> = ArrayList()
        // Names already added, so the first item with a name wins: a product "Tea" followed by a
        // sold-out "Tea" yields only the first.
        val nameList: MutableSet<String> = HashSet()
        all?.forEach {
            if (it is ProductItem) {
                if (!nameList.contains(it.product.productName)) {
                    // The match is a case-sensitive substring test, so "tea" finds "Green tea" but
                    // not "Tea".
                    if (it.product.productName.contains(text!!)) {
                        result.add(it)
                        nameList.add(it.product.productName)
                    }
                }
            } else if (it is OrderSoldOutItem) {
                // Sold-out groups are searched one level deep, and only their ProductItem entries
                // are matched.
                it.soldOutProducts.forEach { product ->
                    if (product is ProductItem) {
                        if (!nameList.contains(product.product.productName)) {
                            if (product.product.productName.contains(text!!)) {
                                result.add(product)
                                nameList.add(product.product.productName)
                            }
                        }
                    }
                }
            }
        }
        view?.showSuggestions(result)
    }

    // Puts the text first and keeps the older entries after it without repeating it
    override fun saveKeyword(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Example: the stored list ["b","a"] with the text "a" becomes ["a","b"].
        val newKeywords = mutableListOf(text!!)
        val history = ServiceLocator.getService(PreferenceService::class.java)
            .getProperty(historyKey, "") as String
        if (!TextUtils.isEmpty(history)) {
            val oldKeywords = JSON.parseArray(history, String::class.java)
            oldKeywords.forEach {
                if (!TextUtils.equals(text, it)) {
                    newKeywords.add(it)
                }
            }
        }
        ServiceLocator.getService(PreferenceService::class.java)
            .saveProperty(historyKey, JSON.toJSONString(newKeywords))
    }

    override fun clearHistory() {
        // Stored as an empty string, which loadHistory treats as no history.
        ServiceLocator.getService(PreferenceService::class.java).saveProperty(historyKey, "")
        view?.showHistory(emptyList())
    }
}
