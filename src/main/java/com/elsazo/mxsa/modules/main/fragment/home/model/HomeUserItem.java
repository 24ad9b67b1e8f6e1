/*
 * Data for the user card of the home list (group 1, item type 1): the user, two growth numbers and
 * two display strings. Each is set through its own setter, with no checks between them.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.model.UserInfo;

import java.io.Serializable;

/**
 * The logged-in user's card on the home list: the user, the growth progress and the level text.
 */
public class HomeUserItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public UserInfo userInfo;
    /**
     * growthValue and growthValueMax are stored as given. Nothing here keeps growthValue within
     * 0..growthValueMax, so anything drawing progress from them has to clamp it itself.
     */
    public int growthValue;
    public int growthValueMax;
    /**
     * Both strings stay null until they are set.
     */
    public String userLevelName;
    public String progressText;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public int getGrowthValueMax() {
        return growthValueMax;
    }

    public void setGrowthValueMax(int growthValueMax) {
        this.growthValueMax = growthValueMax;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
