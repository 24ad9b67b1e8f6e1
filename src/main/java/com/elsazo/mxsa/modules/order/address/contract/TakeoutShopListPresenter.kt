/*
 * Loads the shops that can deliver to a takeout address and sends the attached view either one
 * shop to open or a list that starts with the address item. loadShops settles the coordinates and
 * the address item, then calls one of two cart endpoints. Both callbacks lead to dealShopList on
 * success or onLoadShopFail on failure. The in-range and out-of-range lists are fields, so they
 * survive between responses. Every view call is null-safe, so a response that arrives after
 * release updates nothing.
 */
package com.elsazo.mxsa.modules.order.address.contract

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.location.location.Location
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.modules.shop.Shop
import com.elsazo.mxsa.modules.shop.ShopStatusHelper
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class TakeoutShopListPresenter : ConfirmAddressView {

     private var takeoutShopListView: TakeoutInfoView? = null

     private var takeoutInfoItem: TakeoutInfoItem = TakeoutInfoItem()

     /**
      * Both coordinates start at 0.0. If neither a location nor an item supplies them, the request
      * sends "0.0".
      */
     private var latitude: Double? = 0.0

     private var longitude: Double? = 0.0

     /**
      * Replaced only when a response contains "inRange". Otherwise the previous response's list is
      * reused.
      */
     private var inShopList: List<ShopInfo> = ArrayList()

     private var outShopList: List<ShopInfo> = ArrayList()

    override fun release() {
        takeoutShopListView = null
    }

    override fun attachView(baseView: View2) {
        // A view of any other type is ignored, and whatever view was attached before stays
        // attached.
        if (baseView is TakeoutInfoView) {
            takeoutShopListView = baseView
        }
    }

     /**
      * Even on failure, the address item is shown so the list is not empty.
      */
     private fun onLoadShopFail() {
        val dataList = ArrayList<ItemInfo>()
        dataList.add(takeoutInfoItem)
        takeoutShopListView?.showShopItems(dataList)
    }

    override fun loadShops(location: Location?, mTakeoutInfoItem: TakeoutInfoItem?, couponRuleId: String?, shopId: MutableList<String>?) {
        // Returns early only when the location is missing or null and no item was passed either.
        if (location == null || location.isNull()) {
            if (mTakeoutInfoItem == null) {
                return
            }
        }
        if (location != null && !location.isNull()) {
            takeoutInfoItem.location = location.address
            latitude = location.latitude
            longitude = location.longitude
        }
        // A passed item replaces takeoutInfoItem as a whole. This drops the location address set
        // just above, and the item's coordinates override the location's.
        mTakeoutInfoItem?.let {
            takeoutInfoItem = mTakeoutInfoItem
            takeoutInfoItem.address = it.address
            latitude = it.latitude
            longitude = it.longitude
        }
        // A null or empty couponRuleId takes the nearby-shops request. Otherwise the coupon
        // request is sent, restricted to shopId.
        if (TextUtils.isEmpty(couponRuleId)) {
            // 非优惠券下单，请求附近门店
            NetworkManager.getInstance().cartApi.findDeliverableShops(latitude.toString(), longitude.toString(), "20", 20)
                    .subscribe(object : ResponseCallback() {
                        override fun onSuccess(result: JSONObject) {
                            dealShopList(result)
                        }

                        override fun onFailure(errorCode: Int, errorMsg: String) {
                            ToastUtils.showSafely(errorMsg)
                            onLoadShopFail()
                        }
                    })
        } else {
            // 优惠券下单，指定门店
            NetworkManager.getInstance().cartApi.getDeliverableShopsWithCoupon(latitude.toString(), longitude.toString(),
                    "10", couponRuleId, shopId)
                    .subscribe(object : ResponseCallback() {
                        override fun onSuccess(result: JSONObject) {
                            dealShopList(result)
                        }

                        override fun onFailure(errorCode: Int, errorMsg: String) {
                            ToastUtils.showSafely(errorMsg)
                            onLoadShopFail()
                        }
                    })
        }
    }

     /**
      * Picks what to show in priority order: the recommended shop, then the first qualifying
      * in-range shop while editing, then the full list.
      */
     private fun dealShopList(jsonObject: JSONObject) {
        if (jsonObject.containsKey("inRange")) {
            val outPoiList = jsonObject.getJSONArray("inRange").toJavaList(Shop::class.java)
            inShopList = outPoiList
        }
        if (jsonObject.containsKey("outRange")) {
            val outPoiList = jsonObject.getJSONArray("outRange").toJavaList(Shop::class.java)
            outShopList = outPoiList
        }
        // 是否推荐门店
        if (jsonObject.containsKey("isRecommend")) {
            val isRecommend = jsonObject.getBoolean("isRecommend")
            if (isRecommend) {
                // 如果存在推荐门店，直接展示该门店
                jsonObject.getJSONObject("recommendedShop")?.let {
                    val shopInfo = it.toJavaObject(Shop::class.java)
                    takeoutShopListView?.openRecommendedShop(shopInfo)
                    return
                }
            }
        }
        // 编辑态时，直接展示外卖状态为 8 的门店
        takeoutShopListView?.let {
            if (it.isEditable()) {
                // Shops are checked in inRange order, and the first one whose takeout status is 8
                // is opened.
                for (shop in inShopList) {
                    if (ShopStatusHelper.getTakeoutStatus(shop) == 8) {
                        takeoutShopListView?.openRecommendedShop(shop)
                        return
                    }
                }
            }
        }
        // 门店列表
        val dataList = ArrayList<ItemInfo>()
        // For example, 2 in-range shops and 1 out-of-range shop give four items: the address, two
        // takeout items, and one item marked as unable to deliver.
        if (inShopList.isEmpty() && outShopList.isEmpty()) {
            // 不存在可选门店时，只显示地址项
            dataList.add(takeoutInfoItem)
            takeoutShopListView?.showShopItems(dataList)
        } else {
            // 存在可选门店
            dataList.add(takeoutInfoItem)
            for (shop in inShopList) {
                val item = ShopNearItem(shop)
                item.isTakeout = true
                dataList.add(item)
            }
            for (shop in outShopList) {
                val item = ShopNearItem(shop)
                item.isCanNotDeliver = true
                item.isTakeout = true
                dataList.add(item)
            }
            takeoutShopListView?.showShopItems(dataList)
        }
    }

    override fun showAddressOnly() {
        // Shows only the current address item, with no request, through showItems instead of
        // showShopItems.
        val dataList = ArrayList<ItemInfo>()
        dataList.add(takeoutInfoItem)
        takeoutShopListView?.showItems(dataList)
    }

}
