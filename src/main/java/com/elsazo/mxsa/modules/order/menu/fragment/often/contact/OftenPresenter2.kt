/*
 * Builds the item list for the often-ordered menu page from three sources loaded asynchronously:
 * recent paid orders, saved favorite tastes, and recommended product ids, each matched against the
 * current menu products. updateMenuProducts stores a flattened copy of the menu, requests
 * favorites and, while no guesses exist yet, calls refresh to fetch the recommended ids. Each
 * network callback stores its result in a field and then calls wrapOftenData, which rebuilds the
 * whole list from every field. Responses can arrive in any order, but the sections are always
 * emitted as orders, then favorites, then guesses.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.contact

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.FavoriteTasteItem
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.FavoriteTasteProduct
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.OrderDetailListItem
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.YouLikeItem
import com.elsazo.mxsa.modules.order.menu.model.ProductItem
import com.elsazo.mxsa.modules.order.menu.model.TextStickItem
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutItem
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class OftenPresenter2 : OftenPresenter {

    /**
     * Only an OftenView is kept. It is null before attachView and after release, and every use
     * goes through ?. so late callbacks still update state but draw nothing.
     */
    private var view: OftenView? = null
    private val orderList = mutableListOf<OrderDetailResp>()
    /**
     * Holds the flattened menu from updateMenuProducts. Both lookups search it linearly by
     * productId.
     */
    private val menuProductList = mutableListOf<ProductItem>()
    /**
     * Holds the raw recommended ids from refresh. Their order sets the order of the guessed items.
     */
    private val youLikeProductIdList = mutableListOf<String>()
    private val favoriteProductList2 = mutableListOf<FavoriteTasteProduct>()
    private val youLikeProductList = mutableListOf<ItemInfo>()

    private fun wrapOftenData() {
        // The list counts as empty only when all three sources are empty. The check uses the raw
        // favorites, before they are matched against the menu.
        if (orderList.isEmpty() && favoriteProductList2.isEmpty() && youLikeProductList.isEmpty()) {
            view?.showEmpty()
            return
        }
        val favoriteProductList = mutableListOf<FavoriteTasteItem>()
        // Favorites whose productId is not on the current menu are dropped, so the section can be
        // shorter than the server list.
        favoriteProductList2.forEach {
            val product = findMenuProduct(it)
            if (product != null) {
                val favoriteTasteItem = FavoriteTasteItem()
                favoriteTasteItem.productItem = product
                favoriteTasteItem.favoriteTaste = it
                favoriteProductList.add(favoriteTasteItem)
            }
        }
        val dataList = mutableListOf<ItemInfo>()
        if (orderList.isNotEmpty()) {
            val orderDetailListItem = OrderDetailListItem()
            orderDetailListItem.orderDetails = mutableListOf()
            orderDetailListItem.orderDetails.addAll(orderList)
            dataList.add(orderDetailListItem)
        }
        if (favoriteProductList.isNotEmpty()) {
            // 我收藏的口味
            dataList.add(TextStickItem("我收藏的口味"))
            // Only the first six matched favorites are shown. For example, nine matches show items
            // 0 through 5.
            if (favoriteProductList.size > 6) {
                dataList.addAll(favoriteProductList.subList(0, 6))
            } else {
                dataList.addAll(favoriteProductList)
            }
        }
        if (youLikeProductList.isNotEmpty()) {
            // 可能喜欢
            dataList.add(TextStickItem("可能喜欢"))
            dataList.addAll(youLikeProductList)
        }
        view?.setItems(dataList)
    }

    override fun refresh() {
        // The shop id is read from the cache as a nullable String and passed on unchanged.
        val shopId = ServiceLocator
            .get(CacheService::class.java)
            .getCache("key_shop_id") as String?
        NetworkManager.getInstance().cartApi.recommendProducts(shopId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(obj: JSONArray) {
                    // Each successful response replaces the previous ids rather than appending to
                    // them.
                    youLikeProductIdList.clear()
                    youLikeProductIdList.addAll(
                        obj.toJavaList(String::class.java)
                    )
                    loadGuessYouLikeProduct()
                }

                override fun onFailure(code: Int, msg: String?) {
                    // A failure only runs the base handling, so the previous ids and guesses stay
                    // as they were.
                    super.onFailure(code, msg)
                }
            })
    }

    fun loadGuessYouLikeProduct() {
        // Both the menu and the ids are needed; whichever arrives first returns here, and
        // updateMenuProducts calls refresh again only while the guessed list is empty.
        if (menuProductList.isEmpty() || youLikeProductIdList.isEmpty()) {
            return
        }
        youLikeProductList.clear()
        // index counts only matched products, so it has no gaps. For ids [a, b, c] where b is not
        // on the menu, a gets 0 and c gets 1.
        var index = 0
        youLikeProductIdList.forEach {
            val item = findProductById(it)
            if (item != null) {
                val product = YouLikeItem()
                product.product = item.product
                product.extraInfo = item.extraInfo
                product.exchangeInfo = item.exchangeInfo
                product.index = index
                index += 1
                youLikeProductList.add(product)
            }
        }
        if (youLikeProductIdList.isNotEmpty()) {
            wrapOftenData()
        }
    }

    private fun findProductById(id: String?): ProductItem? {
        // Any exception during the search is treated the same as "not found" and returns null.
        return try {
            for (item in menuProductList) {
                val info = item
                // menuProductList only holds ProductItem, and sold-out entries were already
                // flattened in updateMenuProducts, so the second branch is not reached with the current
                // contents.
                if (info is ProductItem && info.product.productId == id) {
                    return info
                } else if (item is OrderSoldOutItem) {
                    val wrapInfo = item
                    for (subItem in wrapInfo.soldOutProducts) {
                        if (subItem is ProductItem && subItem.product.productId == id) {
                            return subItem
                        }
                    }
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    override fun loadRecentOrders(shopId: String?) {
        // Orders load once per presenter; a later call does not reload them while the list is
        // non-empty.
        if (orderList.isNotEmpty()) {
            return
        }
        NetworkManager.getInstance().cartApi.getRecentPaidOrders()
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(obj: JSONObject) {
                    try {
                        // The orders are read from the "list" array of the response object.
                        val result = obj.getJSONArray("list")
                            .toJavaList(OrderDetailResp::class.java)
                        // The list is cleared only after parsing succeeds. A parse error is caught
                        // and ignored, which leaves the list empty and skips the redraw, so a
                        // later call will request the orders again.
                        orderList.clear()
                        orderList.addAll(result)
                        wrapOftenData()
                    } catch (e: Exception) {

                    }
                }
            })
    }

    override fun release() {
        view = null
    }

    override fun attachView(view: View2) {
        // A view of any other type is ignored and the current view is kept.
        if (view is OftenView) {
            this.view = view
        }
    }

    override fun updateMenuProducts(items: MutableList<ItemInfo>?) {
        menuProductList.clear()
        // A null items argument still clears the menu, so later lookups find nothing. Sold-out
        // groups are unpacked so that their products can also be matched.
        items?.forEach {
            if (it is ProductItem) {
                menuProductList.add(it)
            } else if (it is OrderSoldOutItem) {
                for (subItem in it.soldOutProducts) {
                    if (subItem is ProductItem) {
                        menuProductList.add(subItem)
                    }
                }
            }
        }
        // Favorites are re-requested on every menu update, because matching them depends on the
        // menu just stored.
        refreshFavoriteTaste()
        if (youLikeProductList.isEmpty()) {
            refresh()
        }
    }

    private fun refreshFavoriteTaste() {
        NetworkManager.getInstance().accountApi.getFavouriteTasteList()
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(obj: JSONArray) {
                    // The favorites are replaced as a whole and the list is rebuilt, even if the
                    // menu has not arrived yet. In that case no favorite matches until the next
                    // update.
                    favoriteProductList2.clear()
                    favoriteProductList2.addAll(obj.toJavaList(FavoriteTasteProduct::class.java))
                    wrapOftenData()
                }
            })
    }

    private fun findMenuProduct(product: FavoriteTasteProduct): ProductItem? {
        // The first menu item with an equal productId wins. Duplicates later in the menu are never
        // returned.
        for (item in menuProductList) {
            if (item.product.productId == product.productId) {
                return item
            }
        }
        return null
    }
}
