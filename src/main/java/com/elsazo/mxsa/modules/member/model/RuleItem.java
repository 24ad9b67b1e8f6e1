/*
 * Data for one earning rule row (group 6, item type 3). The server fields are stored as given,
 * action and enable are filled in from outside, and compareTo orders rules by ruleType.
 */
package com.elsazo.mxsa.modules.member.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * One rule for earning coins or sweet value, as the rule lists of the server give it; action and
 * enable are filled in by the presenters from the user's state. Group 6, item type 3
 * (ApproachDelegate); in a coin task group the rules are kept in ruleType order.
 */
public class RuleItem implements ItemInfo, Serializable, Comparable<RuleItem> {

    public int ruleType;
    public String ruleName;
    public int ruleValue;
    public String ruleCategoryName;
    /**
     * action stays null and enable stays false until they are set, so a rule that was never filled
     * in reads as disabled.
     */
    public String action;
    public boolean enable;

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getRuleValue() {
        return ruleValue;
    }

    public void setRuleValue(int ruleValue) {
        this.ruleValue = ruleValue;
    }

    public String getRuleCategoryName() {
        return ruleCategoryName;
    }

    public void setRuleCategoryName(String ruleCategoryName) {
        this.ruleCategoryName = ruleCategoryName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int compareTo(RuleItem other) {
        // Sorts ascending by ruleType: types 5, 2, 9 come out as 2, 5, 9. Integer.compare cannot
        // overflow the way a subtraction of distant values could. Two rules with the same type
        // compare as 0, so their order after sorting depends on the sort being stable.
        return Integer.compare(ruleType, other.ruleType);
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 3;
    }
}
