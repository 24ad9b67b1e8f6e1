/*
 * Acts as the presenter behind a contact screen: it keeps a reference to the attached screen,
 * starts push delivery once a client id has been saved, and builds the bottom tab list. Each
 * method except release first asks Robust's PatchProxy whether an installed hot patch handles the
 * call, and returns early, with the patch's result where one is needed.
 */
package com.elsazo.mxsa.modules.main.contact

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elsazo.glide.R
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.utils.PreferenceUtils
import com.elsazo.mxsa.modules.main.tab.TabModel
import com.elsazo.mxsa.modules.push.util.PushManager2

class ContactPresenter2 : ContactView {
    @JvmField
    var view: ContactPresenter? = null

    override fun attachView(baseView: View2) {
        if (PatchProxy.proxy(arrayOf<Any>(baseView), this, changeQuickRedirect, false, 2217, arrayOf(
                View2::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        if (baseView is ContactPresenter) {
            view = baseView
        }
    }

    override fun release() {
        view = null
    }

    override fun startPush() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2219, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A missing or empty push_client_id means no push client is registered yet, so the target
        // is not started.
        if(TextUtils.isEmpty(PreferenceUtils.getInstance().getString("push_client_id", ""))){
            return
        }
        PushManager2.getInstance().startTarget()
    }

    override fun getTabs(): MutableList<TabModel> {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2218, arrayOf(), MutableList::class.java)
        if(patch.isSupported) {
            return patch.result as MutableList<TabModel>
        }

        // A new list is built on each call, so callers can change it without affecting later
        // calls.
        val list = mutableListOf<TabModel>()
        list.add(TabModel("tab_home", 1, "首页", R.drawable.icon_tab_home, false))
        list.add(TabModel("tab_take_order", 2, "点餐", R.drawable.icon_tab_take_order, false))
        list.add(TabModel("tab_order", 3, "订单", R.drawable.icon_tab_order, false))
        list.add(TabModel("tab_mine", 4, "我的", R.drawable.icon_tab_mine, false))
        return list
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
