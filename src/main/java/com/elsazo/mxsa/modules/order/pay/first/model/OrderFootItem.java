/*
 * Serializable adapter item for the order footer. It holds the total price, the promotion
 * messages, and a direct-discount flag and amount, and derives a credit count from the total. It
 * reports group type 2 and item type 15.
 */
package com.elsazo.mxsa.modules.order.pay.first.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;
import java.util.List;

/**
 * 订单底部内容
 */
public class OrderFootItem implements AdapterItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Explicit version id keeps the serialized form's identity stable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 5183992141966545861L;

    /**
     * 总价
     */
    private double totalPrice;

    /**
     * 促销活动
     */
    private List<OrderDetailResp.PromotionMessageBean> promoteActivity;

    /**
     * 是否展示直降活动
     */
    private boolean showCutoff;

    /**
     * 直降活动金额
     */
    private double cutoffPrice;

    /**
     * 累计送小分
     */
    public int getCredit() {
        // The cast applies to totalPrice before the division, so the fraction is dropped first.
        // The rest is a ceiling of the whole part over 100: 1250.7 gives 1250, so 12 + 1 = 13;
        // 1200.9 gives 1200, so 12 + 0 = 12; 0 gives 0.
        return ((int) totalPrice / 100) + (((int) totalPrice % 100 == 0) ? 0 : 1);
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<OrderDetailResp.PromotionMessageBean> getPromoteActivity() {
        return promoteActivity;
    }

    public void setPromoteActivity(List<OrderDetailResp.PromotionMessageBean> promoteActivity) {
        this.promoteActivity = promoteActivity;
    }

    public boolean isShowCutoff() {
        return showCutoff;
    }

    public void setShowCutoff(boolean showCutoff) {
        this.showCutoff = showCutoff;
    }

    public double getCutoffPrice() {
        return cutoffPrice;
    }

    public void setCutoffPrice(double cutoffPrice) {
        this.cutoffPrice = cutoffPrice;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 15;
    }
}
