/*
 * One entry of the mine tab's settings grid (group 3, item type 3). title, resId and settingType
 * are fixed after construction, while extra and showDivider can change later.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * One setting entry: title, extra text, icon resource and the setting type that the screen's
 * click handler switches on; needCheckLogin rows only work for a logged-in user.
 */
public class SettingItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public String title;
    public String extra;
    public int resId;
    /**
     * settingType is an int code with no range check here; the click handler matches it against
     * its own values.
     */
    public int settingType;
    public boolean needCheckLogin;
    /**
     * Neither constructor sets this, so it starts false until setShowDivider(true) is called.
     */
    public boolean showDivider;

    public SettingItem(String title, String extra, int resId, int settingType) {
        // The four-argument form leaves needCheckLogin false.
        this(title, extra, resId, settingType, false);
    }

    public SettingItem(String title, String extra, int resId, int settingType, boolean needCheckLogin) {
        this.title = title;
        this.extra = extra;
        this.resId = resId;
        this.settingType = settingType;
        this.needCheckLogin = needCheckLogin;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * extra is the only text with a setter; title cannot be changed after construction.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getResId() {
        return resId;
    }

    public int getSettingType() {
        return settingType;
    }

    public boolean isNeedCheckLogin() {
        return needCheckLogin;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 3;
    }
}
