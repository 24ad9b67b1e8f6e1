/*
 * A Serializable request body for creating an order. It holds a flat set of session, shop, table,
 * pickup and channel strings plus an int order type, and its getters and setters only read and
 * write the public fields. An optional PremiumExchangeActivity adds an activity code, a name and a
 * list of MenuOptionInfo products. ProductTag is a non-static inner class that holds four tag
 * strings.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.param;

import com.elsazo.mxsa.modules.order.menu.model.MenuOptionInfo;

import java.io.Serializable;
import java.util.List;

public class CreateOrderParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds. Changing it
     * makes existing serialized data fail with InvalidClassException.
     */
    public static final long serialVersionUID = 3442142570824380485L;
    /**
     * 单号
     */
    public String sessionId;
    /**
     * A primitive, so it reads 0 until set. Every other field reads null until set.
     */
    public int orderType;

    public String menuType;
    public String shopId;
    /**
     * 桌牌号
     * */
    public String tableNumber;

    /**
     * 会话关联的三方单号
     */
    public String partnerId;

    public String orderRemark;

    /**
     * 电子卡密码
     * */
    public String couponCode;
    /**
     * 取餐码
     */
    public String receiveId;
    /**
     * 到店类型
     */
    public String reachStoreType;

    /**
     * Kept as a String rather than a boolean or number, so callers set its text form directly.
     */
    public String useCustomerScore;
    public String channelType;
    public String takeMealTime;

    /**
     * Null unless setPremiumExchangeActivity or a direct field write supplies one.
     */
    public PremiumExchangeActivity premiumExchangeActivity;

    /**
     * All fields are public, so these accessors behave like direct field access. No setter
     * validates its argument, and null is accepted everywhere.
     */
    public String getChannelType() {
        return channelType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public PremiumExchangeActivity getPremiumExchangeActivity() {
        return premiumExchangeActivity;
    }

    public String getReachStoreType() {
        return reachStoreType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getTakeMealTime() {
        return takeMealTime;
    }

    public String getUseCustomerScore() {
        return useCustomerScore;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * Stores the reference as given, so later changes to that object show up in this request.
     */
    public void setPremiumExchangeActivity(PremiumExchangeActivity premiumExchangeActivity) {
        this.premiumExchangeActivity = premiumExchangeActivity;
    }

    public void setReachStoreType(String reachStoreType) {
        this.reachStoreType = reachStoreType;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setTakeMealTime(String takeMealTime) {
        this.takeMealTime = takeMealTime;
    }

    public void setUseCustomerScore(String useCustomerScore) {
        this.useCustomerScore = useCustomerScore;
    }

    /**
     * A static nested class, so it can be built and serialized without an enclosing
     * CreateOrderParam.
     */
    public static class PremiumExchangeActivity implements Serializable {

        /**
         * Kept separate from the outer class's UID, because each Serializable class is versioned
         * on its own.
         */
        public static final long serialVersionUID = -3510644508535039035L;
        /**
         * 活动ID
         */
        public String activityCode;
        /**
         * 活动名称
         */
        public String activityName;
        /**
         * 活动菜品
         */
        public List<MenuOptionInfo> products;

        public String getActivityCode() {
            return activityCode;
        }

        public String getActivityName() {
            return activityName;
        }

        public List<MenuOptionInfo> getProducts() {
            return products;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        /**
         * Assigns the caller's list itself, so adding or removing items in that list afterwards
         * changes what this object holds.
         */
        public void setProducts(List<MenuOptionInfo> products) {
            this.products = products;
        }
    }

    /**
     * Not static, so every instance needs an enclosing CreateOrderParam, created as param.new
     * ProductTag(). It also does not implement Serializable.
     */
    public class ProductTag {

        /**
         * 参与该订单的标签编码
         */
        public String tagCode;

        /**
         * 参与该订单的标签值
         */
        public String tagValue;

        /**
         * 参与该订单的标签备注
         */
        public String tagRemark;

        /**
         * 标签名称
         */
        public String tagName;

        public String getTagCode() {
            return tagCode;
        }

        public String getTagValue() {
            return tagValue;
        }

        public String getTagRemark() {
            return tagRemark;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public void setTagRemark(String tagRemark) {
            this.tagRemark = tagRemark;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

}
