/*
 * Builds the per-unit voucher rows for the cart and reads the user's choices back from them.
 * showCartState expands each product into one UseVoucherProductItem per unit, preselects the
 * voucher at that unit's index and pushes the rows to the ProductListView. filterVouchers then
 * groups the vouchers chosen in those rows into one SelectedVoucherList per cartProductViewId.
 * Both lists are fields that are cleared and refilled on each call, so callers receive the same
 * list instances every time.
 */
package com.elsazo.mxsa.modules.coupon.contact

import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.model.MxbcCartProduct
import com.elsazo.mxsa.modules.model.SelectedVoucherList
import com.elsazo.mxsa.modules.order.menu.resp.CartResp
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem

/**
 * 描述     : 优惠券列表选择
 */
class VoucherItemPresenter : ProductSelectView {
    private var changeView: ProductListView? = null
    private var cartResp: CartResp? = null
    private var cartItems = mutableListOf<ItemInfo>()
    private var voucherList = mutableListOf<SelectedVoucherList>()

    override fun attachView(view: View2) {
        if (view is ProductListView) {
            this.changeView = view
        }
    }

    override fun release() {
        this.changeView = null
    }

    override fun showCartState(cart: CartResp, canUseProductVouchers: Boolean) {
        cartItems.clear()
        this.cartResp = cart
        val products = cart.products
        products?.forEach { product ->
            // SKU数量大于1需要展开列表
            val productAmount = product.productAmount
            // A productAmount of 3 gives rows with indexes 0, 1 and 2. An amount of 1 or less
            // gives a single row with index 0.
            if (productAmount > 1) {
                for (i in 0 until productAmount) cartItems.add(createItem(i, product, canUseProductVouchers))
            } else {
                cartItems.add(createItem(0, product, canUseProductVouchers))
            }
        }
        changeView?.showProductItems(cartItems)
    }

    override fun getProductItems(): MutableList<ItemInfo> {
        return cartItems
    }

    override fun filterVouchers(productItems: MutableList<ItemInfo>): MutableList<SelectedVoucherList> {
        // The returned list is this same field each time, so a later call also clears a list
        // returned earlier.
        voucherList.clear()
        productItems.forEach { item ->
            if (item is UseVoucherProductItem) {
                var tempCodeList = arrayListOf<String>()
                // Rows without a selected voucher add nothing. Such a product gets an entry only
                // if at least one of its rows has a voucher.
                if (item.selectedVoucher != null) {
                    val couponCode: String = item.selectedVoucher.couponCode
                    tempCodeList.add(couponCode)
                }
                if (tempCodeList.size > 0) {
                    // Rows of the same product are merged. For example, two rows of one product
                    // with codes X and Y give a single entry holding [X, Y].
                    if (containsCartProduct(item.product.cartProductViewId, voucherList)) {
                        voucherList.forEach {
                            if (it.cartProductViewId == item.product.cartProductViewId) {
                                it.couponCodeList.addAll(tempCodeList)
                            }
                        }
                    } else {
                        val tempItem = SelectedVoucherList(item.product.cartProductViewId, tempCodeList)
                        voucherList.add(tempItem)
                    }
                }
            }
        }
        return voucherList
    }

    private fun containsCartProduct(cartProductViewId: String, voucherList: MutableList<SelectedVoucherList>): Boolean {
        voucherList.forEach {
            if (it.cartProductViewId == cartProductViewId) return true
        }
        return false
    }

    private fun createItem(
        sameProductIndex: Int,
        product: MxbcCartProduct,
        canUseProductVouchers: Boolean
    ): UseVoucherProductItem {
        val item = UseVoucherProductItem()
        item.product = product
        item.sameProductIndex = sameProductIndex
        if (canUseProductVouchers) {
            val productVoucherList = product.productVoucherList
            // Each unit takes the voucher at its own index. With 3 units and 2 vouchers, the third
            // row gets no preselection.
            if (productVoucherList != null && sameProductIndex < productVoucherList.size) {
                item.selectedVoucher = productVoucherList[sameProductIndex]
            }
        }
        return item
    }
}
