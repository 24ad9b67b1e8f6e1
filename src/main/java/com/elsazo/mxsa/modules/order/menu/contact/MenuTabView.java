package com.elsazo.mxsa.modules.order.menu.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.widget.HorizontalTabView;

import java.util.List;

/**
 * Presenter contract for the category tabs of the menu.
 */
public interface MenuTabView extends Presenter {
    void showCategory(ShopInfo shopInfo);

    void showCategoryError(int code, String msg);

    /**
     * code travels with the selected shop so the view can tell which kind of update it is.
     */
    void showCategoryItem(ShopInfo selected, int code);

    void removeCategoryItem(ShopInfo selected, int code);

    void hideTabs();

    void showTabTitle(String titleCategoryId);

    void showTabInfo(String s, int code, String categoryName, String categoryId);

    void showTabTip(String tip);

    void showTabEmpty();

    /**
     * Returns the products that belong to one tab so the list can jump to that tab's section.
     */
    List<ItemInfo> getTabProducts(HorizontalTabView.TabItem item);

    void showTabMessage(String msg);

    /**
     * The tab and product lists are passed together so the headers and rows stay in step.
     */
    void showTabLists(List<ItemInfo> tab, List<ItemInfo> productLists);

    void selectTabIndex(int selectTabIndex);
}
