/*
 * Drives the refund screen: it fetches refund reasons, submits a refund request and loads the
 * shop's contact details, pushing each result to the attached RefundContactView. A view is held
 * only after attachView receives a RefundContactView, and release clears it. Every callback
 * reaches the view through a null-safe call, so responses that arrive after release are dropped.
 * Reasons come from the order loader as a JSON array and are turned into ItemInfo entries kept in
 * items, while shop data comes from the ShopService obtained through ServiceLocator.
 */
package com.elsazo.mxsa.modules.order.refund.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.NetworkMonitor
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.refund.model.OtherRefundReason
import com.elsazo.mxsa.modules.order.refund.model.RefundReason
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class RefundPresenter : RefundContactPresenter {

    private var refundView: RefundContactView? = null
    private var mxbcShop: ShopInfo? = null

    /**
     * Reason entries accumulate across calls. Calling loadRefundReasons twice appends the whole list
     * again.
     */
    private var items: MutableList<ItemInfo> = mutableListOf()

    /**
     * Any other View2 type is ignored, which leaves the presenter without a view.
     */
    override fun attachView(baseView: View2) {
        if (baseView is RefundContactView) {
            refundView = baseView
        }
    }

    override fun release() {
        refundView = null
    }

    override fun loadRefundReasons() {
        NetworkManager.getInstance().orderLoader.getRefundReasons().subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonArray: JSONArray) {
                // Each JSON element becomes a RefundReason, and reasons are added in order, so [A
                // with children, B without] yields [A, OtherRefundReason copying only B's level,
                // name and reasonId].
                val reasonList = jsonArray.toJavaList(RefundReason::class.java)
                for (reason in reasonList) {
                    // reasons without sub-reasons are listed as a plain "other" entry
                    if (reason.child.isNullOrEmpty()) {
                        val otherReason = OtherRefundReason().apply {
                            level = reason.level
                            name = reason.name
                            this.reasonId = reason.reasonId
                        }
                        items.add(otherReason)
                    } else {
                        items.add(reason)
                    }
                }
                refundView?.showReasonList(items)
            }

            override fun onFailure(code: Int, msg: String?) {
                // Failures only show a toast, and the view receives nothing.
                ToastUtils.showSafely(msg)
            }
        })
    }

    override fun submitRefund(orderId: String?, refundReason: Int, refundReasonType: Int, refundRemark: String?) {
        // When the network is reported unavailable, the request is skipped and the view gets no
        // callback at all.
        if (NetworkMonitor.getInstance().isAvailable()) {
            NetworkManager.getInstance().orderLoader.refundOrder(orderId, refundReason,
                    refundReasonType, refundRemark)
                    .subscribe(object : ResponseCallback() {
                        override fun onSuccess(jsonObject: JSONObject) {
                            refundView?.onRefundSubmitted()
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            refundView?.showFailure(code, msg)
                        }

                    })
        }
    }

    override fun loadShopContact(shopId: String?) {
        // Null or empty shop ids return before any service call.
        if (TextUtils.isEmpty(shopId)) return

        ServiceLocator.getService(ShopService::class.java).getShopInfo(shopId, object : ShopService.ShopListCallback {

            override fun onShopsLoaded(shopList: List<ShopInfo>) {
                // Only the first shop of the result is kept and shown.
                mxbcShop = shopList[0]
                refundView?.showShopPhones(mxbcShop)
            }

            override fun onFailed(code: Int, message: String?) {
                ToastUtils.showSafely(message)
            }

            override fun onFinished() {
                // no-op
            }
        })
    }
}
