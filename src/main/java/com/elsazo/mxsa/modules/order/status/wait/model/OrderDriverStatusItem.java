/*
 * Serializable rider status row, group type 2 and item type 45. It holds a delivery type, a
 * numeric driver status, the rider's name and phone, and coordinates kept as strings. Two reads
 * are derived from driverStatus: getDriverStatusStr maps the code to a display sentence, and
 * isCanJumpDriverInfo says whether rider details can be opened.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 类描述：骑手状态信息项
 */
public class OrderDriverStatusItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -6902673950189269222L;

    public int deliveryType;
    public int driverStatus;
    public String driverPhone;
    public String driverName;
    /**
     * Both coordinates stay as text; nothing here parses or validates them.
     */
    public String longitude;
    public String latitude;

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public String getDriverStatusStr() {
        String statusStr = "";
        // Codes 10 and 20 share the waiting text. Codes 50, 60, 70 and 80 go in turn through
        // accepted, at the store, picked up and delivered. Code 90 is cancelled and 91 is cancel
        // failed. Any other code, such as 0 or 30, returns an empty string, not null.
        switch (driverStatus) {
            case 10:
            case 20:
                statusStr = "等待骑手接单";
                break;
            case 50:
                statusStr = "骑手已接单，正在赶往商家";
                break;
            case 60:
                statusStr = "骑手已到店，订单即将送出";
                break;
            case 70:
                statusStr = "骑手已取餐，正在配送中";
                break;
            case 80:
                statusStr = "餐品已送达";
                break;
            case 90:
                statusStr = "已取消";
                break;
            case 91:
                statusStr = "取消失败";
                break;
            default:
                break;
        }
        return statusStr;
    }

    public String getLatitude() {
        return latitude;
    }

    public boolean isCanJumpDriverInfo() {
        // True only for 50, 60, 70 and 80, the codes after a rider has accepted; for example, 20
        // and 90 give false even though they have status text.
        return driverStatus == 50
                || driverStatus == 60
                || driverStatus == 70
                || driverStatus == 80;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 45;
    }
}
