/*
 * Serializable points tip row, group type 2 and item type 50, that wraps one CollectRewardVo from
 * OrderDetailResp behind a plain getter and setter.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;

public class OrderPointTipItem implements ItemInfo, Serializable {

    /**
     * Changing this id makes instances serialized under the old value fail to deserialize.
     */
    public static final long serialVersionUID = 7148329100493564365L;

    public OrderDetailResp.CollectRewardVo collectRewardVo;

    public OrderDetailResp.CollectRewardVo getCollectRewardVo() {
        return collectRewardVo;
    }

    public void setCollectRewardVo(OrderDetailResp.CollectRewardVo collectRewardVo) {
        this.collectRewardVo = collectRewardVo;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 50;
    }
}
