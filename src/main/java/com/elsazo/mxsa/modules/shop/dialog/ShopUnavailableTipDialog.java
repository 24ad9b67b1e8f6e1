/*
 * Configures a store-unavailable tip whose image, message and button label are identical to those
 * of ShopUnavailableDialog. Neither showTipByType nor showTipByCode creates this class.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class ShopUnavailableTipDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShopUnavailableTipDialog() {
        super(null);
    }
    public ShopUnavailableTipDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageResource(R.drawable.img_shop_not_pay);
        mainText.setText("当前门店无法下单，请选择其他门店点餐");
        actionText.setText("选择其他门店");
    }
}
