/*
 * Extends the order list presenter with a banner for the ad place "orderInProgress". Each refresh
 * starts the banner request and the order list request together. The banner item is read when the
 * list response is built, so it appears in the list only if the banner reply arrived first. When
 * the user is logged out, the banner header is redrawn as soon as banners arrive.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.common.banner.Banner
import com.elsazo.mxsa.modules.location.location.LocationService
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

/**
 * The page presenter of unfinished orders
 */
class OrderUnderWayPresenter : OrderFinishPresenter() {
    override fun refresh(orderType: Int) {
        requestBanner()
        super.refresh(orderType)
    }

    private fun requestBanner() {
        val productApi = NetworkManager.getInstance().productApi
        // The ad places are queried for the area of the current location.
        val areaId = ServiceLocator.getService(LocationService::class.java).location.areaId
        val adPlaceCode = "orderInProgress"
        productApi.queryAreaAdPlaces(areaId, adPlaceCode)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonArray: JSONArray) {
                    val adInfoList = arrayListOf<Banner>()
                    // Non-object entries and entries for other ad place codes are skipped, and ads
                    // from every matching entry are merged.
                    for (o in jsonArray) {
                        if (o !is JSONObject) {
                            continue
                        }
                        if (TextUtils.equals(adPlaceCode, o.getString("adPlaceCode"))) {
                            val infoList = o.getJSONArray("adInfoList").toJavaList(
                                Banner::class.java
                            )
                            adInfoList.addAll(infoList)
                        }
                    }

                    if (!adInfoList.isNullOrEmpty()) {
                        orderBannerItem.banners = adInfoList
                        val accountService = ServiceLocator.getService(AccountService::class.java)
                        // super.refresh may have shown the logged-out header before any banners
                        // were set, so it is shown again here.
                        if (!accountService.isLogin) {
                            loadUnloginBanner()
                        }
                    } else {
                        // An empty reply clears banners, so a banner from an earlier refresh is
                        // not reused.
                        orderBannerItem.banners = null
                    }
                }
            })
    }
}
