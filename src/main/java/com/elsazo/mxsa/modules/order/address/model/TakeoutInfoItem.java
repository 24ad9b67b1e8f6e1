/*
 * Serializable bean for one takeout delivery address that also serves as a list row through
 * ItemInfo, always reporting group 2 and item type 42. It holds the consignee's contact and
 * address text, coordinates as doubles, the located address, the out-of-range flag, the delivering
 * shop and a modified-time string. Setters only store values and do no validation.
 */
package com.elsazo.mxsa.modules.order.address.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

/**
 * 外卖收货地址: one address of the user's address book (parsed from the server's address list),
 * also the row of the address list and the cached takeout address of the order.
 */
public class TakeoutInfoItem implements ItemInfo, Serializable {

    /**
     * Kept fixed so serialized copies stay readable after compatible field changes; changing it
     * makes earlier copies fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    private String consigneeAddressId;
    private String consigneeName;
    private String mobilePhone;
    private String address;
    private String detailAddress;
    /**
     * Stored as a plain int; no range is checked here.
     */
    private int gender;
    /**
     * Defaults to 0.0 until set, so a zero coordinate cannot tell an unset point from a real one.
     */
    private double latitude;
    private double longitude;
    // 定位得到的地址, shown while no saved address is chosen
    private String location;
    // 超出配送范围
    private boolean isOutAddress;
    // the shop that delivers to this address
    private ShopInfo mxbcShop;
    // 最后修改时间, the address list is cached newest first by it
    private String modifiedTime;

    @Override
    public int getDataItemType() {
        return 42;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    public String getConsigneeAddressId() {
        return consigneeAddressId;
    }

    public void setConsigneeAddressId(String consigneeAddressId) {
        this.consigneeAddressId = consigneeAddressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isOutAddress() {
        return isOutAddress;
    }

    /**
     * The setter drops the is prefix, following bean naming for a boolean field.
     */
    public void setOutAddress(boolean outAddress) {
        isOutAddress = outAddress;
    }

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
