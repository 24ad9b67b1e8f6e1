/*
 * A plain Serializable holder for a pay gift entry: a boolean flag, a reward name, an image URL,
 * an int prize type, a marketing id, and two link strings, appUrl and miniUrl. Each value is
 * stored and returned unchanged, with no checks.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class GiftCardPayGiftInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -1504526402657495682L;
    /**
     * Defaults to false when unset. Its getter is isFlag, the JavaBean form for a boolean
     * property.
     */
    public boolean flag;
    public String rewardName;
    public String imageUrl;
    public int prizeType;
    public String marketingId;
    public String miniUrl;
    public String appUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMarketingId() {
        return marketingId;
    }

    public String getMiniUrl() {
        return miniUrl;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMarketingId(String marketingId) {
        this.marketingId = marketingId;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

}
