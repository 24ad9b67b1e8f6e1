/*
 * Holds the fields a client sends to create an order, as a Serializable bean in which every value
 * is a plain String except the optional premium exchange activity. Callers fill it through setters
 * and read it back through getters. No method validates or converts anything, so empty, null or
 * malformed strings pass through unchanged. The nested PremiumExchangeActivity groups an activity
 * code and name with the products it covers. A private inner ExtraInfo holds a code, name, value
 * and remark.
 */
package com.elsazo.mxsa.modules.order.pay.first.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.modules.order.menu.model.MenuProduct;

import java.io.Serializable;
import java.util.List;

public class CreateOrderParam implements Serializable {
    /**
     * Hook field of the Robust patch library, which the getters and setters in this class never
     * consult. Being static, it is not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3442142570824380485L;
    private String couponCode;
    /**
     * 餐厅主键
     */
    private String shopId;
    private String partnerId;
    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 到店时间类型
     */
    private String reachStoreType;
    /**
     * 到店时间
     */
    private String takeMealTime;
    private String sessionId;
    /**
     * 下单来源
     */
    private String channelType;
    private String tableNumber;
    /**
     * 菜单类型
     */
    private String menuType;
    /**
     * 用户地址id
     */
    private String receiveId;
    private String orderRemark;
    /**
     * Stored as a String rather than a boolean, so this class places no limit on what values it
     * holds.
     */
    private String useCustomerScore;
    /**
     * 补差价活动
     */
    private PremiumExchangeActivity premiumExchangeActivity;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReachStoreType() {
        return reachStoreType;
    }

    public void setReachStoreType(String reachStoreType) {
        this.reachStoreType = reachStoreType;
    }

    public String getTakeMealTime() {
        return takeMealTime;
    }

    public void setTakeMealTime(String takeMealTime) {
        this.takeMealTime = takeMealTime;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getUseCustomerScore() {
        return useCustomerScore;
    }

    public void setUseCustomerScore(String useCustomerScore) {
        this.useCustomerScore = useCustomerScore;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public PremiumExchangeActivity getPremiumExchangeActivity() {
        return premiumExchangeActivity;
    }

    public void setPremiumExchangeActivity(PremiumExchangeActivity premiumExchangeActivity) {
        this.premiumExchangeActivity = premiumExchangeActivity;
    }

    /**
     * Non-static inner class, so each ExtraInfo keeps a hidden reference to an enclosing
     * CreateOrderParam and can only be created from one. Being private, it can only be named
     * inside CreateOrderParam. It does not implement Serializable.
     */
    private class ExtraInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String code;
        private String name;
        private String value;
        private String remark;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Static nested and Serializable, so it is serialized along with the enclosing order
     * parameters without dragging in an outer instance. Its own serialVersionUID follows the same
     * compatibility rule as the outer class.
     */
    public static class PremiumExchangeActivity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -3510644508535039035L;
        private String activityCode;
        private String activityName;
        private List<MenuProduct> products;

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public List<MenuProduct> getProducts() {
            return products;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * this object. Java serialization of this field succeeds only if the list object and every
         * MenuProduct in it are serializable.
         */
        public void setProducts(List<MenuProduct> products) {
            this.products = products;
        }
    }


}
