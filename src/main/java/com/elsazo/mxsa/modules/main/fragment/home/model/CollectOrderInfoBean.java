/*
 * Serializable data holder for one order-collecting activity, read by the delegate's bindData to
 * build a row. Each field has a plain getter and setter with no checks, so nulls and any int
 * values pass through unchanged.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.modules.order.menu.point.model.PointPrizeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The delegate reads it through the getters; the public fields can also be written directly, which
 * skips the setters.
 */
public class CollectOrderInfoBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String activityName;
    /**
     * Used by bindData as the single-bar maximum and the "x/cupNum" denominator, and as the
     * divisor against totalNum.
     */
    public int cupNum;
    /**
     * Progress count: the bar's position, the numerator of the progress text, and the current
     * position passed to the multi-step view.
     */
    public int currentNum;
    public String endTimeDesc;
    public String expireTimeDesc;
    /**
     * Matched against the STATUS_ constants in HomeOrderCollectDelegate; it picks the button style
     * and which event a button tap dispatches.
     */
    public int interactiveStatus;
    public int isActivityPage;
    public String marketingId;
    public int needNum;
    public String pointIcon;
    public String preTimeDesc;
    /**
     * A value of 2 selects the multi-step display and the "查看详情" button text; other values use the
     * single progress bar.
     */
    public int rankType;
    public String ruleDesc;
    public String rulePageUrl;
    public int ruleTextType;
    public String shopId;
    public String startTimeDesc;
    /**
     * Compared with cupNum: when totalNum divided by cupNum is at least 1, the collecting row
     * shows the progress-reset text.
     */
    public int totalNum;
    /**
     * Step thresholds passed to MultiStepPointView.setSteps together with currentNum; used only
     * when rankType is 2 and the list is non-empty.
     */
    public List<Integer> needPointList;
    /**
     * A value of 2 makes the collecting row's reset text count in orders ("单"); any other value
     * counts in cups ("杯").
     */
    public int manZengType;
    public List<PointPrizeInfo.RewardInfo> rewardList;

    public CollectOrderInfoBean() {
    }

    public String getActivityName() {
        return this.activityName;
    }

    public int getCupNum() {
        return this.cupNum;
    }

    public int getCurrentNum() {
        return this.currentNum;
    }

    public String getEndTimeDesc() {
        return this.endTimeDesc;
    }

    public String getExpireTimeDesc() {
        return this.expireTimeDesc;
    }

    public int getInteractiveStatus() {
        return this.interactiveStatus;
    }

    public int getIsActivityPage() {
        return this.isActivityPage;
    }

    public int getManZengType() {
        return this.manZengType;
    }

    public String getMarketingId() {
        return this.marketingId;
    }

    public int getNeedNum() {
        return this.needNum;
    }

    public List<Integer> getNeedPointList() {
        return this.needPointList;
    }

    public String getPointIcon() {
        return this.pointIcon;
    }

    public String getPreTimeDesc() {
        return this.preTimeDesc;
    }

    public int getRankType() {
        return this.rankType;
    }

    public List<PointPrizeInfo.RewardInfo> getRewardList() {
        return this.rewardList;
    }

    public String getRuleDesc() {
        return this.ruleDesc;
    }

    public String getRulePageUrl() {
        return this.rulePageUrl;
    }

    public int getRuleTextType() {
        return this.ruleTextType;
    }

    public String getShopId() {
        return this.shopId;
    }

    public String getStartTimeDesc() {
        return this.startTimeDesc;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCupNum(int cupNum) {
        this.cupNum = cupNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setEndTimeDesc(String endTimeDesc) {
        this.endTimeDesc = endTimeDesc;
    }

    public void setExpireTimeDesc(String expireTimeDesc) {
        this.expireTimeDesc = expireTimeDesc;
    }

    public void setInteractiveStatus(int interactiveStatus) {
        this.interactiveStatus = interactiveStatus;
    }

    public void setIsActivityPage(int isActivityPage) {
        this.isActivityPage = isActivityPage;
    }

    public void setManZengType(int manZengType) {
        this.manZengType = manZengType;
    }

    public void setMarketingId(String marketingId) {
        this.marketingId = marketingId;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public void setNeedPointList(List<Integer> needPointList) {
        this.needPointList = needPointList;
    }

    public void setPointIcon(String pointIcon) {
        this.pointIcon = pointIcon;
    }

    public void setPreTimeDesc(String preTimeDesc) {
        this.preTimeDesc = preTimeDesc;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setRewardList(List<PointPrizeInfo.RewardInfo> rewardList) {
        this.rewardList = rewardList;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setRulePageUrl(String rulePageUrl) {
        this.rulePageUrl = rulePageUrl;
    }

    public void setRuleTextType(int ruleTextType) {
        this.ruleTextType = ruleTextType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStartTimeDesc(String startTimeDesc) {
        this.startTimeDesc = startTimeDesc;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
