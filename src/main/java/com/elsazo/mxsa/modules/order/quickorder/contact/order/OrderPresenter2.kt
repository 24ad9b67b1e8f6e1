/*
 * Keeps the state for placing a quick order. The nearest shop is read once at construction, and at
 * most one product is held: addToOrder stores it only when a shop was found, and removeFromOrder
 * clears it when given the same product. One attached object can serve as both the view and the
 * loading listener, and release drops both. placeOrder shows a loading message before calling
 * validateShop.
 */
package com.elsazo.mxsa.modules.order.quickorder.contact.order

import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.common.widget.ShadowListener
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.service.ServiceLocator

class OrderPresenter2 : OrderView {
    
    private var view: OrderPresenter? = null
    
    private var loadingView: ShadowListener? = null
    
    private var shop: ShopInfo? = null
    
    private var product: MxbcProduct? = null
    
    init {
        shop = (ServiceLocator.getService(ShopService::class.java) as ShopService).getNearestShop()
    }
    
    private fun validateShop() {
        if (shop == null) {
            return
        }
    }
    
    override fun placeOrder() {
        loadingView?.showLoading("下单中...")
        validateShop()
    }
    
    override fun attachView(baseView: View2) {
        if (baseView is OrderPresenter) {
            view = baseView
        }
        // Checked separately from the one above, so a single object can fill both roles.
        if (baseView is ShadowListener) {
            loadingView = baseView
        }
    }
    
    override fun removeFromOrder(product: MxbcProduct) {
        // Removal clears the stored product when it is the one given.
        if (this.product == product) {
            this.product = null
        }
    }
    
    override fun release() {
        loadingView = null
        view = null
    }

    override fun addToOrder(product: MxbcProduct, attributes: MutableList<GoodsAttribute>?, number: Int) {
        if (shop == null) {
            return
        }
        // Replaces any product stored earlier.
        this.product = product
    }
}
