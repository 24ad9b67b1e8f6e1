/*
 * Serializable list item that pairs a category name with the RuleItem list under it. Both are
 * exposed through plain getters and setters, and the item reports group type 6 and item type 6.
 */
package com.elsazo.mxsa.modules.member.coin.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.member.model.RuleItem;

import java.io.Serializable;
import java.util.List;

public class CoinTaskGroupItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 1025192446826088767L;

    public String ruleCategoryName;
    public List<RuleItem> ruleItems;

    public String getRuleCategoryName() {
        return ruleCategoryName;
    }

    public List<RuleItem> getRuleItems() {
        return ruleItems;
    }

    public void setRuleCategoryName(String ruleCategoryName) {
        this.ruleCategoryName = ruleCategoryName;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getRuleItems; the field stays null until this is called.
     */
    public void setRuleItems(List<RuleItem> ruleItems) {
        this.ruleItems = ruleItems;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }
}
