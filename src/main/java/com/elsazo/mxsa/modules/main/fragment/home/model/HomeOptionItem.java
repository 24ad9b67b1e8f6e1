/*
 * A serializable list item for one home-page option: its icon resource, label, option type and an
 * int link value. Its fixed group and item type numbers mark it as an ItemInfo kind that differs
 * from the HomeOptionsItem container, which holds a list of these.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * description: 首页选项实体
 */
@Deprecated
public class HomeOptionItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Possible values for optionType; the constructors accept any int and do not check it against
     * these.
     */
    public static final int OPTION_MY_ORDER = 1;
    public static final int OPTION_COUPON = 2;
    public static final int OPTION_MEMBER_SHOP = 3;
    public static final int OPTION_FIND_SHOP = 4;

    private static final long serialVersionUID = -6888688700434233081L;
    private int iconResId = -1;
    private String optionText;
    private int optionType;
    /**
     * Set only by the four-argument constructor or the setter; otherwise it keeps Java's default
     * of 0.
     */
    private int optionLink;

    public HomeOptionItem(int iconResId, String optionText, int optionType) {
        this.iconResId = iconResId;
        this.optionText = optionText;
        this.optionType = optionType;
    }

    public HomeOptionItem(int iconResId, String optionText, int optionType, int optionLink) {
        this.iconResId = iconResId;
        this.optionText = optionText;
        this.optionType = optionType;
        this.optionLink = optionLink;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public int getOptionLink() {
        return optionLink;
    }

    public void setOptionLink(int optionLink) {
        this.optionLink = optionLink;
    }

    /**
     * Returns the fixed pair group 1, item 4, which differs from HomeOptionsItem's group 1, item
     * 3.
     */
    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
