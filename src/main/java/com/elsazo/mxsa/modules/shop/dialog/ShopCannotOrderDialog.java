/*
 * Configures the cannot-order tip with the not-pay image and a button to pick another store.
 * showTipByType creates it for type 6, and showTipByCode falls back to it for every code other
 * than 6103, 6104, 6105 and 6210.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class ShopCannotOrderDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopCannotOrderDialog() {
        super(null);
    }
    public ShopCannotOrderDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(R.drawable.img_shop_not_pay);
        mainText.setText("门店无法下单");
        actionText.setText("选择其他门店");
    }
}
