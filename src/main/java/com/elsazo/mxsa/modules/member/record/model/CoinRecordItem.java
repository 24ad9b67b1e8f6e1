/*
 * One coin record row, implementing ItemInfo for the multi-type list and CoinChangeItem for
 * display. The CoinChangeItem methods map onto the fields: the change value is changePoint, the
 * time is createdTime, the name comes from the pointType code, and isAdd is true only when
 * changeType is 1.
 */
package com.elsazo.mxsa.modules.member.record.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppConfig;

import java.io.Serializable;

public class CoinRecordItem implements ItemInfo, CoinChangeItem, Serializable {

    public static final long serialVersionUID = 7695427609803087254L;

    public int changePoint;
    public int changeType;
    public String couponRuleName;
    public String createdTime;
    public String pointTypeName;
    /**
     * Code that getName turns into a fixed label; getName does not read pointTypeName.
     */
    public int pointType;

    @Override
    public int getDataItemType() {
        return 8;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    public int getChangePoint() {
        return changePoint;
    }

    public int getChangeType() {
        return changeType;
    }

    @Override
    public int getChangeValue() {
        return changePoint;
    }

    public String getCouponRuleName() {
        return couponRuleName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    @Override
    public String getName() {
        // Codes 1 to 17 and 99 each map to a fixed label; any other code goes to default.
        switch (pointType) {
            case 1:
                return "完成订单";
            case 2:
                return "邀请好友注册";
            case 3:
                return "签到";
            case 4:
                return "首单奖励";
            case 5:
                return "完善信息";
            case 6:
                return "支付宝认证";
            case 7:
                return "微博认证";
            case 8:
                return "QQ认证";
            case 9:
                return "微信认证";
            case 10:
                return "雪王币返还";
            case 11:
                return "商品兑换";
            case 12:
                return "魔法铺游戏";
            case 13:
                return "活动签到";
            case 14:
                return "魔法铺PK赛";
            case 15:
                return "补签";
            case 16:
                return "活动赠送";
            case 17:
                return "邀好友下首单";
            case 99:
                return "积分迁移";
            default:
                // In debug builds an unknown code shows with its number, so code 20 gives
                // "未知(20)". Otherwise control leaves the switch and the method returns an empty
                // string.
                if (AppConfig.getInstance().isDebug()) {
                    return String.format("未知(%s)", pointType);
                }
        }
        return "";
    }

    public int getPointType() {
        return pointType;
    }

    public String getPointTypeName() {
        return pointTypeName;
    }

    @Override
    public String getTime() {
        return getCreatedTime();
    }

    @Override
    public boolean isAdd() {
        // Any changeType other than 1, including 0, counts as not adding.
        return changeType == 1;
    }

    public void setChangePoint(int changePoint) {
        this.changePoint = changePoint;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setCouponRuleName(String couponRuleName) {
        this.couponRuleName = couponRuleName;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setPointTypeName(String pointTypeName) {
        this.pointTypeName = pointTypeName;
    }
}
