/*
 * Handles the order-detail response requested when an order message is tapped, and opens the
 * matching order screen. onSuccess converts the JSON to an OrderDetailResp and maps its native
 * status to either the waiting-for-pickup page or the finished page, using the tapped view's
 * context. Unmapped statuses do nothing. A missing order ID is routed to onFailure, which shows
 * the message as a toast.
 */
package com.elsazo.mxsa.modules.message.delegate;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.network.base.ResponseCallback;

public class OrderDetailCallback extends ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final OrderMessageDelegate delegate;

    /**
     * Supplies the Context used to start the next activity.
     */
    public final View anchorView;

    public OrderDetailCallback(OrderMessageDelegate delegate, View anchorView) {
        this.delegate = delegate;
        this.anchorView = anchorView;
    }

    @Override
    public void onSuccess(@NonNull JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3088, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        OrderDetailResp resp = result.toJavaObject(OrderDetailResp.class);
        // A response that cannot be converted is dropped silently, with no toast.
        if (resp == null) {
            return;
        }
        if (TextUtils.isEmpty(resp.orderId)) {
            // An empty order ID is treated as a failure with code -1 and the message 订单不存在 (order
            // does not exist), so it shows the same kind of toast as other failures.
            onFailure(-1, "订单不存在");
            return;
        }
        // For example, status 7 opens the waiting page with source "message", status 4 opens the
        // finished page, and status 1 or 9 opens nothing.
        switch (resp.getNativeStatus()) {
            // 待取餐，跳转到待取餐，带入订单 ID
            case 2:
            case 6:
            case 8:
            case 7:
                OrderWaitTakeAwayActivity.start(anchorView.getContext(), resp.orderId, "message");
                break;
            // 已取餐，跳转取餐完成页面，传入订单 ID
            case 3:
            case 4:
            case 5:
                OrderFinishActivity.start(anchorView.getContext(), resp.orderId);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 3089, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        ToastUtils.showSafely(message);
    }
}
