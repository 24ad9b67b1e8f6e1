/*
 * Opens the order-status screen that matches an order's current state, then closes itself.
 * initFragment reads the order id from the launching intent and, when one is present, requests the
 * order's details from the cart API. The callback parses the reply into OrderDetailResp, and
 * routeByStatus picks the target screen, passing on the id kept in orderId. The callback's
 * onFinish closes this activity, which only ever shows a placeholder layout. Each method first
 * offers the call to the Robust PatchProxy and returns early when a loaded patch handles it.
 */
package com.elsazo.mxsa.modules.order;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.remain.RemainPayActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

/**
 * ARouter path under which other code can open this screen without referring to the class.
 */
@Route(path = "/app/order/redirect")
public class OrderRedirectActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call along with a per-method number, so a patch placed in
     * this field can take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from the intent so routeByStatus can hand the same id to the next screen.
     */
    public String orderId;

    @Override
    public void initView() {
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        orderId = getIntent().getStringExtra("orderId");
        // With a missing or empty id there is nothing to look up, so the screen closes without a
        // request.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        NetworkManager.getInstance()
                .getCartApi().getCustomerOrderInfo(orderId)
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(@NonNull JSONObject data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3172, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a non-null parsed response triggers navigation. In every case the
                        // activity closes in onFinish, so a failed parse leaves the user on the
                        // previous screen.
                        OrderDetailResp orderDetailResp = data.toJavaObject(OrderDetailResp.class);
                        if (orderDetailResp != null) {
                            routeByStatus(orderDetailResp);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 3173, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors only show a toast. Closing the screen is left to onFinish.
                        ToastUtils.showSafely(errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3174, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Qualified with the outer class because inside the anonymous callback
                        // plain this is the callback.
                        OrderRedirectActivity.this.finish();
                    }
                });
    }

    private void routeByStatus(OrderDetailResp data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3170, new Class[]{OrderDetailResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status 1 opens the remaining-payment screen, and 2, 6, 7 and 8 open the
        // wait-for-take-away screen with "redirect" as its source. Any other value, including
        // unlisted ones, falls through to the finished-order screen: status 3 opens
        // OrderFinishActivity.
        switch (data.getNativeStatus()) {
            case 1:
                RemainPayActivity.start(this, orderId);
                break;
            case 2:
            case 6:
            case 7:
            case 8:
                OrderWaitTakeAwayActivity.start(this, orderId, "redirect");
                break;
            default:
                OrderFinishActivity.start(this, orderId);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_placeholer;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
