/*
 * A serializable list-row data holder. It stores cup, valid and coupon counts, two tip strings, a
 * marketing id and a URL through plain getters and setters, with no validation. Through
 * AdapterItem it reports a fixed group type 2, the same as the other order items here, and item
 * type 35.
 */
package com.elsazo.mxsa.modules.order.wait.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;

import java.io.Serializable;

public class CardProgressItem implements AdapterItem, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4802384274731163191L;

    /**
     * Unset ints read back as 0 and unset Strings as null, since the getters return fields
     * unchanged.
     */
    private int cupNum;
    private String validNumTip;
    private String marketingInfoId;
    private int validNum;
    private String url;
    private String marketingNameTip;
    private int couponNum;

    
    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getCupNum() {
        return cupNum;
    }

    public void setCupNum(int cupNum) {
        this.cupNum = cupNum;
    }

    public String getMarketingInfoId() {
        return marketingInfoId;
    }

    public void setMarketingInfoId(String marketingInfoId) {
        this.marketingInfoId = marketingInfoId;
    }

    public String getMarketingNameTip() {
        return marketingNameTip;
    }

    public void setMarketingNameTip(String marketingNameTip) {
        this.marketingNameTip = marketingNameTip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getValidNum() {
        return validNum;
    }

    public void setValidNum(int validNum) {
        this.validNum = validNum;
    }

    public String getValidNumTip() {
        return validNumTip;
    }

    public void setValidNumTip(String validNumTip) {
        this.validNumTip = validNumTip;
    }

    @Override
    public int getDataGroupType() {
        // Constant regardless of field values.
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 35;
    }
}
