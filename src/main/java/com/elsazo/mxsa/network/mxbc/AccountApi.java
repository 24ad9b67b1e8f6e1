/*
 * Declares the account request methods: SMS captcha and phone login, third-party login and
 * binding, profile and push settings, consignee addresses, growth, points, member levels, medals
 * and favourite tastes. Every method returns an RxJava Observable of the raw OkHttp ResponseBody,
 * so each caller decodes the body itself.
 */
package com.elsazo.mxsa.network.mxbc;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public interface AccountApi {
    /**
     * captchaVerifyParam is a string passed through as given; CartApi.submitOrder takes a
     * parameter of the same name.
     */
    Observable<ResponseBody> sendCaptchaSms(String mobilePhone, String captchaVerifyParam);

    Observable<ResponseBody> signIn();

    Observable<ResponseBody> bindToUnionId(ThirdUserInfo userInfo);

    Observable<ResponseBody> registerThird(ThirdUserInfo userInfo);

    Observable<ResponseBody> bindThirdUser(ThirdUserInfo userInfo);

    Observable<ResponseBody> bindToPhone(ThirdUserInfo userInfo);

    Observable<ResponseBody> logout();

    /**
     * Paged by pageNumber and pageSize, the same pair getPointList and RecordApi.listNewsPage use,
     * while the order lists in CartApi use page and limit instead.
     */
    Observable<ResponseBody> getGrowthList(int pageNumber, int pageSize);

    Observable<ResponseBody> saveFavouriteTaste(FavouriteTasteParam param);

    /**
     * changeType filters the point records; pageNumber and pageSize page them.
     */
    Observable<ResponseBody> getPointList(int changeType, int pageNumber, int pageSize);

    @Deprecated
    Observable<ResponseBody> getMemberLevel();

    Observable<ResponseBody> reportInfo(ReportInfo reportInfo);

    /**
     * The map is annotated non-null, and its keys and value types are left to the caller, so
     * nothing here limits which customer fields are sent.
     */
    Observable<ResponseBody> updateCustomer(@NonNull Map<String, Object> customerInfo);

    Observable<ResponseBody> setPushStatus(boolean open);

    /**
     * Latitude and longitude are doubles here, while the shop lookups in CartApi take them as
     * non-null strings.
     */
    Observable<ResponseBody> saveConsigneeAddress(String address, String consigneeName, String mobilePhone, String detailAddress, int gender, double latitude, double longitude);

    /**
     * Takes the same fields in the same order as saveConsigneeAddress, with the address id added
     * in front.
     */
    Observable<ResponseBody> updateConsigneeAddress(String consigneeAddressId, String address, String consigneeName, String mobilePhone, String detailAddress, int gender, double latitude, double longitude);

    Observable<ResponseBody> setPushSwitch(boolean openPerPush);

    Observable<ResponseBody> getMemberRights(int level);

    Observable<ResponseBody> loginByAuthCode(String authCode, String third, String unionid);

    Observable<ResponseBody> getUserInfo();

    Observable<ResponseBody> unregister();

    /**
     * Takes the same authCode and third as loginByAuthCode but no unionid.
     */
    Observable<ResponseBody> fetchUserInfo(String authCode, String third);

    Observable<ResponseBody> getMedalInfo();

    Observable<ResponseBody> getMemberLevels();

    Observable<ResponseBody> cancelFavouriteTaste(String productId);

    Observable<ResponseBody> getLoginGrowthValue();

    Observable<ResponseBody> unbindThird(String third);

    /**
     * Redeems an exchange code for the customer; the answer's status tells the outcome.
     */
    Observable<ResponseBody> redeemShop(String exchangeCode, String customerId);

    Observable<ResponseBody> getFavouriteTasteList();

    Observable<ResponseBody> getGrowthRules();

    Observable<ResponseBody> listConsigneeAddresses(String shopId);

    Observable<ResponseBody> login(String mobilePhone, String captcha);

    Observable<ResponseBody> getCoupons(int levelType, String rightId);

    Observable<ResponseBody> getGiftCardAsset();

    Observable<ResponseBody> getPointRules();

    Observable<ResponseBody> getShareInfo();

    Observable<ResponseBody> getConsigneeAddress(String consigneeAddressId);

    Observable<ResponseBody> getMainPageLevels();

    Observable<ResponseBody> deleteConsigneeAddress(String consigneeAddressId);
}
