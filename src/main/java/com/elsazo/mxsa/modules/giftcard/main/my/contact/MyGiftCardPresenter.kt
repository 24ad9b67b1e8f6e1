/*
 * Loads the user's own gift cards and hands them to the ContactView kept by attachView, which
 * accepts the view only if it has that type.
 */
package com.elsazo.mxsa.modules.giftcard.main.my.contact

import com.alibaba.fastjson.JSONArray
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.ToastUtils
import com.elsazo.mxsa.modules.giftcard.model.OwnGiftCardInfo
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback

class MyGiftCardPresenter : ContactPresenter {
    override fun attachView(baseView: View2) {
        if (baseView is ContactView) {
            view = baseView
        }
    }

    override fun loadCards() {
        NetworkManager.getInstance().giftCardApi.getMyCardList().subscribe(object : ResponseCallback() {
            override fun onSuccess(entity: JSONArray) {
                // The parsed cards are copied into a new ArrayList before they are shown.
                val result = ArrayList<OwnGiftCardInfo>()
                val ownGiftCardInfos = entity.toJavaList(OwnGiftCardInfo::class.java)
                result.addAll(ownGiftCardInfos)
                view?.showCards(result)
            }

            // On failure the view still gets an empty list, and the server message appears as a
            // toast.
            override fun onFailure(code: Int, message: String?) {
                view?.showCards(ArrayList())
                ToastUtils.showSafely(message)
            }
        })
    }

    /**
     * Clears the view, so callbacks arriving after release no longer reach it.
     */
    override fun release() {
        view = null
    }

    /**
     * Null until attachView receives a ContactView and again after release, and each callback
     * reaches it through a safe call.
     */
    var view: ContactView? = null

}
