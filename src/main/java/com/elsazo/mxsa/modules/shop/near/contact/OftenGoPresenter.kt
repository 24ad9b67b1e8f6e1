/*
 * Presents the shops a signed-in user often goes to, filling a NearShopResultView from
 * ShopService.findOften after LocationService sets each shop's distance. clearShops replaces the
 * view's list through setShops, and returns an empty list at once for guests; loadShops passes the
 * same query's result to showShops instead. A failed request leaves whatever the view already
 * shows. attachView must run first, and after release any pending callback finds no view and drops
 * its result.
 */
package com.elsazo.mxsa.modules.shop.near.contact

import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.IShop
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.service.ServiceLocator

class OftenGoPresenter : NearShopPresenter {

    /**
     * Set only when attachView receives a NearShopResultView; null before that and after release,
     * and every callback reads it with a safe call.
     */
    private var oftenGoView: NearShopResultView? = null

    override fun attachView(baseView: View2) {
        // Any other View2 is ignored, leaving the presenter without a view.
        if (baseView is NearShopResultView) {
            oftenGoView = baseView
        }
    }

    override fun clearShops() {
        val accountService = ServiceLocator.getService(AccountService::class.java)
        // Guests have no often-visited shops
        if (!accountService.isLogin) {
            // An empty list is passed rather than skipping the call, so shops shown earlier are
            // cleared.
            oftenGoView?.setShops(emptyList())
            return
        }
        // Both this and loadShops call findOften with no paging argument, so each call requests the
        // same list.
        ServiceLocator.getService(ShopService::class.java).findOften(object : ShopService.ShopListCallback {
            override fun onShopsLoaded(shopList: MutableList<IShop>) {
                shopList.forEach {
                    ServiceLocator.getService(LocationService::class.java).setShopDistance(it)
                }
                oftenGoView?.setShops(shopList)
            }

            override fun onFailed(code: Int, msg: String?) {
            }

            override fun onFinished() {

            }

        })
    }

    override fun loadShops() {
        ServiceLocator.getService(ShopService::class.java).findOften(object : ShopService.ShopListCallback {
            override fun onShopsLoaded(shopList: MutableList<IShop>) {
                shopList.forEach {
                    ServiceLocator.getService(LocationService::class.java).setShopDistance(it)
                }
                // showShops, not setShops, is the only difference from clearShops' success path.
                oftenGoView?.showShops(shopList)
            }

            override fun onFailed(code: Int, msg: String?) {
            }

            override fun onFinished() {

            }

        })
    }

    override fun release() {
        // Requests already sent still complete, but their results reach no view.
        oftenGoView = null
    }

    override fun reloadPage() {

    }

    override fun toggleFavorite(mxbcShop: IShop) {
    }
}
