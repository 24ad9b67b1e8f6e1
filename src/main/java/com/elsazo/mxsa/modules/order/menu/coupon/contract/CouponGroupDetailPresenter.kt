/*
 * Fetches the coupons of an order's coupon pack over the network, wraps each one in a history
 * detail item and passes the list to the attached CouponListView. attachView sets the view and
 * release clears it, so a response that arrives after release is dropped. One list field is reused
 * across loads.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.contract

import com.alibaba.fastjson.JSONArray
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupHistoryDetailItem
import com.elsazo.mxsa.modules.order.menu.resp.Coupon
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

@Suppress("PrivatePropertyName")
class CouponGroupDetailPresenter: CouponMessageView {

    private var couponGroupDetailView: CouponListView? = null
    /**
     * Cleared on each successful load before the new items are added.
     */
    private var list: MutableList<ItemInfo> = mutableListOf()

    override fun release() {
        couponGroupDetailView = null
    }

    override fun loadCoupons(orderId: String?) {
        val networkManager = NetworkManager.getInstance()
        networkManager.productLoader.getCouponPackInfo(orderId).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonArray: JSONArray) {
                //注意fastjson的转化方法
                val coupons: List<Coupon> = jsonArray.toJavaList(Coupon::class.java)
                // Clearing first makes a repeated load replace the earlier items instead of
                // appending to them.
                list.clear()
                coupons.forEach {
                    val historyDetailItem = CouponGroupHistoryDetailItem()
                    historyDetailItem.coupon = it
                    list.add(historyDetailItem)
                }
                // The view gets this same list object on every call.
                couponGroupDetailView?.showCoupons(list)
            }

            override fun onFailure(code: Int, msg: String?) {
                // On failure, the view is shown the last successful items again, or an empty list
                // if no load has succeeded yet, and then the message is toasted.
                couponGroupDetailView?.showCoupons(list)
                ToastUtils.showSafely(msg)
            }
        })
    }

    override fun attachView(baseView: View2?) {
        // Other view types are ignored.
        if (baseView is CouponListView) {
             couponGroupDetailView = baseView
        }
    }


}
