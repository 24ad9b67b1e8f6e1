/*
 * Fills the shared ShopTipDialog layout with the overseas-store icon, a message sending the user
 * to scan a code in the store, and a confirm label. ShopTipDialog.showOverseasTip is the code that
 * creates it.
 */
package com.elsazo.mxsa.modules.shop.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class OverseasShopDialog extends ShopTipDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OverseasShopDialog() {
        super(null);
    }
    public OverseasShopDialog(ShopInfo shop) {
        super(shop);
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs only after bindViews has assigned imageView, mainText and actionText; descText
        // is not touched here.
        imageView.setImageResource(R.drawable.icon_over_sea_shop_tip);
        mainText.setText("港澳地区门店，请前往门店扫码下单");
        actionText.setText("确定");
    }
}
