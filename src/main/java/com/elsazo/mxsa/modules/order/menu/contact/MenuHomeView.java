package com.elsazo.mxsa.modules.order.menu.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.model.MarketingCategory;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.PointInfo;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Home menu view; it covers the list, paging, refresh and empty or retry states.
 */
public interface MenuHomeView extends View2 {
    void openProductChooser(@NonNull ItemInfo info);

    void showShopNotices(List<ItemInfo> items);

    void showOrderTabs(List<ItemInfo> orderTabs);

    void showFloatBanners(List<Banner> banners);

    List<ItemInfo> getCartAdapterItems();

    void showNoMenu();

    void showMenuError();

    /**
     * When hasRecommend is true, the shop was recommended by location and recommendShops holds all
     * the recommended shops.
     */
    void onShopLoaded(ShopInfo info, boolean hasRecommend, List<ShopInfo> recommendShops);

    /**
     * The categories list is annotated as never null, so an empty list stands for no marketing
     * categories.
     */
    void showMarketingCategories(@NotNull List<MarketingCategory> categories);

    void showPointExchangeConfirm(String marketingId, int pointNum, String rewardName);

    void showPointInfo(PointInfo pointInfo);

    /**
     * position is the product's index in the menu list, or -1 when it was not found or is sold
     * out.
     */
    void onProductLocated(@NonNull ProductItem item, int position);

    void refreshMenuPages();

    void refreshMenu();

    void onPointExchangeSuccess();

    void setPointAreaVisible(boolean visible);

    void reloadCart();

    void setHongKongViewVisible(boolean visible);

    void openCanSellShops(@NonNull ItemInfo item);

    void showSearchHint(String hint);

    void showProtocolConfirm();

    void showDefaultTabs();

    void showMenuItems(List<ItemInfo> items);

    void showNoNearbyShop();
}
