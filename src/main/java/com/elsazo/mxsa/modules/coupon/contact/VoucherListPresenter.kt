/*
 * Loads coupons for a voucher list view and records which coupon each cart product line uses.
 * loadVouchers fetches either the member's coupons or, given a cart and a selected product line,
 * the coupons available for that line. dealResult turns the response into CouponDetailItem rows
 * and pushes them to the attached view. applyCoupon and clearCoupon then edit the selectedVoucher
 * of items in the shared product list, matching lines by cartProductViewId and sameProductIndex.
 * attachView must run first, or results have nowhere to go.
 */
package com.elsazo.mxsa.modules.coupon.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.coupon.model.CouponDetailItem
import com.elsazo.mxsa.modules.model.MxbcCartProduct
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.modules.order.menu.resp.Coupon
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.mxsa.network.mxbc.IProductLoader

class VoucherListPresenter : CouponDetailView {

    /**
     * Every view call uses ?., so a response that arrives after release() is dropped instead of
     * reaching a detached view.
     */
    private var voucherView: VoucherListView? = null
    private var mSelectProductItem: UseVoucherProductItem? = null
    /**
     * One list is reused across loads and cleared before each refill, so the view receives this
     * same instance each time.
     */
    private var list: MutableList<ItemInfo> = mutableListOf()
    private var pageNumber = 1
    /**
     * In the cart path this holds the caller's own list object, so applyCoupon and clearCoupon
     * change items the caller also sees.
     */
    private var mProductList: MutableList<ItemInfo> = mutableListOf()

    override fun attachView(baseView: View2) {
        if (baseView is VoucherListView) {
            voucherView = baseView
        }
    }

    override fun loadVouchers(
        cartResp: CartResp?,
        productList: MutableList<ItemInfo>?,
        selectProductItem: UseVoucherProductItem?
    ) {
        list.clear()
        pageNumber = 1
        // Opened without a cart or a product line (a page's "my coupons"): the member's coupons.
        if (cartResp == null || productList == null || selectProductItem == null) {
            NetworkManager.getInstance().productLoader.getProductCoupons()
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        dealResult(jsonObject, mProductList, null, true)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        voucherView?.showEmptyList()
                    }
                })
            return
        }
        // Kept for applyCoupon, clearCoupon and getProductItems, which have no parameters of their
        // own to find the list or line.
        mProductList = productList
        mSelectProductItem = selectProductItem
        // The request covers only the selected line, and its original price is sent as both the
        // order amount and the goods price.
        val goodsList = mutableListOf<IProductLoader.GoodsItem>()
        val goodsItem = IProductLoader.GoodsItem()
        goodsItem.goodsId = selectProductItem.product.productId
        goodsItem.originPrice = selectProductItem.product.originPrice
        goodsList.add(goodsItem)
        NetworkManager.getInstance().productLoader
            .getAvailableCouponsNew(
                cartResp.shopId,
                cartResp.couponCallbackInfo,
                goodsItem.originPrice.toDouble(),
                goodsList,
                cartResp.orderType,
                pageNumber
            )
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    dealResult(jsonObject, productList, selectProductItem, true)
                }

                // On failure the loading state ends and the empty state shows; the old items are not cleared.
                override fun onFailure(code: Int, msg: String?) {
                    voucherView?.showEmptyList()
                }
            })
    }

    /**
     * A response without the productCoupons key changes nothing, so any rows already shown stay
     * visible.
     */
    private fun dealResult(jsonObject: JSONObject, productList: MutableList<ItemInfo>, selectProductItem: UseVoucherProductItem?, isFirst: Boolean) {
        if (jsonObject.containsKey("productCoupons")) {
            val couponList = jsonObject.getJSONArray("productCoupons")
                .toJavaList(Coupon::class.java)
            if (null != couponList && !couponList.isNullOrEmpty()) {
                list.clear()
                for (couponItem in couponList) {
                    // With no selected line every coupon is kept; otherwise a coupon is kept only
                    // if its goodsId contains the line's productId.
                    if (selectProductItem == null || couponItem.goodsId.contains(selectProductItem.product.productId)) {
                        val item = CouponDetailItem(
                            couponItem
                        )
                        if (null != selectProductItem?.selectedVoucher
                            && selectProductItem.selectedVoucher?.couponCode == couponItem.couponCode
                        ) {//当前选中的优惠券
                            item.isUsing = true
                        }
                        // A coupon held by another line is marked isUsed, but never one already
                        // marked isUsing. So if line A uses coupon X and the list is opened for
                        // line A, X shows as in use; opened for line B, it shows as used.
                        for (something in productList) {
                            //非当前选中优惠券 判断是否是已使用的优惠券
                            if (something is UseVoucherProductItem) {
                                if (null != something.selectedVoucher
                                    && something.selectedVoucher?.couponCode == couponItem.couponCode
                                    && !item.isUsing
                                ) {
                                    item.isUsed = true
                                }
                            }
                        }
                        list.add(item)
                    }
                }
                if (isFirst) {
                    voucherView?.showVouchers(list)
                } else {
                    voucherView?.appendVouchers(list)
                }
            } else {
                // An empty result on the first page shows the empty list and hides the loading
                // state.
                if (pageNumber == 1) {
                    voucherView?.showVouchers(list)
                    voucherView?.showEmptyList()
                }
            }
        }
    }

    /**
     * For couponType "7" the shown price is the product base price minus the coupon's value (base
     * 15, coupon 3 gives 12); for other types it is the coupon's own value.
     */
    private fun transVoucherInfo(product: MxbcCartProduct, coupon: Coupon): MxbcCartProduct.ProductVoucherVo {
        val vouchers = MxbcCartProduct.ProductVoucherVo()
        vouchers.couponCode = coupon.couponCode
        vouchers.couponName = coupon.couponName
        vouchers.couponType = coupon.couponType
        if (TextUtils.equals(vouchers.couponType, "7")) {
            vouchers.priceOriginalShow = product.productBasePrice - coupon.priceOriginalShow
        } else {
            vouchers.priceOriginalShow = coupon.priceOriginalShow
        }
        return vouchers
    }

    /**
     * Expects loadVouchers to have received a selected line first, because the !! below throws
     * when mSelectProductItem is null.
     */
    override fun applyCoupon(coupon: Coupon) {
        // The coupon is first removed from any line that already holds it, then set on the
        // selected line, so it ends up on that one line only.
        for (item in mProductList) {
            if (item is UseVoucherProductItem) {
                //此处恢复未使用的优惠券为未使用
                if (null != item.selectedVoucher
                    && item.selectedVoucher?.couponCode == coupon.couponCode
                ) {
                    item.selectedVoucher = null
                }
            }
            //此处用户选中的优惠券
            if(item is UseVoucherProductItem){
                // Identical products can share a cartProductViewId, so sameProductIndex picks out
                // the exact line.
                if (item.product.cartProductViewId == mSelectProductItem?.product!!.cartProductViewId) {//选中同一商品
                    if (item.sameProductIndex == mSelectProductItem?.sameProductIndex) {
                        item.selectedVoucher = transVoucherInfo(mSelectProductItem?.product!!, coupon)
                    }
                }
            }
        }
    }

    override fun getProductItems(): MutableList<ItemInfo> {
        return mProductList
    }

    /**
     * Only the selected line loses its voucher; coupons held by other lines stay as they are.
     */
    override fun clearCoupon() {
        for (item in mProductList) {
            if (item is UseVoucherProductItem) {
                //此处恢复未使用的优惠券为未使用
                if (item.product.cartProductViewId == mSelectProductItem?.product?.cartProductViewId) {
                    if (item.sameProductIndex == mSelectProductItem?.sameProductIndex) {
                        item.selectedVoucher = null
                    }
                }
            }
        }
    }

    override fun release() {
        voucherView = null
    }

}
