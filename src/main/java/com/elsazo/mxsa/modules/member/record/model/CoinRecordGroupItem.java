/*
 * One group of coin records in the list, holding a year, a month and that group's records. It
 * reports the same group type as the record and rule items, with its own item type.
 */
package com.elsazo.mxsa.modules.member.record.model;

import android.text.TextUtils;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class CoinRecordGroupItem implements ItemInfo, Serializable {

    public String year;
    public String month;
    public List<CoinRecordItem> recordItems;

    @Override
    public int getDataGroupType() {
        return 6;
    }
    @Override
    public int getDataItemType() {
        return 9;  // 组标题为9，列表项为8
    }

    public String getGroupTitle() {
        // Returns an empty title if either year or month is empty; otherwise it joins both with
        // their unit characters.
        return TextUtils.isEmpty(year) || TextUtils.isEmpty(month) ? "" : year + "年" + month + "月";
    }

    public String getMonth() {
        return month;
    }

    public List<CoinRecordItem> getRecordItems() {
        return recordItems;
    }

    public String getYear() {
        return year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRecordItems(List<CoinRecordItem> recordItems) {
        this.recordItems = recordItems;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
