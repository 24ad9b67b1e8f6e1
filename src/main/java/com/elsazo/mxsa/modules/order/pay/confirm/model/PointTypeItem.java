/*
 * A list row for the order confirm screen that carries a display text, an optional promotion and
 * an optional collect-card block. It reports group type 2 and item type 49 through ItemInfo, the
 * two values a delegate's isForPosition and isForViewType checks test. The two nested Serializable
 * holders only store fields and contain no logic.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class PointTypeItem implements ItemInfo {

    // 文案
    public String text;
    // 优惠信息
    public PromoInfo promo;
    // 集点卡信息
    public CollectCardVo collectCard;

    /**
     * Group 2 is shared with UseVoucherProductItem, so item type 49 is what sets this row apart.
     */
    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 49;
    }

    public static class PromoInfo implements Serializable {
        public static final long serialVersionUID = 8317219330150314449L;
        // 优惠详情
        public String discountDesc;
        // 优惠金额
        public int discountPrice;
        // 是否是plus会员优惠信息
        public boolean isPlusDiscount;

        public PromoInfo() {
        }

        /**
         * Sets only the amount, so discountDesc stays null and isPlusDiscount stays false.
         */
        public PromoInfo(int discountPrice) {
            this.discountPrice = discountPrice;
        }
    }

    public static class CollectCardVo implements Serializable {

        public static final long serialVersionUID = 2338684038380275746L;
        /**
         * 点数集卡总数
         */
        public int cupNum;
        /**
         * #满赠业务, 满赠活动名称
         */
        public String activityName;
        /**
         * 当前用户点数
         */
        public int currentNum;
        /**
         * #普通集卡, 总需数量
         */
        public int needNum;
        /**
         * #普通集卡, 规则说明
         */
        public String ruleDesc;
        /**
         * #普通集卡, 下单数量
         */
        public int curOrderNum;
        /**
         * #普通集卡, 总集点数
         */
        public int totalNum;
        /**
         * #递增集卡
         */
        public List<Integer> needPointList;
        /**
         * #普通集卡 奖励文案
         */
        public String awardDesc;
        /**
         * 活动排序类型
         */
        public int rankType;

        public String marketingId;

        /**
         * 满赠类型
         */
        public int manZengType;

        public String rulePageUrl;

        public int ruleTextType;

    }
}
