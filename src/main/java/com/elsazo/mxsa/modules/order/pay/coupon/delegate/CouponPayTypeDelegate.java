/*
 * Keeps PayTypeDelegate's behaviour and swaps only the layout, for the coupon order pay-type
 * layout.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayTypeDelegate;

@Deprecated
public class CouponPayTypeDelegate extends PayTypeDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_order_pay_type;
    }
}
