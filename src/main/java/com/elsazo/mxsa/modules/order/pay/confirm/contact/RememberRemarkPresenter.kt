/*
 * Remembers order remarks as a JSON string array in preferences, newest first, and shows the
 * stored remarks to a PayConfirmWarningView. saveRemark writes the whole deduplicated list.
 * loadRemarks trims it to six only when reading, so the stored list can hold more remarks than are
 * shown.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.contact

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.service.common.PreferenceService
import com.elsazo.service.ServiceLocator
import kotlin.math.min

class RememberRemarkPresenter : PayConfirmDialogView {

    /**
     * Set only by attachView with a PayConfirmWarningView, and null before that and after release,
     * when loadRemarks shows nothing.
     */
    private var view: PayConfirmWarningView? = null

    // Keeps at most the first six remarks
    private fun limitRemarks(source: List<String>): List<String> {
        val limit = 6
        return if (source.size <= limit) {
            source
        } else {
            // Example: eight stored remarks give the first six, which are the newest because
            // saveRemark puts new text first.
            source.subList(0, min(source.size, limit))
        }
    }

    private val rememberRemarkKey = "key_remember_remark"

    override fun loadRemarks() {
        val history = ServiceLocator.get(PreferenceService::class.java)
            .getProperty(rememberRemarkKey, "") as String
        if (TextUtils.isEmpty(history)) {
            view?.showRemarks(emptyList())
            return
        }
        val keywords = JSON.parseArray(history, String::class.java)
        view?.showRemarks(limitRemarks(keywords))
    }

    override fun attachView(baseView: View2) {
        if (baseView is PayConfirmWarningView) {
            view = baseView
        }
    }

    override fun release() {
        view = null
    }

    // Puts the text first and keeps the older remarks after it without repeating it
    override fun saveRemark(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Example: the stored list ["x","y"] with the text "y" becomes ["y","x"].
        val newKeywords = mutableListOf(text!!)
        val history = ServiceLocator.get(PreferenceService::class.java)
            .getProperty(rememberRemarkKey, "") as String
        if (!TextUtils.isEmpty(history)) {
            val oldKeywords = JSON.parseArray(history, String::class.java)
            oldKeywords.forEach {
                if (!TextUtils.equals(text, it)) {
                    newKeywords.add(it)
                }
            }
        }
        ServiceLocator.get(PreferenceService::class.java)
            .saveProperty(rememberRemarkKey, JSON.toJSONString(newKeywords))
    }
}
