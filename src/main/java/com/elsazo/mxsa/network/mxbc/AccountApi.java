package com.elsazo.mxsa.network.mxbc;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Account, address, settings and membership calls; every method returns the raw response body for
 * the caller to parse.
 */
public interface AccountApi {
    Observable<ResponseBody> sendCaptchaSms(String mobilePhone, String captchaVerifyParam);

    Observable<ResponseBody> signIn();

    Observable<ResponseBody> bindToUnionId(ThirdUserInfo userInfo);

    Observable<ResponseBody> registerThird(ThirdUserInfo userInfo);

    Observable<ResponseBody> bindThirdUser(ThirdUserInfo userInfo);

    Observable<ResponseBody> bindToPhone(ThirdUserInfo userInfo);

    Observable<ResponseBody> logout();

    /**
     * version and pageCode select which page configuration is fetched.
     */
    Observable<ResponseBody> fetchPage(int version, int pageCode);

    Observable<ResponseBody> saveFavouriteTaste(FavouriteTasteParam param);

    /**
     * pageNum and pageSize page the records; category filters them.
     */
    Observable<ResponseBody> queryRecords(int pageNum,int pageSize, int category);

    @Deprecated
    Observable<ResponseBody> getLegacyConfig();

    Observable<ResponseBody> reportInfo(ReportInfo reportInfo);

    Observable<ResponseBody> updateCustomer(@NonNull Map<String, Object> customerInfo);

    Observable<ResponseBody> updateNotificationSetting(boolean open);

    Observable<ResponseBody> saveConsigneeAddress(String address, String consigneeName, String mobilePhone, String detailAddress, int gender, double latitude, double longitude);

    Observable<ResponseBody> updateConsigneeAddress(String consigneeAddressId, String address, String consigneeName, String mobilePhone, String detailAddress, int gender, double latitude, double longitude);

    Observable<ResponseBody> setMessageEnabled(boolean enabled);

    Observable<ResponseBody> fetchCoupons(int id);

    Observable<ResponseBody> loginByAuthCode(String authCode, String third, String unionid);

    Observable<ResponseBody> getUserInfo();

    Observable<ResponseBody> unregister();

    Observable<ResponseBody> fetchUserInfo(String authCode, String third);

    Observable<ResponseBody> getSettings();

    Observable<ResponseBody> getBalance();

    Observable<ResponseBody> getCardDetail(String cardNo);

    Observable<ResponseBody> getAddressList();

    Observable<ResponseBody> unbindThird(String third);

    /**
     * Redeems an exchange code for the customer; the answer's status tells the outcome.
     */
    Observable<ResponseBody> updateAddress(String exchangeCode, String customerId);

    Observable<ResponseBody> getMessageCount();

    Observable<ResponseBody> getFavourites();

    Observable<ResponseBody> listConsigneeAddresses(String shopId);

    Observable<ResponseBody> login(String mobilePhone, String captcha);

    Observable<ResponseBody> removeItem(int pageNum, String id);

    Observable<ResponseBody> getRecommendations();

    Observable<ResponseBody> getPoints();

    Observable<ResponseBody> getLevel();

    Observable<ResponseBody> getConsigneeAddress(String consigneeAddressId);

    Observable<ResponseBody> getStatus();

    Observable<ResponseBody> deleteConsigneeAddress(String consigneeAddressId);
}
