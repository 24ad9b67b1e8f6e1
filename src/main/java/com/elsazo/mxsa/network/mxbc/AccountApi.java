package com.elsazo.mxsa.network.mxbc;

import androidx.annotation.i0;

import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;

import io.reactivex.z;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Account, address, settings and membership calls; every method returns the raw response body for
 * the caller to parse.
 */
public interface AccountApi {
    /**
     * Both login and bindPhone take the phone number together with its verification code.
     */
    z<ResponseBody> login(String phone, String code);

    z<ResponseBody> logout();

    z<ResponseBody> checkThirdAccount(ThirdUserInfo userInfo);

    z<ResponseBody> bindThirdAccount(ThirdUserInfo userInfo);

    z<ResponseBody> unbindThirdAccount(ThirdUserInfo userInfo);

    z<ResponseBody> updateThirdAccount(ThirdUserInfo userInfo);

    z<ResponseBody> fetchHomeData();

    /**
     * version and pageCode select which page configuration is fetched.
     */
    z<ResponseBody> fetchPage(int version, int pageCode);

    z<ResponseBody> saveFavouriteTaste(FavouriteTasteParam param);

    /**
     * pageNum and pageSize page the records; category filters them.
     */
    z<ResponseBody> queryRecords(int pageNum,int pageSize, int category);

    @Deprecated
    z<ResponseBody> getLegacyConfig();

    z<ResponseBody> reportInfo(ReportInfo reportInfo);

    z<ResponseBody> postEvent(@i0 Map<String, Object> event);

    z<ResponseBody> updateNotificationSetting(boolean open);

    /**
     * checkTime is an int here but a String in createTaggedAddress; pass the type each method
     * declares.
     */
    z<ResponseBody> createAddress(String addressId, String contactName, String contactPhone, String address, int checkTime, double lbsLat, double lbsLng);

    z<ResponseBody> createTaggedAddress(String contactName, String contactPhone, String address, String tagName, String checkTime, int sex, double lbsLat, double lbsLng);

    z<ResponseBody> setMessageEnabled(boolean enabled);

    z<ResponseBody> fetchCoupons(int id);

    z<ResponseBody> verifyCode(String addr, String code, String type);

    z<ResponseBody> getUserInfo();

    z<ResponseBody> getMemberInfo();

    z<ResponseBody> bindPhone(String phone, String code);

    z<ResponseBody> getSettings();

    z<ResponseBody> getBalance();

    z<ResponseBody> getCardDetail(String cardNo);

    z<ResponseBody> getAddressList();

    z<ResponseBody> deleteAddress(String addressId);

    /**
     * jsonBody is sent as already-serialized JSON text, not as an object.
     */
    z<ResponseBody> updateAddress(String addressId, String jsonBody);

    z<ResponseBody> getMessageCount();

    z<ResponseBody> getFavourites();

    z<ResponseBody> removeFavourite(String id);

    z<ResponseBody> changePassword(String oldPassword, String newPassword);

    z<ResponseBody> removeItem(int pageNum, String id);

    z<ResponseBody> getRecommendations();

    z<ResponseBody> getPoints();

    z<ResponseBody> getLevel();

    z<ResponseBody> redeemCode(String code);

    z<ResponseBody> getStatus();

    /**
     * sign is a caller-supplied value; queryStatus does not compute it.
     */
    z<ResponseBody> queryStatus(String sign);
}
