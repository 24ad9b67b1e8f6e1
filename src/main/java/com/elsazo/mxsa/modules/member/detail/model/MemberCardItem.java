/*
 * Holds one membership level card for an adapter list: its level, display name, growth value with
 * its min and max bounds, a progress text and the user's current level. Each card reports item
 * type 1 in group 6, which RightItem shares with type 2. getProgressGrowthValue caps the growth
 * value at the max, and getLevelName maps a level code to a display name.
 */
package com.elsazo.mxsa.modules.member.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.AdapterMarker;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class MemberCardItem implements AdapterMarker, ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 4913952503848318890L;

    /**
     * Level codes accepted by getLevelName; any other code gives an empty name.
     */
    public final static int CARD_LITTLE_SNOW = 1;
    public final static int CARD_SNOW_BALL = 2;
    public final static int CARD_BIG_SNOW = 3;
    public final static int CARD_ICE_SNOW_KING = 4;

    public int level;
    public String memberName;
    public int growthValue;
    public int growthValueMin;
    public int growthValueMax;
    public String progressText;
    public int currentLevel;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public int getGrowthValueMin() {
        return growthValueMin;
    }

    public void setGrowthValueMin(int growthValueMin) {
        this.growthValueMin = growthValueMin;
    }

    public int getGrowthValueMax() {
        return growthValueMax;
    }

    public void setGrowthValueMax(int growthValueMax) {
        this.growthValueMax = growthValueMax;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    /**
     * Caps the growth value at growthValueMax: growth 1500 with max 1000 gives 1000, and growth
     * 400 gives 400. There is no lower bound against growthValueMin.
     */
    public int getProgressGrowthValue() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust patch hook: when an installed patch reports this call as supported, its value is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2843, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return Math.min(growthValue, growthValueMax);
    }

    @Override
    public int getDataItemType() {
        return 1;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    /**
     * Uses the level argument, not the level field, so one card can name any level.
     */
    public String getLevelName(int level) {
        String result;
        switch (level) {
            case CARD_LITTLE_SNOW:
                result = "微雪花会员";
                break;
            case CARD_SNOW_BALL:
                result = "小雪球会员";
                break;
            case CARD_BIG_SNOW:
                result = "大雪人会员";
                break;
            case CARD_ICE_SNOW_KING:
                result = "冰雪王会员";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

}
