/*
 * Builds a fixed A-to-Z letter list and hands it to an attached CityModelListView. attachView must
 * come before loadAlphabet, or the list is dropped. release clears the view, so later loads do
 * nothing. Each method first calls PatchProxy.proxy and skips its body when that call reports
 * isSupported.
 */
package com.elsazo.mxsa.modules.location.city.contact

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.modules.location.city.model.CityLetter

class AlphabetPresenter : CityLoadView {

    private var alphabetView: CityModelListView? = null

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun attachView(baseView: View2) {
        if (PatchProxy.proxy(arrayOf<Any>(baseView), this, changeQuickRedirect, false, 2065, arrayOf<Class<*>>(
                View2::class.java), Void.TYPE).isSupported) {
            return
        }
        // Views of any other type are ignored, and the previously attached view stays in place.
        if (baseView is CityModelListView) {
            alphabetView = baseView
        }
    }

    override fun loadAlphabet() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2066, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val list = ArrayList<CityLetter>()
        // 0..25 is inclusive, so 'A' + 0 through 'A' + 25 gives the 26 letters A to Z for the
        // index.
        for (i in 0..25) {
            val alphabetItem = CityLetter(('A' + i).toChar())
            list.add(alphabetItem)
        }
        alphabetView?.showCityModels(list)
    }

    override fun release() {
        alphabetView = null
    }
}
