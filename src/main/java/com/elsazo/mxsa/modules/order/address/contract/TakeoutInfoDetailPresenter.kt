package com.elsazo.mxsa.modules.order.address.contract

import com.alibaba.fastjson.JSONObject
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

/**
 * Keeps the view only when it implements ITakeoutInfoDetailView; with any other view the callbacks
 * below find null and change nothing on screen.
 */
class TakeoutInfoDetailPresenter : ITakeoutInfoDetailPresenter {
    private var takeoutInfoDetailView: ITakeoutInfoDetailView? = null

    override fun attach(baseView: View2) {
        if (baseView is ITakeoutInfoDetailView) {
            takeoutInfoDetailView = baseView
        }
    }

    override fun release() {
    }

    /**
     * 新增收货地址
     */
    override fun saveInfo(item: TakeoutInfoItem) {
        // Fields go to addAddress in this exact order; a failed request only shows the server
        // message as a toast.
        NetworkManager.getInstance().apiService()
            .addAddress(
                item.address, item.consigneeName,
                item.mobilePhone, item.detailAddress, item.gender, item.latitude, item.longitude
            )
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    takeoutInfoDetailView?.showLoading()
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtils.showSafely(msg)
                }

            })
    }

    /**
     * 修改收货地址
     */
    override fun updateInfo(item: TakeoutInfoItem) {
        // Same fields as saving, led by consigneeAddressId, which identifies the address being
        // changed; errors are only toasted.
        NetworkManager.getInstance().apiService()
            .updateAddress(
                item.consigneeAddressId, item.address,
                item.consigneeName, item.mobilePhone, item.detailAddress, item.gender,
                item.latitude, item.longitude
            )
            .subscribe(object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    takeoutInfoDetailView?.hideLoading()
                }

                override fun onError(code: Int, msg: String) {
                    ToastUtils.showSafely(msg)
                }

            })
    }

}
