/*
 * The carousel row of the home list. It holds an optional collect-order item and a list of medals,
 * which getItems flattens into the carousel's pages.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carousel row of the collect-order activity and the medals still to be lit; each is one page.
 */
public class HomeOrderMedalGroupItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public HomeOrderCollectItem orderCollect;
    /**
     * The list starts empty, but setMedals can store null, which getItems treats as having no
     * medals.
     */
    public List<HomeMedalItem> medals = new ArrayList<>();

    public HomeOrderCollectItem getOrderCollect() {
        return orderCollect;
    }

    public void setOrderCollect(HomeOrderCollectItem orderCollect) {
        this.orderCollect = orderCollect;
    }

    public List<HomeMedalItem> getMedals() {
        return medals;
    }

    public void setMedals(List<HomeMedalItem> medals) {
        this.medals = medals;
    }

    /**
     * The pages of the carousel: the collect activity first, when there is one, then each medal.
     */
    public List<ItemInfo> getItems() {
        // A new list is built on every call, so changes made to it do not reach this item.
        List<ItemInfo> items = new ArrayList<>();
        if (orderCollect != null) {
            items.add(orderCollect);
        }
        if (medals != null) {
            items.addAll(medals);
        }
        return items;
    }

    /**
     * For example, a collect item and 3 medals give 4 pages, and 3 medals with no collect item
     * give 3 pages.
     */
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 17;
    }
}
