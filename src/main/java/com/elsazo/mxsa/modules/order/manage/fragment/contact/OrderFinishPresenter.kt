/*
 * Presents a paged list of orders to a list view and handles reordering. refresh loads page 1 and
 * replaces the list, while loadMore fetches the next page and appends it. Both paths then ask for
 * point info for that page's shops, which fills the already-shown OrderItems in place and calls
 * refreshItems. The page counter, the shop ids already queried and the banner item are state
 * shared across these calls, so refresh must run before loadMore to reset them. Every view call
 * goes through orderView, which attachView sets and release clears.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.contact

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.model.OneMoreinfo
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderBannerItem
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderFooterItem
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem
import com.elsazo.mxsa.modules.order.menu.model.PointInfo
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

/**
 * The page presenter of finish orders
 */
open class OrderFinishPresenter : OrderManageView {

    /**
     * Null until attachView receives an OrderManageListView, and null again after release; every
     * callback uses ?. so replies that arrive without a view are dropped.
     */
    private var orderView: OrderManageListView? = null
    /**
     * Next page number to request; refresh resets it to 1 and each non-empty page response
     * advances it, so an empty page is requested again on the next loadMore.
     */
    private var page = 1
    private var pageSize = 10

    /**
     * Shop ids already sent to loadPointInfo since the last refresh, kept so a shop is not queried
     * twice across pages.
     */
    private val pointShops = arrayListOf<String>()

    /**
     * Header item whose banners may be set by a subclass; it goes into the list only while banners
     * is non-null.
     */
    protected val orderBannerItem = OrderBannerItem()

    /**
     * Fetches the consignee address for a takeout reorder and only then reports the reorder as
     * ready; on failure the server message is toasted and onReorderReady is never called.
     */
    private fun requestConsigneeAddressInfo(consigneeAddressId: String) {
        NetworkManager.getInstance().getAccountApi().getConsigneeAddress(consigneeAddressId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    val takeoutInfoItem = jsonObject.toJavaObject(TakeoutInfoItem::class.java)
                    // The address is stored under "key_order_takeout_info" before onReorderReady,
                    // so whatever reads that cache after this point sees it.
                    ServiceLocator.getService(CacheService::class.java).saveCache("key_order_takeout_info", takeoutInfoItem)
                    orderView?.onReorderReady()
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtils.showSafely(msg)
                }
            })
    }

    /**
     * Asks the server to rebuild the cart from the given order's code; onReorderReady follows once
     * any needed address has been cached.
     */
    override fun reorder(orderDetailResp: OrderDetailResp?) {
        NetworkManager.getInstance().cartApi.reorderOneMore(orderDetailResp?.orderCode)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // Only takeout orders need the consignee address; other orders go straight to
                    // onReorderReady.
                    if (orderDetailResp!!.isOrderTakeOut) {
                        val oneMoreinfo = jsonObject.toJavaObject(OneMoreinfo::class.java)
                        requestConsigneeAddressInfo(oneMoreinfo.consigneeAddressId)
                    } else {
                        orderView?.onReorderReady()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    ToastUtils.showSafely(msg)
                }
            })
    }

    /**
     * Views of any other type are ignored and leave the current orderView unchanged.
     */
    override fun attachView(baseView: View2) {
        if (baseView is OrderManageListView) {
            this.orderView = baseView
        }
    }

    /**
     * When logged out, no order request is made and only the banner header is shown.
     */
    override fun refresh(orderType: Int) {
        val accountService = ServiceLocator.getService(AccountService::class.java)
        if (accountService.isLogin) {
            // The page number and shop ids are reset before the request so the response starts a
            // fresh list and all of its shops are queried for point info.
            page = 1
            if (pointShops.isNotEmpty()) {
                pointShops.clear()
            }
            NetworkManager.getInstance().getCartApi().getOrderList(orderType, page, pageSize)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        analysisMoreOrderList(jsonObject)
                    }
                })
            return
        }
        loadUnloginBanner()
    }

    /**
     * Builds the first page with the banner in front and replaces the view's list.
     */
    private fun analysisMoreOrderList(jsonObject: JSONObject) {
        val orderDetailRespList = jsonObject.getJSONArray("list").toJavaList(OrderDetailResp::class.java)
        val itemInfoList = arrayListOf<ItemInfo>()

        if (orderBannerItem.banners != null) {
            itemInfoList.add(orderBannerItem)
        }

        // With no orders the list holds only the banner, if any; setItemsWithHeader is used when a
        // banner exists, otherwise showList gets the list.
        if (orderDetailRespList.isNullOrEmpty()) {
            if (orderBannerItem.banners != null) {
                orderView?.setItemsWithHeader(itemInfoList)
            } else {
                orderView?.showList(itemInfoList)
            }

            orderView?.hideLoading()
        } else {
            for (orderDetailResp in orderDetailRespList) {
                val orderItem = OrderItem()
                orderItem.orderDetail = orderDetailResp
                val shopId = orderDetailResp.shopId
                // Each shop id is kept once, so three orders from the same shop yield one entry in
                // the query.
                if (shopId != null && !pointShops.contains(shopId)) {
                    pointShops.add(shopId)
                }
                itemInfoList.add(orderItem)
            }
            // The point query runs asynchronously and later edits the OrderItems in itemInfoList,
            // which is the same list handed to showList below.
            loadPointInfo(pointShops, itemInfoList)
            // A page shorter than pageSize is taken as the last one: for example, 4 orders give 4
            // items, 4 < 10, so a footer is added and loading stops.
            if (itemInfoList.size < pageSize) {
                itemInfoList.add(OrderFooterItem())
                orderView?.hideLoading()
            }
            orderView?.showList(itemInfoList)
            page++
        }
    }

    /**
     * Requests the page numbered by page, which refresh or the previous non-empty response set.
     */
    override fun loadMore(orderType: Int) {
        NetworkManager.getInstance().getCartApi().getOrderList(orderType, page, pageSize)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    analysisOrderList(jsonObject)
                }
            })
    }

    private fun analysisOrderList(jsonObject: JSONObject) {
        val orderDetailRespList = jsonObject.getJSONArray("list").toJavaList(OrderDetailResp::class.java)
        val itemInfoList = arrayListOf<ItemInfo>()
        // Holds only the shops first seen on this page, so loadPointInfo queries those and not the
        // ones from earlier pages already stored in the field.
        val pointShops = arrayListOf<String>()

        // An empty page ends the list with a footer, and page is not advanced.
        if (orderDetailRespList.isNullOrEmpty()) {
            itemInfoList.add(OrderFooterItem())
            orderView?.appendList(itemInfoList)
            orderView?.hideLoading()
        } else {
            for (orderDetailResp in orderDetailRespList) {
                val orderItem = OrderItem()
                orderItem.orderDetail = orderDetailResp
                val shopId = orderDetailResp.shopId
                if (shopId != null && !this.pointShops.contains(shopId)) {
                    this.pointShops.add(shopId)
                    pointShops.add(shopId)
                }
                itemInfoList.add(orderItem)
            }
            loadPointInfo(pointShops, itemInfoList)
            if (itemInfoList.size < pageSize) {
                itemInfoList.add(OrderFooterItem())
                orderView?.hideLoading()
            }
            orderView?.appendList(itemInfoList)
            page++
        }
    }

    /**
     * For a logged-in user, queries point info for the given shops, attaches each PointInfo to the
     * OrderItems with the same shopId, then asks the view to redraw. An empty shop list or an
     * empty reply changes nothing. When logged out, it shows the banner header instead.
     */
    override fun loadPointInfo(shops: MutableList<String>?, itemInfoList: MutableList<ItemInfo>?) {
        val accountService = ServiceLocator.getService(AccountService::class.java)
        if (accountService.isLogin) {
            if (shops.isNullOrEmpty()) {
                return
            }
            NetworkManager.getInstance().cartApi.querySchedule(shops)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonArray: JSONArray) {
                        if (jsonArray.isEmpty()) {
                            return
                        }
                        val pointInfoList = jsonArray.toJavaList(PointInfo::class.java)
                        for (pointInfo in pointInfoList) {
                            if (itemInfoList != null) {
                                for (itemInfo in itemInfoList) {
                                    if (itemInfo is OrderItem) {
                                        val orderDetail = itemInfo.orderDetail
                                        if (orderDetail.shopId == pointInfo.shopId) {
                                            itemInfo.setPointInfo(pointInfo)
                                            pointInfo.shopId = ""
                                        }
                                    }
                                }
                            }
                        }
                        orderView?.refreshItems()
                    }
                })

            return
        }

        loadUnloginBanner()
    }

    /** 未登录时展示banner广告 */
    protected fun loadUnloginBanner() {
        // Shows a list holding only the banner header, or an empty list when no banners are set.
        val list = arrayListOf<ItemInfo>()

        if (orderBannerItem.banners != null) {
            list.add(orderBannerItem)
        }

        orderView?.setItemsWithHeader(list)
    }

    /**
     * After this, pending network replies no longer reach the view.
     */
    override fun release() {
        this.orderView = null
    }

    override fun showOrderDetailLegacy(orderDetail: OrderDetailResp?) {}
}
