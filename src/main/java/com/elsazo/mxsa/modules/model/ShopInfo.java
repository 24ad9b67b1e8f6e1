package com.elsazo.mxsa.modules.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop as the pages and requests see it; com.elsazo.mxsa.modules.shop.Shop is the record behind
 * it.
 */
public interface ShopInfo extends Serializable {

    String getAddress();

    String getDeliveryInfo();

    int getDeliveryType();

    String getDistance();

    double getFixDeliveryCost();

    String getLatitude();

    int getLicenseStatus();

    String getLongitude();

    int getOverSea();

    List<String> getPhone();

    String getPhoneStr();

    String getRegionCode();

    String getRegionName();

    String getShopCode();

    String getShopId();

    String getShopListBgImage();

    String getShopLogo();

    List<String> getShopNoticeList();

    String getStoreName();

    String getTakeoutNotice();

    int getTakeoutOperationStatus();

    int getTakeoutStatus();

    Boolean hasFavorite();

    boolean hasNearShop();

    String getBusinessHoursDay();

    String getTakeoutBusinessHoursDay();

    void setCity(String city);

    void setDistance(String distance);

    void setShopId(String shopId);

    String getCity();

    void setTakeoutOperationStatus(int takeoutOperationStatus);

    void setTakeoutStatus(int takeoutStatus);

    void setShopNoticeList(List<String> shopNoticeList);
}
