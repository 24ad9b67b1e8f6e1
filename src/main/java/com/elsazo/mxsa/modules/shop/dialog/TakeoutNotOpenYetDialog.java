/*
 * Configures the tip for a store whose delivery hours have not started, adding the shop's delivery
 * hours when they are known. showTipByType creates it with a shop for type 7, and showTipByCode
 * creates it without one for code 6210.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class TakeoutNotOpenYetDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TakeoutNotOpenYetDialog() {
        super(null);
    }
    public TakeoutNotOpenYetDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(R.drawable.img_shop_closed);
        mainText.setText("未到外送营业时间");
        // This reads the takeout hours, not the in-store hours used by ShopNotOpenYetDialog.
        // Without a shop, or with null hours, descText is left untouched.
        if (shop != null && shop.getTakeoutBusinessHoursDay() != null) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(String.format("本店外送营业时间: %s", StringUtils.defaultIfEmpty(shop.getTakeoutBusinessHoursDay(),
                    "今日休息")));
        }
        actionText.setText("选择其他门店");
    }
}
