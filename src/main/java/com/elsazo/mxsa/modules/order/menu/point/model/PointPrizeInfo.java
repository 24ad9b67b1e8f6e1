/*
 * Holds a point-exchange prize response: overall counts, a record link, and the list of RewardInfo
 * prizes that are each wrapped in a PointExchangeItem for display. Both classes are Serializable
 * field holders whose setters store values as given, with no checks and no copy of the list.
 */
package com.elsazo.mxsa.modules.order.menu.point.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PointPrizeInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * serialVersionUID : -531491018932985992
     */
    public static final long serialVersionUID = -531491018932985992L;

    public int availableNum;
    public String exchangeRecordUrl;
    public int totalNum;
    /**
     * Stored by reference as given; null and empty lists are both kept as they are, with no
     * default filled in.
     */
    public List<RewardInfo> rewardList;

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public String getExchangeRecordUrl() {
        return exchangeRecordUrl;
    }

    public void setExchangeRecordUrl(String exchangeRecordUrl) {
        this.exchangeRecordUrl = exchangeRecordUrl;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<RewardInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RewardInfo> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * One prize row; PointExchangeDelegate reads every field except id when it binds the row.
     */
    public static class RewardInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * serialVersionUID : -159537407822509936
         */
        public static final long serialVersionUID = -159537407822509936L;

        public String id;
        public String rewardUrl;
        public String rewardName;
        /**
         * Kept as a String; the row shows it through String.valueOf without parsing it as a
         * number.
         */
        public String needPointNum;
        /**
         * Formatted into the row's 剩余 label, so 5 shows as 剩余5.
         */
        public int remainNum;
        public String rewardDesc;
        /**
         * PointExchangeDelegate treats 1 as exchangeable, 2 as already exchanged, and every other
         * value as a disabled button.
         */
        public int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRewardUrl() {
            return rewardUrl;
        }

        public void setRewardUrl(String rewardUrl) {
            this.rewardUrl = rewardUrl;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getNeedPointNum() {
            return needPointNum;
        }

        public void setNeedPointNum(String needPointNum) {
            this.needPointNum = needPointNum;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
