/*
 * Coupon data from the server plus helpers that turn its comma-separated code strings into display
 * names. getOrderTypeStr and getChannelTypeStr both go through joinNames, which maps each known
 * code to its label and joins the labels with 、.
 */
package com.elsazo.mxsa.modules.order.menu.resp;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A coupon as the server lists it. Money is in cents; orderType and channelType hold the order
 * types ("1" pick-up, "2" delivery) and channels ("1" app, "2" mini program) it is good for, comma
 * separated.
 */
public class Coupon implements Serializable {
    public String couponCode;
    public String couponName;
    public String couponRuleId;
    public String couponType;
    public int couponDiscount;
    public double priceOriginalShow;
    public double discountedPrice;
    public String priceOriginal;
    /**
     * Starts as an empty list rather than null.
     */
    public List<String> goodsId = new ArrayList<>();
    public String startTime;
    public String endTime;
    public String createdTime;
    public String limitDate;
    public String limitTime;
    public String orderType;
    public String channelType;
    public String channelSourceShow;
    public String remark;
    public int useMore;

    public String getCouponName() {
        return couponName;
    }

    /** Whether the coupon can be used together with others. */
    public boolean canUseMore() {
        // Any value other than 1, including the default 0, gives false.
        return useMore == 1;
    }

    public String getOrderTypeStr() {
        return joinNames(orderType, "1", "自取", "2", "外送");
    }

    public String getChannelTypeStr() {
        return joinNames(channelType, "1", "APP", "2", "小程序");
    }

    /**
     * Codes are trimmed before matching, and unknown codes are skipped. Example: "1, 2" gives
     * 自取、外送, "2,9" gives 外送, and "9" alone, null or an empty string all give an empty string.
     */
    private static String joinNames(String codes, String code1, String name1, String code2, String name2) {
        if (TextUtils.isEmpty(codes)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String code : codes.split(",")) {
            String name = code.trim().equals(code1) ? name1 : code.trim().equals(code2) ? name2 : null;
            if (name != null) {
                // The separator goes only between names, so a skipped code never leaves a stray 、.
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(name);
            }
        }
        return builder.toString();
    }
}
