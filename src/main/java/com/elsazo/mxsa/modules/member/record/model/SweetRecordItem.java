/*
 * Maps the server's growth record fields onto the CoinChangeItem getters so the record row can
 * show them: changeReason serves as the name and createTime as the time.
 */
package com.elsazo.mxsa.modules.member.record.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * One sweet (growth) value change as the growth record list gives it; shown by
 * BaseRecordActivity's row, which reads it as a CoinChangeItem. changeType 1 is a gain.
 */
public class SweetRecordItem implements ItemInfo, CoinChangeItem, Serializable {

    public int changeValue;
    public int changeType;
    public String changeReason;
    public String createTime;

    @Override
    public int getChangeValue() {
        return changeValue;
    }

    @Override
    public String getName() {
        return changeReason;
    }

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public boolean isAdd() {
        // Any changeType other than 1, including the default 0, is read as a loss.
        return changeType == 1;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 8;
    }
}
