/*
 * Row model with item type 33 and group 2 holding a title, a content text and a boxed
 * singleNotDelivery, all set through the constructor.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The combo page's name and description row; singleNotDelivery 1 marks a combo not sold for
 * delivery on its own.
 */
public class ComboTipItem implements ItemInfo {
    public String title;
    public String content;
    /**
     * Boxed Integer, so it may be null; check for null or compare with equals instead of unboxing
     * it directly.
     */
    public Integer singleNotDelivery;

    public ComboTipItem(String title, String content, Integer singleNotDelivery) {
        this.title = title;
        this.content = content;
        this.singleNotDelivery = singleNotDelivery;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getSingleNotDelivery() {
        return singleNotDelivery;
    }

    @Override
    public int getDataItemType() {
        return 33;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
