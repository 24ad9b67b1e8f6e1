/*
 * Converts an order's details into a ShopInfo by building a new Shop that carries the order's
 * shopId as shopCode, plus its shop name. Address, phone and opening time are empty strings, and
 * both coordinates are 0.0. A null detail gives a blank Shop, so the unpatched method never
 * returns null.
 */
package com.elsazo.mxsa.modules.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.shop.Shop;

public class OrderShopConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ShopInfo toShop(OrderDetailResp detail) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{detail}, null, changeQuickRedirect, true, 3182, new Class[]{OrderDetailResp.class}, ShopInfo.class);
        if (redirect.isSupported) {
            return (ShopInfo) redirect.result;
        }
        if (detail == null) {
            return new Shop();
        }
        Shop shop = new Shop();
        shop.shopCode = detail.shopId;
        shop.shopName = detail.shopName;
        shop.shopAddress = "";
        shop.contactPhone = "";
        shop.longitude = 0.0;
        shop.latitude = 0.0;
        shop.operationTime = "";
        return shop;
    }
}
