/*
 * Presenter for a coupon-pack screen. It caches the products it is given and requests fresh data
 * for their ids. From the reply it builds a flat list of adapter items: a head, a title, one
 * detail row per coupon rule, a tip and a blank, then hands that list to the attached view.
 * attachView must come before loadCouponPacks for results to reach the view, and release detaches
 * it so later callbacks show nothing. selectProduct rebuilds only the items below the shared head
 * and relies on a prior successful load having filled currentProducts.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.contract

import com.alibaba.fastjson.JSONArray
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.model.MxbcProduct
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupDetailItem
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupHeadItem
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupTipItem
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupTitleItem
import com.elsazo.mxsa.modules.order.quickorder.model.BlankItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class CouponGroupPresenter : CouponDetailView {

    /**
     * Stays null until attachView receives a CouponUseView, and every use goes through a safe
     * call, so responses arriving after release are dropped.
     */
    private var couponGroupView: CouponUseView? = null
    private var itemList: MutableList<ItemInfo> = mutableListOf()
    private var productIds: MutableList<String> = mutableListOf()
    private var currentProducts: List<MxbcProduct> = listOf()
    private var curProductId: String =""
    /**
     * One instance is shared by the full load and by product switches; its heads and position are
     * updated in place rather than replaced.
     */
    private val headItem: CouponGroupHeadItem = CouponGroupHeadItem()

    // Keeps the head item and rebuilds the rest of the list for the selected product
    private fun loadCouponGroupDetail(position: Int) {
        // Negative positions are ignored, but a position past the end of currentProducts is not
        // checked and would throw.
        if (position < 0) return
        itemList.removeAll { it !is CouponGroupHeadItem }
        curProductId=currentProducts[position].productId
        headItem.position = position
        itemList.add(CouponGroupTitleItem())
        for(menuCouponRuleVo in currentProducts[position].giftPack.couponRule){
           val ruleItem =  CouponGroupDetailItem()
            ruleItem.menuCouponRuleVo=menuCouponRuleVo
            itemList.add(ruleItem)
        }
        itemList.add(CouponGroupTipItem(currentProducts[position].giftPack.remark))
        itemList.add(BlankItem())
        couponGroupView?.showProductCoupons(itemList,currentProducts[position])
    }

    override fun release() {
        couponGroupView=null
    }

    /**
     * Falls back to 0 when the list is null or empty or nothing matches, so with ids a, b, c and
     * productId x the first product is selected.
     */
    private fun getProductIndex(list:  List<MxbcProduct>?,productId: String): Int {
        if (list.isNullOrEmpty()) return 0
        for (index in list.indices) {
            if (list[index].productId== productId) {
                return index
            }
        }
        return 0
    }

    private fun cacheProducts(products:  List<MxbcProduct>?) {
        // A null or empty list leaves the previous products and ids untouched, so the following
        // request reuses the old ids.
        if (products.isNullOrEmpty()) return
        currentProducts = products
        productIds.clear()
        for(product in products ){
            productIds.add(product.productId)
        }
    }

    override fun attachView(baseView: View2?) {
        // Any other View2 is ignored and the previously attached view stays in place.
        if (baseView is CouponUseView) {
            couponGroupView = baseView
        }
    }

    override fun loadCouponPacks(
        list:  List<MxbcProduct>?,
        shopId: String,
        productId: String
    ) {
        cacheProducts(list)
        NetworkManager.getInstance().productLoader
            .getProductsMultiQuery(shopId,productIds)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonArray: JSONArray) {
                    itemList.clear()
                    // The response replaces the cached products, so positions later passed to
                    // selectProduct index into this returned list, not the input list.
                    currentProducts= jsonArray.toJavaList(MxbcProduct::class.java)
                    // On an empty response itemList stays cleared and the view closes with a toast.
                    // The previously shown list is not refreshed.
                    if(currentProducts.isEmpty()){
                        couponGroupView?.finishWithToast("商品状态变更")
                        return
                    }
                    // The starting product is found by id in the returned list rather than by its
                    // position in the input.
                    val index= getProductIndex(currentProducts,productId)
                    curProductId=currentProducts[index].productId
                    itemList.add(headItem)
                    headItem.heads=currentProducts
                    headItem.position = index
                    itemList.add(CouponGroupTitleItem())
                    for(menuCouponRuleVo in currentProducts[index].giftPack.couponRule){
                        val ruleItem =  CouponGroupDetailItem()
                        ruleItem.menuCouponRuleVo=menuCouponRuleVo
                       itemList.add(ruleItem)
                    }
                    itemList.add(CouponGroupTipItem(currentProducts[index].giftPack.remark))
                    itemList.add(BlankItem())
                    couponGroupView?.showProductCoupons(itemList,currentProducts[index])
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Failure closes the view with the server's message, which may be null.
                    couponGroupView?.finishWithToast(msg)
                }
            })
    }

    /**
     * Switching product makes no network request and rebuilds from the products cached by the last
     * successful load.
     */
    override fun selectProduct(shopId: String, position: Int) {
        loadCouponGroupDetail(position)
    }

}
