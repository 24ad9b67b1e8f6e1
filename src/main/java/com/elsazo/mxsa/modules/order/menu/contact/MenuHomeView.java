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
    void showHomeItem(@NonNull ItemInfo info);

    void showHomeList(List<ItemInfo> items);

    void showOrderTabs(List<ItemInfo> bannerItems);

    void showFloatBanners(List<Banner> banners);

    List<ItemInfo> getHomeItems();

    void showNoMenu();

    void showMenuError();

    /**
     * When clear is true, the current categories are dropped before the given shops' categories
     * are shown.
     */
    void onShopLoaded(ShopInfo info, boolean clear, List<ShopInfo> shopInfo);

    /**
     * The categories list is annotated as never null, so an empty list stands for no marketing
     * categories.
     */
    void showMarketingCategories(@NotNull List<MarketingCategory> categories);

    void showPointExchangeConfirm(String msg, int code, String extra);

    void showPointInfo(PointInfo pointInfo);

    void showProductCount(@NonNull ProductItem item, int count);

    void refreshMenuPages();

    void refreshMenu();

    void onPointExchangeSuccess();

    /**
     * Only toggles the refresh indicator; the data reload is a separate step.
     */
    void setHomeRefreshing(boolean refresh);

    void reloadCart();

    void setHomeEnabled(boolean enable);

    void removeHomeItem(@NonNull ItemInfo item);

    void showHomeTitle(String title);

    /**
     * showLoadMore, hideLoadMore and appendHomeItems together handle paging: new pages are
     * appended, not swapped in.
     */
    void showLoadMore();

    void hideLoadMore();

    void appendHomeItems(List<ItemInfo> infos);

    void showHomeRetry();
}
