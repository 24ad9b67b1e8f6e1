/*
 * Serializable adapter item for the order header, carrying a take code and a product count, with
 * group type 2 and item type 11.
 */
package com.elsazo.mxsa.modules.order.pay.first.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;

import java.io.Serializable;

/**
 * 取餐码
 */
public class OrderHeadItem implements AdapterItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 525209010850817290L;

    /**
     * Null until setTakeCode is called; no default is filled in.
     */
    private String takeCode;
    private int productNumber;

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 11;
    }
}
