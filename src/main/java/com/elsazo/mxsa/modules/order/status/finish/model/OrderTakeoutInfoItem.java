/*
 * Carries a takeout order's consignee name, phone and address for one list row; the public fields
 * are filled directly, and the getters are for reading.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 外卖收货信息 of an order (group 2, type 44): the consignee, phone and address.
 */
public class OrderTakeoutInfoItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    public String consigneeName;
    public String phone;
    /**
     * One line holding the address and its detail part, already joined by the code that builds the
     * row.
     */
    public String address;

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 44;
    }
}
