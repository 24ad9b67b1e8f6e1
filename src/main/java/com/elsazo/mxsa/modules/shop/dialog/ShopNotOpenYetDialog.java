/*
 * Configures the before-opening-hours tip and, when a shop with day hours is attached, adds a line
 * with those hours. showTipByType creates it with a shop for type 2, and showTipByCode creates it
 * without one for code 6104.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class ShopNotOpenYetDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopNotOpenYetDialog() {
        super(null);
    }
    public ShopNotOpenYetDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(R.drawable.img_shop_closed);
        mainText.setText("未到营业时间");
        // Only a non-null shop with non-null hours reveals descText, so the instance built by
        // showTipByCode shows the message alone.
        if (shop != null && shop.getBusinessHoursDay() != null) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(String.format("本店营业时间: %s", StringUtils.defaultIfEmpty(shop.getBusinessHoursDay(), "今日休息")));
        }
        actionText.setText("选择其他门店");
    }
}
