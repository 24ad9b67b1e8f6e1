/*
 * Deprecated screen that only supplies its layout and page name and records a page view titled
 * 兑换优惠券 (redeem coupon); it adds no listeners or data of its own.
 */
package com.elsazo.mxsa.modules.coupon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.common.TitleActivity;

@Deprecated
public class CouponExchangeActivity extends TitleActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_exchange;
    }

    @Override
    public String getPageName() {
        return "CouponExchangePage";
    }

    @Override
    public void initFragment() {
        // Returns early when PatchProxy reports the call as supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordPage("兑换优惠券");
    }

}
