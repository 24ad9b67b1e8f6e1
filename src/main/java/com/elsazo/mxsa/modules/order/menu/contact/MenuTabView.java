/*
 * Declares presenter-side menu operations: loading the shop, the menu, extra menu info, points,
 * point exchanges and the search hint, and keeping menu items in step with the order type and the
 * cart.
 */
package com.elsazo.mxsa.modules.order.menu.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.widget.HorizontalTabView;

import java.util.List;

public interface MenuTabView extends Presenter {
    void loadPointInfo(ShopInfo shopInfo);

    void loadMenuExtInfo(int orderType, String shopId);

    void loadMenu(ShopInfo shopInfo, int orderType);

    void updateShop(ShopInfo shopInfo, int orderType);

    void loadSearchHint();

    void locateProduct(String productNameOrId);

    void exchangePoints(String shopId, int orderType, String captchaVerifyParam, String marketingId);

    void loadShop(String shopId);

    void rebuildMenuItems();

    /**
     * Returns the menu rows that belong to one horizontal tab item.
     */
    List<ItemInfo> getTabProducts(HorizontalTabView.TabItem item);

    void loadPointExchangeInfo(String marketingId);

    /**
     * Copies the cart's quantities onto the menu items and redraws the menu pages.
     */
    void refreshProductCounts(List<ItemInfo> menuItems, List<ItemInfo> cartItems);

    void reloadForOrderType(int orderType);
}
