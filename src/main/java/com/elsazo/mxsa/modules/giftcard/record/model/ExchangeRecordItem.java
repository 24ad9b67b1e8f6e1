/*
 * Adapts one ExchangeRecord into an ItemInfo by holding a reference to it; both ItemInfo methods
 * return 0, the same values BaseGiftCardRecordItem returns.
 */
package com.elsazo.mxsa.modules.giftcard.record.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class ExchangeRecordItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long serialVersionUID = -7800889582537922456L;

    /**
     * Null until set; held as the object passed in, so later edits to the record show through the
     * item.
     */
    public ExchangeRecordInfo.ExchangeRecord exchangeRecord;

    public ExchangeRecordInfo.ExchangeRecord getExchangeRecord() {
        return exchangeRecord;
    }

    public void setExchangeRecord(ExchangeRecordInfo.ExchangeRecord exchangeRecord) {
        this.exchangeRecord = exchangeRecord;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
