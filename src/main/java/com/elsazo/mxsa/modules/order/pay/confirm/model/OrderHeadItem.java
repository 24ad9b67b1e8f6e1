/*
 * Holds a product count and a take code string as an ItemInfo entry of item type 11 and group type
 * 2. It is serializable under a fixed serialVersionUID.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderHeadItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 525209010850817290L;

    public int productNumber;

    /**
     * Stays null until setTakeCode is called. productNumber starts at 0.
     */
    public String takeCode;

    public int getProductNumber() {
        return productNumber;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    @Override
    public int getDataItemType() {
        return 11;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
