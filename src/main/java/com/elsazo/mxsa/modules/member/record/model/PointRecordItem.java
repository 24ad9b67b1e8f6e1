/*
 * A serializable point-history row exposed through the shared coin-change item interface. getName
 * maps the numeric pointType to a Chinese label. getChangeValue returns changePoint as stored, and
 * isAdd reads changeType to give the direction. getTime forwards to createdTime. Both data types
 * are fixed at zero, so every row reports the same group and item type.
 */
package com.elsazo.mxsa.modules.member.record.model;

import java.io.Serializable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppConfig;

public class PointRecordItem implements ItemInfo, CoinChangeItem, Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 7695427609803087254L;

    public int pointType;
    public String createdTime;
    public int changeType;
    public int changePoint;

    @Override
    public String getName() {
        // Codes 1 to 11 each have a fixed label. For any other code, such as 12, the name is
        // 未知(12) in debug builds and an empty string otherwise.
        switch (pointType) {
            case 1:
                return "消费奖励积分";
            case 2:
                return "登录";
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
                return "积分兑换失败";
            case 11:
                return "积分兑换";
            default:
                if (AppConfig.getInstance().isDebug()) {
                    return String.format("未知(%s)", pointType);
                } else {
                    return "";
                }
        }
    }

    @Override
    public int getChangeValue() {
        // Returned as stored. Callers use isAdd to get the sign.
        return changePoint;
    }

    @Override
    public String getTime() {
        return getCreatedTime();
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    /**
     * 积分记录改变类型
     * 1 为加
     */
    public int getChangeType() {
        return changeType;
    }

    /**
     * 是否为加
     *
     * @return true-加, false-减
     */
    @Override
    public boolean isAdd() {
        // Any value other than 1, including 0 and 2, counts as a deduction.
        return changeType == 1;
    }

    public int getChangePoint() {
        return changePoint;
    }

    public void setChangePoint(int changePoint) {
        this.changePoint = changePoint;
    }

    @Override
    public int getDataGroupType() {
        // Both types are zero, so the adapter treats every point row as one view type.
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
