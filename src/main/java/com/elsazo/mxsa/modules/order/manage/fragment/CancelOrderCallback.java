/*
 * Handles the response to a cancel-order request sent from BaseOrderFragment's dialog. On success
 * it shows a toast and asks the owning fragment's presenter to reload the list for that fragment's
 * order status.
 */
package com.elsazo.mxsa.modules.order.manage.fragment;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.network.base.ResponseCallback;

public class CancelOrderCallback extends ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment that sent the request; its presenter and its order status drive the reload.
     */
    public final BaseOrderFragment owner;

    public CancelOrderCallback(BaseOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@NonNull JSONObject data) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false, 3324, new Class[]{JSONObject.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.cancel_toast));
        // No reload happens when the fragment has no presenter, but the toast still shows.
        if (owner.contactPresenter != null) {
            owner.contactPresenter.refresh(owner.getOrderStatus());
        }
    }
}
