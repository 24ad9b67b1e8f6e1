/*
 * Row model holding one link string from its constructor, with group and item type both left at 0.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * A menu row whose click opens a link.
 */
public class UrlItem implements ItemInfo {
    public String url;

    public UrlItem(String url) {
        this.url = url;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }
}
