/*
 * List item that wraps one OwnGiftCardInfo for an adapter. Every instance reports the same fixed
 * pair, group type 7 and item type 2.
 */
package com.elsazo.mxsa.modules.giftcard.main.my.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.model.OwnGiftCardInfo;

import java.io.Serializable;

public class MyGiftCardItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -8158358592771669053L;

    public OwnGiftCardInfo info;

    public OwnGiftCardInfo getInfo() {
        return info;
    }

    public void setInfo(OwnGiftCardInfo info) {
        this.info = info;
    }

    @Override
    public int getDataGroupType() {
        return 7;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
