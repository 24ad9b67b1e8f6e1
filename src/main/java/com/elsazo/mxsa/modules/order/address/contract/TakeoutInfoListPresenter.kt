/*
 * Loads the signed-in user's consignee addresses for a shop and builds the list shown on screen.
 * It also caches the addresses sorted by modifiedTime, newest first. loadAddresses records the
 * shop id and requests the list, and dealInfoList turns the response into display rows for the
 * attached AddressListView. deleteAddress reloads with the last recorded shop id once the server
 * confirms the delete. All view calls are skipped when the attached view is not an
 * AddressListView.
 */
package com.elsazo.mxsa.modules.order.address.contract

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.adapter.base.ItemInfo
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.CacheService
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoTipItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.service.ServiceLocator

class TakeoutInfoListPresenter : AddressSearchView {
    private var takeoutInfoListView: AddressListView? = null
    private var inArray: JSONArray? = null
    private var outArray: JSONArray? = null

    /**
     * Stays empty until loadAddresses runs; deleteAddress reloads with this value, and an empty id
     * leaves out-of-range addresses out of the list.
     */
    private var curShopId = ""

    override fun attachView(baseView: View2) {
        if (baseView is AddressListView) {
            takeoutInfoListView = baseView
        }
    }

    override fun release() {
        takeoutInfoListView = null
    }

    override fun loadAddresses(shopId: String) {
        curShopId = shopId
        val accountService = ServiceLocator.getService(AccountService::class.java)
        if (accountService.isLogin) {
            NetworkManager.getInstance().accountApi
                .listConsigneeAddresses(shopId)
                .subscribe(object : ResponseCallback() {
                    override fun onSuccess(jsonObject: JSONObject) {
                        dealInfoList(jsonObject)
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        ToastUtils.showSafely(msg)
                        takeoutInfoListView?.showEmptyState()
                    }
                })
        } else {
            // When not logged in, no request is sent, so neither list nor cache is touched.
            takeoutInfoListView?.hideEmptyState()
        }
    }

    /**
     * 处理地址簿
     */
    private fun dealInfoList(jsonObject: JSONObject) {
        val modelList = mutableListOf<ItemInfo>()

        inArray = jsonObject.getJSONArray("inRange")
        outArray = jsonObject.getJSONArray("outRange")

        inArray?.run {
            modelList.addAll(toJavaList(TakeoutInfoItem::class.java))
        }

        // Out-of-range entries are added only when a shop id is set. The tip row goes before them
        // only if at least one exists, so an empty outRange adds no tip.
        if (!TextUtils.isEmpty(curShopId) && outArray != null) {
            val outList = outArray!!.toJavaList(TakeoutInfoItem::class.java)
            if (outList.isNotEmpty()) {
                outList.forEach {
                    it.isOutAddress = true
                }
                modelList.add(TakeoutInfoTipItem())
            }
            modelList.addAll(outList)
        }

        // Only address items reach the cache; the tip row is left out, and the displayed modelList
        // keeps the server's order.
        val list = mutableListOf<TakeoutInfoItem>()
        for (item in modelList) {
            if (item is TakeoutInfoItem) {
                list.add(item)
            }
        }

        if (list.size > 1) {
            // sortBy sorts by modifiedTime in ascending order, and the reverse below makes it
            // newest first: times 3, 1, 2 sort to 1, 2, 3 and then become 3, 2, 1.
            list.sortBy { it.modifiedTime }
        }

        list.reverse()
        val cacheService = ServiceLocator.getService(CacheService::class.java)
        cacheService.saveCache(
            "key_contact_info",
            list
        )
        takeoutInfoListView?.showAddressList(modelList)
    }

    /**
     * 删除
     */
    override fun deleteAddress(consigneeAddressId: String) {
        NetworkManager.getInstance().accountApi
            .deleteConsigneeAddress(consigneeAddressId)
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    ToastUtils.showSafely("已删除该收货地址")
                    // The list on screen only changes once this second request succeeds.
                    loadAddresses(curShopId)
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showSafely(msg)
                }

            })
    }
}
