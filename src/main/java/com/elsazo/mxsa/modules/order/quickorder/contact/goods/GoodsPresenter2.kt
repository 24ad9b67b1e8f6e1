/*
 * Presents a product on the quick-order goods page. The nearest shop is read from the ShopService
 * when the object is created. setProduct stores the product and rebuilds the rows sent to the
 * attached view: a product row, a location row, and one spec item whose list holds the
 * specification groups followed by the product groups. selectDefaultSku scans the SKUs, pushes the
 * price of each match to the view and marks its spec value. The view is kept only when attachView
 * gets a GoodsPresenter and is cleared by release.
 */
package com.elsazo.mxsa.modules.order.quickorder.contact.goods

import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem
import com.elsazo.mxsa.modules.order.quickorder.model.ProductItem2
import com.elsazo.mxsa.modules.order.quickorder.model.SpecValueItem
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.service.ServiceLocator

class GoodsPresenter2 : GoodsView {
    
    private var view: GoodsPresenter? = null
    
    private var product: MxbcProduct? = null
    
    private var shop: ShopInfo? = null
    
    init {
        // Read once at construction, so a later change of nearest shop is not reflected in the
        // location row.
        shop = (ServiceLocator.getService(ShopService::class.java) as ShopService).getNearestShop()
    }
    
    /**
     * Runs from setProduct and returns without showing anything while product is null.
     */
    private fun refreshItems() {
        if (product == null) {
            return
        }
        val items = mutableListOf<ItemInfo>()
        ProductItem2().apply {
            product = this@GoodsPresenter2.product
        }.also { items.add(it) }
    
        LocationItem().apply {
            location = shop
        }.also { items.add(it) }
    
        // Specification groups first, then product groups
        val specItem = SpecValueItem()
        specItem.itemList = mutableListOf()
        if (product!!.specificationGroupList != null && product!!.specificationGroupList.isNotEmpty()) {
            product!!.specificationGroupList.forEach { 
                specItem.itemList.add(it)
            }
        }
        if (product!!.productGroups != null) {
            specItem.itemList.addAll(product!!.productGroups)
        }
        specItem.also { items.add(it) }

        view?.showSpecGroups(items)
    }
    
    override fun attachView(baseView: View2) {
        if (baseView is GoodsPresenter) {
            view = baseView
        }
    }
    
    override fun showAttributes(selectAttributes: List<GoodsAttribute>) {
        if (product == null) {
            return
        }
    }
    
    override fun selectDefaultSku() {
        // Does nothing when no product has been set or its skuList is null or empty.
        val product = product ?: return
        if (product.skuList == null || product.skuList.isEmpty()) {
            return
        }
        // Picks the SKU whose final price matches the product but whose original price differs
        product.skuList?.forEach {
            // Every SKU that matches is applied in list order, so the last match is what the view
            // ends with. For example, with a product at 10/12 and SKUs at 10/15, 10/12 and 8/15,
            // only the first one updates.
            if (it.finalPrice == product.finalPrice && it.originalPrice != product.originalPrice) {
                view?.updatePrice(it.finalPrice, it.originalPrice)
                showSelectedSpec(it)
            }
        }
    }
    
    override fun release() {
        view = null
    }

    override fun getProduct(): MxbcProduct? {
        return product
    }

    /**
     * Each call replaces the product and resends the full row list.
     */
    override fun setProduct(product: MxbcProduct) {
        this.product = product
        refreshItems()
    }

    private fun showSelectedSpec(skuListBean: MxbcProduct.SkuListBean) {
        val product = product ?: return
        // Uses only the first specValueId and returns quietly when it is not a String.
        val valueId = skuListBean.specValueId[0] as? String ?: return
        var specValueVosBean: MxbcProduct.SpecificationGroupListBean.SpecValueVosBean? = null
        // Looks up the SKU's first spec value in the first specification group
        product.specificationGroupList?.getOrNull(0)?.specValueVos?.forEach { 
            if (it.specValueId == valueId) {
                specValueVosBean = it
            }
        }
        // When nothing in the first group matches, the view's selection is left as it was; if
        // several match, the last one is used.
        if (specValueVosBean != null) {
            view?.selectSpecValue(specValueVosBean!!)
        }
    }
}
