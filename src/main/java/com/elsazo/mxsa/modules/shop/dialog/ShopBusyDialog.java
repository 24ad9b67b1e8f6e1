/*
 * Configures the store-busy tip with the not-open image, a message that the store is busy and not
 * accepting orders, and a button to pick another store; showTipByType creates it for type 3 and
 * showTipByCode for code 6103.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class ShopBusyDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopBusyDialog() {
        super(null);
    }
    public ShopBusyDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(R.drawable.img_shop_not_open);
        mainText.setText("门店繁忙，暂停接单");
        actionText.setText("选择其他门店");
    }
}
