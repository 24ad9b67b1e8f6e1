/*
 * Serializable delivery tip row, group type 2 and item type 58, that holds a single privateNo
 * string, stored and returned as given.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 类描述：订单详情 - 配送提示
 */
public class OrderDeliveryTipItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -8183058038190773162L;

    public String privateNo;

    public String getPrivateNo() {
        return privateNo;
    }

    public void setPrivateNo(String privateNo) {
        this.privateNo = privateNo;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 58;
    }
}
