/*
 * Groups NoticeInfoItem entries into one list item with item type 72. shopNotices is null until
 * the caller assigns a list.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderAllNoticeItem implements ItemInfo, Serializable {

    public List<NoticeInfoItem> shopNotices;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 72;
    }
}
