/*
 * Keeps the cart's coupon and product-voucher choices, re-prices the cart over the network
 * whenever they change, and shows the result on the attached CouponListView. attachView also
 * subscribes to "choose_coupon" messages from the H5 page. onMessage turns a received coupon, or
 * null, into a changeSelection call, whose calcPrice response is fed back through showCart;
 * showCart mirrors the coupon in GetUsableCouponsHandler and refreshes the totals.
 * confirmSelection repeats the calculation with the stored choices, caches the new cart and hands
 * the choices back to the view. A cart must already be set before either calculation runs, because
 * both dereference cartResp with !!.
 */
package com.elsazo.mxsa.modules.coupon.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.ExceptionUtils
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.model.SelectedVoucherList
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.modules.order.menu.resp.Coupon
import com.elsazo.mxsa.modules.webview.handler.GetUsableCouponsHandler
import com.elsazo.mxsa.modules.webview.handler.SendToNativeHandler
import com.elsazo.mxsa.modules.webview.handler.SendToNativeHandler.MessageListener
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

/**
 * 描述     : 优惠券选择
 */
class CouponChangePresenter : CouponSelectView, MessageListener {
    private var changeView: CouponListView? = null
    private var cartResp: CartResp? = null
    /**
     * Set on the first changeSelection and never reset, so isSelectionChanged stays true
     * afterwards.
     */
    private var priceCalculated = false
    private var useCouponMode = 1
    private var couponCode = ""
    private var useProductVoucherMode = 1
    private var selectedVoucherList: MutableList<SelectedVoucherList> = arrayListOf()
    private var addressId = ""
    override fun attachView(view: View2) {
        if (view is CouponListView) {
            this.changeView = view
        }
        SendToNativeHandler.registerReceiveH5MessageListener("choose_coupon", this)
    }

    override fun release() {
        SendToNativeHandler.unregisterReceiveH5MessageListener("choose_coupon")
        this.changeView = null
    }

    override fun showCart(cart: CartResp) {
        cartResp = cart
        // Category 2 with a non-empty code means the cart already carries a coupon, so it is
        // mirrored into GetUsableCouponsHandler; any other case clears that handler's selection.
        if (cart.selectedCouponCategory == 2 && !TextUtils.isEmpty(cart.couponCode)) {
            val code = cart.couponCode
            GetUsableCouponsHandler.autoSelect(code)
            val coupon = Coupon().apply {
                couponCode = cart.couponCode
                couponName = cart.couponName
                couponDiscount = cart.couponDiscount
            }
            GetUsableCouponsHandler.selectCoupon(coupon)
        } else {
            GetUsableCouponsHandler.selectCoupon(null)
        }
        changeView?.showCartTotals(cart, cart.selectedCouponCategory, cart.couponDiscount)
    }

    override fun changeSelection(
        useCouponMode: Int,
        couponCode: String,
        productVoucherMode: Int,
        voucherList: MutableList<SelectedVoucherList>?
    ) {
        // Set before the request is sent, so it stays true even if the price calculation fails.
        priceCalculated = true
        this.useCouponMode = useCouponMode
        this.couponCode = couponCode
        useProductVoucherMode = productVoucherMode
        // A null list keeps the previous voucher selection rather than clearing it.
        voucherList?.let {
            this.selectedVoucherList = voucherList
        }
        NetworkManager.getInstance().cartApi.calcPrice(
            addressId,
            cartResp!!.orderType!!,
            cartResp!!.shopId!!,
            this.useCouponMode,
            this.couponCode,
            this.useProductVoucherMode,
            this.selectedVoucherList
        ).subscribe(object : ResponseCallback() {
            override fun onSuccess(jsonObject: JSONObject) {
                val cart = jsonObject.toJavaObject(CartResp::class.java)
                cartResp = cart
                showCart(cart)
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showSafely(message)
                // A failed calculation closes the screen without returning any selection.
                changeView?.closeWithoutResult()
            }
        })
    }

    override fun getCart(): CartResp? {
        return cartResp
    }

    override fun isSelectionChanged(): Boolean {
        return priceCalculated
    }

    override fun getCouponMode(): Int {
        return useCouponMode
    }

    override fun getSelectedCouponId(): String {
        return couponCode
    }

    override fun getSelectedVouchers(): MutableList<SelectedVoucherList> {
        return selectedVoucherList
    }

    override fun getProductVoucherMode(): Int {
        return useProductVoucherMode
    }

    /**
     * Every later calcPrice call sends this address id.
     */
    override fun setAddressId(addressId: String) {
        this.addressId = addressId
    }

    override fun confirmSelection() {
        NetworkManager.getInstance().cartApi.calcPrice(
            addressId,
            cartResp!!.orderType!!,
            cartResp!!.shopId!!,
            useCouponMode,
            couponCode,
            useProductVoucherMode,
            selectedVoucherList
        ).subscribe(object : ResponseCallback() {
            // showCart replaces cartResp with the new cart, so the cache write below stores the
            // confirmed cart, not the earlier one.
            override fun onSuccess(jsonObject: JSONObject) {
                val cart = jsonObject.toJavaObject(CartResp::class.java)
                showCart(cart)
                ServiceLocator.get(CacheService::class.java).saveCache("cart_resp_cache", cartResp)
                changeView?.finishWithSelection(useCouponMode, couponCode, useProductVoucherMode, selectedVoucherList)
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showSafely(message)
                changeView?.closeWithoutResult()
            }
        })
    }

    /**
     * A null code does nothing. Otherwise product vouchers are reset: mode -1 and an empty list.
     * For example, a coupon with code "A" becomes changeSelection(1, "A", -1, []).
     */
    private fun applyCoupon(category: Int, code: String?) {
        code?.let {
            changeSelection(category, code, -1, arrayListOf())
        }
    }

    private fun clearCoupon() {
        GetUsableCouponsHandler.selectCoupon(null)
        // Category -1 with an empty code is what a cleared coupon sends to calcPrice.
        applyCoupon(-1, "")
    }

    override fun onMessage(data: JSONObject?) {
        if (data != null) {
            try {
                // If parsing fails, the error is reported and the current selection is left
                // unchanged.
                val coupon = data.toJavaObject(Coupon::class.java)
                GetUsableCouponsHandler.selectCoupon(coupon)
                applyCoupon(1, coupon.couponCode)
            } catch (e: Exception) {
                ExceptionUtils.reportException(e)
            }
        } else {
            clearCoupon()
        }
    }
}
