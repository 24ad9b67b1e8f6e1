/*
 * Drives a coupon-pack purchase page. loadData turns a product and shop into display rows and
 * sends them to the attached view. submitOrder creates the order, stores the response and reads it
 * back through loadOrder, which either ends at the finish page or passes the order on to be paid.
 * After a payment attempt, refreshOrder re-reads the stored order with back set to true, so an
 * order that is still unpaid is not sent to payment again. Every view call goes through a nullable
 * reference, so results that arrive after release are dropped.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.contact

import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponItem
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderCouponItem
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderShopItem
import com.elsazo.mxsa.modules.order.pay.coupon.model.ProblemItem
import com.elsazo.mxsa.modules.order.pay.resp.CreateOrderResp
import com.elsazo.mxsa.modules.order.quickorder.model.BlankItem
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundStatusItem
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp
import com.elsazo.mxsa.network.ApiConfig
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class CreateOrderCouponPresenter : CouponPresenter {
    
    /**
     * Set only when attachView receives a CouponView, and cleared by release. Until then, all view
     * calls here do nothing.
     */
    private var view: CouponView? = null
    
    /**
     * Filled by a successful submitOrder. Until then, refreshOrder returns without any network
     * call.
     */
    private var orderResp: CreateOrderResp? = null
    
    override fun refreshOrder() {
        if (orderResp == null) {
            return
        }
        view?.showLoading("加载中...")
        // back is true here, so an unpaid order only hides the loading state and is not passed to
        // payOrder a second time.
        loadOrder(orderResp?.orderId, true)
    }
    
    /**
     * Views of any other type are ignored, and the previously attached view stays in place.
     */
    override fun attachView(baseView: View2) {
        if (baseView is CouponView) {
            view = baseView
        }
    }
    
    override fun release() {
        view = null
    }
    
    /**
     * Nothing is built or shown unless both product and shop are non-null.
     */
    override fun loadData(product: MxbcProduct?, shop: ShopInfo?) {
        product?.let {
            shop?.let {
                val items = mutableListOf<ItemInfo>()
                OrderAllCouponItem().apply {
                    hold = 4
                    name = product.name
                    desc = "购买成功后，券包预计1-3分钟内到账"
                    coupons = mutableListOf()
                    // The pack's coupons are its giftPack's rules (couponInfoVos is deprecated
                    // and always empty); a pack without them leaves coupons empty. Each rule is
                    // wrapped in its own OrderCouponItem.
                    product.giftPack?.couponRule?.forEach { rule ->
                        coupons.add(
                            OrderCouponItem().apply {
                                coupon = MxbcProduct.CouponInfoVoBean().apply {
                                    activityName = rule.couponRuleName
                                    couponNumber = rule.sendNum
                                    type = rule.couponType
                                    priceOriginal = rule.couponAmountShow
                                    // couponDiscount is divided by ten, so a value of 85 becomes
                                    // 8.5.
                                    percentDiscount = rule.couponDiscount / 10.0
                                    thresholdDesc = rule.amountDesc
                                    // Only rules whose validType is 2 carry vaildDays into
                                    // effective; every other validType stores 0.
                                    effective = if (rule.validType == 2) rule.vaildDays else 0
                                    startTime = rule.startTime
                                    endTime = rule.endTime
                                }
                            }
                        )
                    }
                }.also { items.add(it) }
                
                OrderShopItem().apply {
                    mxbcShop = shop
                }.also { items.add(it) }
                
                items.add(BlankItem())
                items.add(OrderRefundStatusItem().apply {
                    refundStatusDesc = "购买须知"
                    refundTip = "点击查看内容"
                })
                items.add(ProblemItem("问题反馈", ApiConfig.getCustomerServiceUrl("")))
                
                // Rows reach the view in this order: pack, shop, blank spacer, purchase notes,
                // feedback.
                view?.showCouponList(items)
            }
        }
    }
    
    override fun submitOrder(product: MxbcProduct?, shop: ShopInfo?) {
        if (product == null || shop == null) {
            return
        }
        view?.showLoading("下单中...")
        NetworkManager.getInstance().cartApi.saveVirtualOrder(1, shop.shopId, product.productId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // The response is stored before loadOrder runs, so a later refreshOrder
                    // re-reads this same order.
                    val resp = jsonObject.toJavaObject(CreateOrderResp::class.java)
                    orderResp = resp
                    view?.onCreateOrderSuccess(resp)
                    // back is false, so an unpaid order goes straight to payOrder.
                    loadOrder(resp.orderId, false)
                }

                override fun onFailure(code: Int, message: String?) {
                    // Ends the loading state shown at the start. orderResp keeps its earlier
                    // value, so refreshOrder still uses any previous order.
                    view?.showLoading(null)
                    ToastUtils.showSafely(message)
                }
            })
    }

    /**
     * Reads the order: a paid one goes to the finish page; an unpaid one is handed to the page to
     * pay, unless the page came back from paying (it stays for another try).
     */
    private fun loadOrder(orderId: String?, back: Boolean) {
        NetworkManager.getInstance().cartApi.getCustomerOrderInfo(orderId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // Loading is cleared before the status check, whatever the outcome.
                    view?.showLoading(null)
                    val detail = jsonObject.toJavaObject(OrderDetailResp::class.java)
                    // Any status other than 10 goes to onPaySuccess. Status 10 reaches payOrder
                    // only when back is false; with back true, nothing else happens.
                    if (detail.orderStatus != 10) {
                        view?.onPaySuccess(detail.orderId)
                    } else if (!back) {
                        view?.payOrder(detail)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    // A failed read only clears loading, with no toast, unlike a failed
                    // submitOrder.
                    view?.showLoading(null)
                }
            })
    }
}
