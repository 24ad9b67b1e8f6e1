package com.elsazo.mxsa.modules.order.address.contract

import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

/**
 * Keeps the view only when it implements LoadingView; with any other view the callbacks
 * below find null and change nothing on screen.
 */
class TakeoutInfoDetailPresenter : TakeoutAddressView {
    private var takeoutInfoDetailView: LoadingView? = null

    override fun attachView(baseView: View2) {
        if (baseView is LoadingView) {
            takeoutInfoDetailView = baseView
        }
    }

    override fun release() {
        takeoutInfoDetailView = null
    }

    /**
     * 新增收货地址
     */
    override fun addAddress(item: TakeoutInfoItem) {
        // Fields go to saveConsigneeAddress in this exact order; a failed request only shows the server
        // message as a toast.
        NetworkManager.getInstance().accountApi
            .saveConsigneeAddress(
                item.address, item.consigneeName,
                item.mobilePhone, item.detailAddress, item.gender, item.latitude, item.longitude
            )
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    takeoutInfoDetailView?.onAddressSaved()
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showSafely(msg)
                }

            })
    }

    /**
     * 修改收货地址
     */
    override fun updateAddress(item: TakeoutInfoItem) {
        // Same fields as saving, led by consigneeAddressId, which identifies the address being
        // changed; errors are only toasted.
        NetworkManager.getInstance().accountApi
            .updateConsigneeAddress(
                item.consigneeAddressId, item.address,
                item.consigneeName, item.mobilePhone, item.detailAddress, item.gender,
                item.latitude, item.longitude
            )
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    takeoutInfoDetailView?.onAddressSaved()
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showSafely(msg)
                }

            })
    }

}
