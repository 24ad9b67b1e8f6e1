/*
 * Holds an order's gift-card deduction state as an ItemInfo entry of item type 105 and group type
 * 2. That state is a deduct mode, used and selected card counts, the deducted amount, the
 * available cards, a tip text and a nested GiftCardDeductVo. The nested GiftCardDeductVo is
 * Serializable under its own serialVersionUID, while the outer class implements only ItemInfo.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPayGiftCardInfoItem implements ItemInfo {
    /**
     * Starts at 1. setDeductMode stores any int without checking it.
     */
    public int deductMode = 1; // 抵扣方式
    public int usedCount = 0; // 已使用张数
    public double deductAmount = 0; // 已使用金额
    public int selectedCount = 0; // 选中的张数
    /**
     * Starts as an empty ArrayList, so getAvailableCards returns a non-null list unless
     * setAvailableCards is passed null. The setter keeps the caller's list itself, not a copy.
     */
    public List<AvailableCardInfo> availableCards = new ArrayList<>(); // 礼品卡列表
    public String tipText; // 提示
    /**
     * Stays null until setDeductVo is called, so readers must check it before calling
     * getSupportGiftCard on it.
     */
    public GiftCardDeductVo deductVo;// 金额抵扣

    public void setDeductVo(GiftCardDeductVo deductVo) {
        this.deductVo = deductVo;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public GiftCardDeductVo getDeductVo() {
        return deductVo;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    public int getDeductMode() {
        return deductMode;
    }

    public List<AvailableCardInfo> getAvailableCards() {
        return availableCards;
    }

    public String getTipText() {
        return tipText;
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public void setDeductMode(int deductMode) {
        this.deductMode = deductMode;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setAvailableCards(List<AvailableCardInfo> availableCards) {
        this.availableCards = availableCards;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    @Override
    public int getDataItemType() {
        return 105;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    /**
     * Holds a single supportGiftCard int, which defaults to 0 until set.
     */
    public static class GiftCardDeductVo implements Serializable {
        public static final long serialVersionUID = 8175131508220671307L;

        public int supportGiftCard;

        public int getSupportGiftCard() {
            return supportGiftCard;
        }

        public void setSupportGiftCard(int supportGiftCard) {
            this.supportGiftCard = supportGiftCard;
        }
    }
}
