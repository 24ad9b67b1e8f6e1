/*
 * Interface of shop fields that screens read, with setters only for the few values they change
 * after loading: the id, city, distance, notice data and the two takeout status ints. Coordinates
 * and distance are returned as strings, so callers parse them before doing arithmetic.
 */
package com.elsazo.mxsa.modules.model;

import com.elsazo.mxsa.modules.shop.Shop;

import java.util.List;

/**
 * What the screens read and set on a shop; com.elsazo.mxsa.modules.shop.Shop is the record the
 * server sends.
 */
public interface ShopInfo {

    String getShopId();

    void setShopId(String shopId);

    String getShopCode();

    String getStoreName();

    String getAddress();

    String getCity();

    void setCity(String city);

    String getRegionCode();

    String getRegionName();

    String getLatitude();

    String getLongitude();

    String getDistance();

    void setDistance(String distance);

    List<String> getPhone();

    String getPhoneStr();

    String getShopLogo();

    String getShopListBgImage();

    List<String> getShopNoticeList();

    void setShopNoticeList(List<String> shopNoticeList);

    Shop.ShopNoticeContentVo getNoticeContentList();

    void setNoticeContentList(Shop.ShopNoticeContentVo noticeContentList);

    String getBusinessHoursDay();

    String getTakeoutBusinessHoursDay();

    int getLicenseStatus();

    int getOverSea();

    int getDeliveryType();

    String getDeliveryInfo();

    double getFixDeliveryCost();

    String getTakeoutNotice();

    int getTakeoutStatus();

    void setTakeoutStatus(int takeoutStatus);

    int getTakeoutOperationStatus();

    void setTakeoutOperationStatus(int takeoutOperationStatus);

    /**
     * Boxed, unlike hasNearShop, so callers must check for null before unboxing it.
     */
    Boolean hasFavorite();

    boolean hasNearShop();
}
