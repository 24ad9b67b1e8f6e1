/*
 * Holds one driver's delivery status code, name, phone and coordinates as a serializable list
 * item. It turns the numeric status into a display text and a flag for opening driver details.
 * Every instance reports the same fixed group and item type.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderDriverStatusItem implements ItemInfo, Serializable {

    private int driverStatus;
    private String driverName;
    private String driverPhone;
    /**
     * Both coordinates are kept as raw strings and are not parsed or checked here.
     */
    private String longitude;
    private String latitude;


    private final static long serialVersionUID = -6902673950189269222L;

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Codes 10 and 20 share the waiting text. Any unlisted code, such as 0 or 30, falls through
     * the switch and returns an empty string, not null.
     */
    public String getDriverStatusStr() {
        String str = "";
        switch (driverStatus) {
            case 10:
            case 20:
                str = "等待骑手接单";
                break;
            case 50:
                str = "骑手已接单，正在赶往商家";
                break;
            case 60:
                str = "骑手已到店，订单即将送出";
                break;
            case 70:
                str = "骑手已取餐，正在配送中";
                break;
            case 80:
                str = "餐品已送达";
                break;
            case 90:
                str = "已取消";
                break;
            case 91:
                str = "取消失败";
                break;
        }
        return str;
    }

    /**
     * 根据不同的状态是否可以跳转详情
     */
    public boolean isCanJumpDriverInfo() {
        // Only codes 50, 60, 70 and 80 (accepted through delivered) return true. Waiting (10, 20),
        // cancelled (90), cancel failed (91) and unknown codes all reach the final false.
        switch (driverStatus) {
            case 50:
            case 60:
            case 70:
            case 80: {
                return true;
            }
            default: {
            }
        }
        return false;
    }

    /**
     * Both type values are constants that do not depend on the driver status.
     */
    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 45;
    }
}
