/*
 * Membership card row data: member name, level, growth value with its minimum and maximum, and
 * progress text, reported with its own group type value. The four CARD_ constants number the
 * levels 1 to 4, and getLevelName turns one of them into a display name.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterMarker;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class ComboProductCardItem implements AdapterMarker, ItemInfo, Serializable {
    /**
     * getLevelName recognises only these four codes.
     */
    public static final int CARD_LITTLE_SNOW = 1;//微雪花
    public static final int CARD_SNOW_BALL = 2;//小雪球
    public static final int CARD_BIG_SNOW = 3;//大雪人
    public static final int CARD_ICE_SNOW_KING = 4;//冰雪王
    public static ChangeQuickRedirect changeQuickRedirect;

    public int level;
    public String memberName;
    public int growthValue;
    public int growthValueMax;
    public int currentLevel;
    public int growthValueMin;
    public String progressText;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public int getGrowthValueMax() {
        return growthValueMax;
    }

    public int getGrowthValueMin() {
        return growthValueMin;
    }

    public int getLevel() {
        return level;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public void setGrowthValueMax(int growthValueMax) {
        this.growthValueMax = growthValueMax;
    }

    public void setGrowthValueMin(int growthValueMin) {
        this.growthValueMin = growthValueMin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    @Override
    public int getDataGroupType() {
        // Group type 6, unlike the 2 returned by every other row in this package.
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }

    /**
     * Maps the level passed in, not the level field, to its display name; any value outside 1 to 4
     * gives "". For example, getLevelName(3) returns the CARD_BIG_SNOW name.
     */
    public String getLevelName(int level){
        switch (level){
            case CARD_LITTLE_SNOW:
                return "微雪花会员";
            case CARD_SNOW_BALL:
                return "小雪球会员";
            case CARD_BIG_SNOW:
                return "大雪人会员";
            case CARD_ICE_SNOW_KING:
                return "冰雪王会员";
        }
        return "" ;
    }

}
