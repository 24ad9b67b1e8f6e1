/*
 * Holds one shop notice as a list item, built from its text, and OrderAllNoticeItem groups several
 * of them. The type getters return fixed codes, with item type 73.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.shop.Shop;

import java.io.Serializable;

public class NoticeInfoItem implements ItemInfo, Serializable {
    public String shopNotice;
    /**
     * The constructor sets only shopNotice, so noticeType stays 0 and companyNoticeVo stays null
     * until assigned.
     */
    public int noticeType = 0;
    public Shop.CompanyNoticeVo companyNoticeVo;
    public NoticeInfoItem(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 73;
    }
}
