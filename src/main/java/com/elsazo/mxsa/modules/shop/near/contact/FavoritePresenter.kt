/*
 * Loads the logged-in user's favourite shops, sets a distance on each, and passes them to the
 * attached view. A logged-out user gets an empty list, and no request is made. onFinished and
 * onFailed do nothing, so a failed load leaves the view showing whatever it had. release detaches
 * the view, so a reply that arrives later is dropped.
 */
package com.elsazo.mxsa.modules.shop.near.contact

import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.modules.model.ShopInfo
import com.elsazo.mxsa.modules.shop.ShopService
import com.elsazo.service.ServiceLocator

class FavoritePresenter : NearShopRefreshPresenter {
    private var favoriteView: NearShopDataView? = null

    override fun attachView(baseView: View2) {
        if (baseView is NearShopDataView) this.favoriteView = baseView
    }

    override fun refresh() {
        val accountService = ServiceLocator.getService(AccountService::class.java)
        if (!accountService.isLogin) {
            favoriteView?.showFavoriteShops(emptyList())
            return
        }
        ServiceLocator.getService(ShopService::class.java).findFavourite(object : ShopService.ShopListCallback {
            override fun onFinished() {

            }

            override fun onShopsLoaded(shopList: MutableList<ShopInfo>) {
                // The distance is set on every shop before display, so the view receives shops
                // that already carry their distance.
                shopList.forEach {
                    ServiceLocator.getService(LocationService::class.java).setShopDistance(it)
                }
                favoriteView?.showFavoriteShops(shopList)
            }

            // Errors are not reported to the view, and its current content stays in place.
            override fun onFailed(errorCode: Int, message: String?) {

            }

        })
    }

    override fun release() {
        this.favoriteView = null
    }

}
