/*
 * Configures the tip saying the store has not enabled online ordering. showTipByType falls back to
 * it for any type other than 2, 3, 5, 6 and 7, and showTipByCode uses it for code 6105; the shop
 * is not read here.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class ShopOnlineOrderDisabledDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopOnlineOrderDisabledDialog() {
        super(null);
    }
    public ShopOnlineOrderDisabledDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(R.drawable.img_shop_not_pay);
        mainText.setText("门店暂未开通线上点单功能");
        actionText.setText("选择其他门店");
    }
}
