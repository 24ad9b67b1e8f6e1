/*
 * Data-free row with item type 10, appended by the coin record list once the last page has loaded.
 */
package com.elsazo.mxsa.modules.member.record.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CoinRecordRuleItem implements ItemInfo, Serializable {

    @Override
    public int getDataItemType() {
        return 10;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }
}
