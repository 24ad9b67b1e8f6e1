/*
 * Drives a gift card purchase screen: it fetches ad banners and a purchase menu from network APIs
 * and pushes each parsed result to the attached MenuContactView. attachView keeps the view only if
 * it is a MenuContactView, and release sets it back to null. Responses that arrive after release
 * are dropped by the safe calls on mView. Banners are queried with the current area id from
 * LocationService and the "GiftCard" ad place code, and getBannerArray then picks the matching
 * entry out of the response.
 */
package com.elsazo.mxsa.modules.giftcard.main.menu.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.common.banner.Banner
import com.elsazo.mxsa.modules.giftcard.model.GiftCardMenuInfoBean
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class GiftCardChoosePresenter: MenuContactPresenter {

    override fun attachView(baseView: View2) {
        if (baseView is MenuContactView) {
            mView = baseView
        }
    }

    override fun loadBanners() {
        val banners = NetworkManager.getInstance().productApi
            .queryAreaAdPlaces((ServiceLocator.getService(LocationService::class.java) as LocationService).location.areaId, "GiftCard")
        banners.subscribe(object : ResponseCallback() {
            override fun onSuccess(entity: JSONArray) {
                val list = getBannerArray(entity)
                // An empty result skips showBannerList, so whatever the view already shows stays
                // in place.
                if (list.isNotEmpty()) {
                    mView?.showBannerList(list)
                }
            }
        })
    }

    // Returns the banners of the "GiftCard" ad place, or an empty list if there is none.
    fun getBannerArray(jsonArray: JSONArray): List<Banner> {
        // Only the first object whose adPlaceCode equals "GiftCard" is used, and entries that are
        // not JSON objects are skipped.
        jsonArray.forEach {
            if (it is JSONObject && TextUtils.equals("GiftCard", it.getString("adPlaceCode"))) {
                return it.getJSONArray("adInfoList").toJavaList(Banner::class.java)
            }
        }
        return emptyList()
    }

    override fun loadMenu() {
        NetworkManager.getInstance().giftCardApi.getPurchaseMenu()
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(entity: JSONArray) {
                    val list = entity.toJavaList(GiftCardMenuInfoBean::class.java)
                    mView?.showMenuList(list)
                }
            })
    }

    override fun release() {
        mView = null
    }

    private var mView: MenuContactView? = null
}
