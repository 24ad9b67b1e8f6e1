package com.elsazo.mxsa.network.mxbc.impl;

import android.text.TextUtils;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.EncodeUtils;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.AccountApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.ReportInfo;
import com.elsazo.service.ServiceLocator;

import io.reactivex.z;

import java.util.HashMap;
import java.util.Map;

import okhttp3.b0;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class AccountApiImpl extends BaseApi implements AccountApi {
    public interface AccountService {
        @GET("/api/v1/app/logout")
        z<b0> logout();

        @Deprecated
        @POST("/api/v1/app/loginByOpenId")
        z<b0> loginByOpenId(@Body Map<String, Object> params);

        @POST("/api/v1/app/login")
        z<b0> login(@Body Map<String, Object> params);

        @POST("/api/v2/app/loginByAuthCode")
        z<b0> loginByAuthCode(@Body Map<String, Object> parameters);

        @POST("/api/v1/app/captchaSms")
        z<b0> sendCaptchaSms(@Body Map<String, Object> params);

        @POST("/api/v2/app/thirdReg")
        z<b0> registerThird(@Body Map<String, Object> params);

        @POST("/api/v2/app/thirdBind")
        z<b0> bindThirdUser(@Body Map<String, Object> params);

        @POST("/api/v1/app/thirdUnbind")
        z<b0> unbindThird(@Body Map<String, Object> params);

        @POST("/api/v1/app/bindToPhone")
        z<b0> bindToPhone(@Body Map<String, Object> params);

        @POST("/api/v2/app/bindToUnionid")
        z<b0> bindToUnionId(@Body Map<String, Object> params);

        @POST("/api/v1/app/getUserInfo")
        z<b0> fetchUserInfo(@Body Map<String, Object> params);

        @GET("/api/v1/customer/info")
        z<b0> getUserInfo();

        @GET("/api/v1/app/unreg")
        z<b0> unregister();

        @POST("/api/v1/customer/update")
        z<b0> updateCustomer(@Body Map<String, Object> params);

        @POST("/api/v1/customer/product/taste/favorite")
        z<b0> addFavouriteTaste(@Body Map<String, Object> params);

        @GET("/api/v1/customer/product/taste/list")
        z<b0> getFavouriteTasteList();

        @POST("/api/v1/customer/product/taste/cancel")
        z<b0> cancelFavouriteTaste(@Body Map<String, Object> params);

        @GET("/api/v1/customerule/growth")
        z<b0> getGrowthRules();

        @GET("/api/v1/customerule/point")
        z<b0> getPointRules();

        @GET("/api/v1/customer/signin")
        z<b0> signIn();

        @GET("/api/v1/customer/loginGrowthValue")
        z<b0> getLoginGrowthValue();

        @GET("/api/v1/customer/share")
        z<b0> getShareInfo();

        @GET("/api/v1/customer/level")
        z<b0> getMemberLevel();

        @GET("/api/v1/customer/levels")
        z<b0> getMemberLevels();

        @GET("/api/v1/giftcard/asset")
        z<b0> getGiftCardAsset();

        @GET("/api/v1/medal/customerInfo")
        z<b0> getMedalInfo();

        @POST("/api/v1/customer/getPointList")
        z<b0> getPointList(@Body Map<String, Object> parameters);

        @POST("/api/v1/customer/getGrowthList")
        z<b0> getGrowthList(@Body Map<String, Object> parameters);

        @GET("/api/v1/consigneeaddress/info/{consigneeAddressId}")
        z<b0> getConsigneeAddress(@Path("consigneeAddressId")  String consigneeAddressId);

        @POST("/api/v1/consigneeaddress/save")
        z<b0> saveConsigneeAddress(@Body Map<String, Object> params);

        @POST("/api/v1/consigneeaddress/update")
        z<b0> updateConsigneeAddress(@Body Map<String, Object> params);

        @POST("/api/v1/consigneeaddress/delete/{consigneeAddressId}")
        z<b0> deleteConsigneeAddress(@Path("consigneeAddressId") String consigneeAddressId, @Body Map<String, Object> params);

        @GET("/api/v3/consigneeaddress/listAll")
        z<b0> listAllConsignees();

        @GET("/api/v3/consigneeaddress/listAll")
        z<b0> listConsigneeAddresses(@Query("shopId") String shopId);

        @POST("/api/v1/customer/setting/settingPerPushSwitch")
        z<b0> setPushSwitch(@Body Map<String, Object> parameters);

        @POST("/api/v1/customer/setting/push/{status}")
        z<b0> setPushStatus(@Path("status") int status, @Body Map<String, Object> parameters);

        @POST("/api/v1/customer/report")
        z<b0> reportInfo(@Body Map<String, Object> parameters);

        @POST("/api/v1/memberRights/levels")
        z<b0> getMemberRights(@Body Map<String, Object> parameters);

        @POST("/api/v1/memberRights/getCoupons")
        z<b0> getCoupons(@Body Map<String, Object> parameters);

        @POST("/api/v2/shop/redeem")
        z<b0> redeemShop(@Body Map<String, Object> parameters);

        @POST("/api/v1/memberRights/mainPage/levels")
        z<b0> getMainPageLevels(@Body Map<String, Object> parameters);
    }

    public AccountService api;

    public AccountApiImpl() {
        api = ApiClient.getInstance().createService(AccountService.class);
    }

    /**
     * 发送短信验证码
     */
    @Override
    public z<b0> login(String mobile, String verifyCode) {
        return wrap(api.sendCaptchaSms(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 绑定第三方账号
     */
    @Override
    public z<b0> unbindThirdAccount(ThirdUserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            userInfo.setNickname(EncodeUtils.encode(userInfo.getNickname()));
        }
        Map<String, Object> params = ObjectUtils.toMap(userInfo);
        if (TextUtils.isEmpty((CharSequence) ServiceLocator.get(CacheService.class).getCache("key_auth_code"))) {
            userInfo.setUnionid(userInfo.getOpenId());
        } else {
            params.put("authCode", ServiceLocator.get(CacheService.class).getCache("key_auth_code"));
        }
        return wrap(api.bindThirdUser(buildParams(params)));
    }

    /**
     * 手机号登录
     */
    @Override
    public z<b0> changePassword(String mobile, String newPassword) {
        return wrap(api.login(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 绑定手机号
     */
    @Override
    public z<b0> updateThirdAccount(ThirdUserInfo userInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("captcha", userInfo.getCaptcha());
        params.put("mobilePhone", userInfo.getMobilePhone());
        params.put("third", userInfo.getThird());
        return wrap(api.bindToPhone(buildParams(params)));
    }

    /**
     * 获取会员等级
     */
    @Override
    @Deprecated
    public z<b0> getLegacyConfig() {
        return wrap(api.getMemberLevel());
    }

    /**
     * 授权码登录
     */
    @Override
    public z<b0> verifyCode(String mobile, String verifyCode, String accountType) {
        return wrap(api.loginByAuthCode(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 获取用户信息
     */
    @Override
    public z<b0> getUserInfo() {
        return wrap(api.getUserInfo());
    }

    /**
     * 获取用户信息
     */
    @Override
    public z<b0> bindPhone(String openId, String thirdType) {
        return wrap(api.fetchUserInfo(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 获取勋章信息
     */
    @Override
    public z<b0> getSettings() {
        return wrap(api.getMedalInfo());
    }

    /**
     * 取消商品偏好
     */
    @Override
    public z<b0> getCardDetail(String spuId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", spuId);
        return wrap(api.cancelFavouriteTaste(buildParams(params)));
    }

    /**
     * 解绑第三方账号
     */
    @Override
    public z<b0> getAddressList(String customerId) {
        return wrap(api.unbindThird(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 获取商品偏好列表
     */
    @Override
    public z<b0> getMessageCount() {
        return wrap(api.getFavouriteTasteList());
    }

    /**
     * 获取成长值规则
     */
    @Override
    public z<b0> getFavourites() {
        return wrap(api.getGrowthRules());
    }

    /**
     * 获取礼品卡资产
     */
    @Override
    public z<b0> getRecommendations() {
        return wrap(api.getGiftCardAsset());
    }

    /**
     * 获取积分规则
     */
    @Override
    public z<b0> getPoints() {
        return wrap(api.getPointRules());
    }

    /**
     * 获取分享信息
     */
    @Override
    public z<b0> getLevel() {
        return wrap(api.getShareInfo());
    }

    /**
     * 获取收货地址详情
     */
    @Override
    public z<b0> redeemCode(String rightId) {
        return wrap(api.getConsigneeAddress(rightId));
    }

    /**
     * 删除收货地址
     */
    @Override
    public z<b0> queryStatus(String productId) {
        return wrap(api.deleteConsigneeAddress(productId, buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 第三方账号注册
     */
    @Override
    public z<b0> bindThirdAccount(ThirdUserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            userInfo.setNickname(EncodeUtils.encode(userInfo.getNickname()));
        }
        Map<String, Object> params = ObjectUtils.toMap(userInfo);
        if (TextUtils.isEmpty((CharSequence) ServiceLocator.get(CacheService.class).getCache("key_auth_code"))) {
            userInfo.setUnionid(userInfo.getOpenId());
        } else {
            params.put("authCode", ServiceLocator.get(CacheService.class).getCache("key_auth_code"));
        }
        return wrap(api.registerThird(buildParams(params)));
    }

    /**
     * 绑定 unionid
     */
    @Override
    public z<b0> checkThirdAccount(ThirdUserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            userInfo.setNickname(EncodeUtils.encode(userInfo.getNickname()));
        }
        Map<String, Object> params = ObjectUtils.toMap(userInfo);
        if (TextUtils.isEmpty((CharSequence) ServiceLocator.get(CacheService.class).getCache("key_auth_code"))) {
            userInfo.setUnionid(userInfo.getOpenId());
        } else {
            params.put("authCode", ServiceLocator.get(CacheService.class).getCache("key_auth_code"));
        }
        return wrap(api.bindToUnionId(buildParams(params)));
    }

    /**
     * 注销账号
     */
    @Override
    public z<b0> getMemberInfo() {
        return wrap(api.unregister());
    }

    /**
     * 获取登录成长值
     */
    @Override
    public z<b0> getAddressList() {
        return wrap(api.getLoginGrowthValue());
    }

    /**
     * 获取收货地址列表，门店为空时获取全部
     */
    @Override
    public z<b0> removeFavourite(String spuId) {
        if (TextUtils.isEmpty(spuId)) {
            return wrap(api.listAllConsignees());
        }
        return wrap(api.listConsigneeAddresses(spuId));
    }

    /**
     * 获取首页会员等级
     */
    @Override
    public z<b0> getStatus() {
        Map<String, Object> params = new HashMap<>();
        return wrap(api.getMainPageLevels(buildParams(params)));
    }

    /**
     * 门店兑换
     */
    @Override
    public z<b0> updateAddress(String customerId, String name) {
        return wrap(api.redeemShop(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 获取会员等级列表
     */
    @Override
    public z<b0> getBalance() {
        return wrap(api.getMemberLevels());
    }

    /**
     * 领取会员权益优惠券
     */
    @Override
    public z<b0> removeItem(int levelType, String rightId) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", getCustomerId());
        params.put("channelType", 1);
        params.put("levelType", levelType);
        params.put("rightId", rightId);
        return wrap(api.getCoupons(buildParams(params)));
    }

    /**
     * 更新用户信息
     */
    @Override
    public z<b0> postEvent(@i0 Map<String, Object> event) {
        if (event.containsKey("nickname")) {
            event.put("nickname", EncodeUtils.encode(String.valueOf(event.get("nickname"))));
        }
        HashMap<String, Object> params = new HashMap<>(event);
        return wrap(api.updateCustomer(buildParams(params)));
    }

    /**
     * 退出登录
     */
    @Override
    public z<b0> fetchHomeData() {
        return wrap(api.logout());
    }

    /**
     * 签到
     */
    @Override
    public z<b0> logout() {
        return wrap(api.signIn());
    }

    /**
     * 保存用户偏好设置
     */
    @Override
    public z<b0> saveFavouriteTaste(FavouriteTasteParam favouriteInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("attrs", favouriteInfo.attrs);
        params.put("", favouriteInfo.cupId);
        params.put("productId", favouriteInfo.productId);
        params.put("specs", favouriteInfo.specs);
        return wrap(api.addFavouriteTaste(buildParams(params)));
    }

    /**
     * 获取积分明细
     */
    @Override
    public z<b0> queryRecords(int activityType, int type, int level) {
        return wrap(api.getPointList(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 获取成长值明细
     */
    @Override
    public z<b0> fetchPage(int page, int size) {
        return wrap(api.getGrowthList(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 设置个性化推送开关
     */
    @Override
    public z<b0> setMessageEnabled(boolean availableSources) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isOpenPerPush", availableSources ? 1 : 0);
        return wrap(api.setPushSwitch(buildParams(params)));
    }

    /**
     * 上报用户信息
     */
    @Override
    public z<b0> reportInfo(ReportInfo reportInfo) {
        return wrap(api.reportInfo(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 获取会员权益
     */
    @Override
    public z<b0> fetchCoupons(int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", level);
        return wrap(api.getMemberRights(buildParams(params)));
    }

    /**
     * 更新收货地址
     */
    @Override
    public z<b0> createTaggedAddress(String name, String phone, String address, String province, String city, int longitude, double latitude, double expandLength) {
        return wrap(api.updateConsigneeAddress(buildParams(new String[]{}, new Object[]{})));
    }


    /**
     * 保存收货地址
     */
    @Override
    public z<b0> createAddress(String name, String phone, String address, String province, int gender, double latitude, double longitude) {
        return wrap(api.saveConsigneeAddress(buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 设置推送状态
     */
    @Override
    public z<b0> updateNotificationSetting(boolean enableMessage) {
        return wrap(api.setPushStatus(enableMessage ? 1 : 0, buildParams(new HashMap())));
    }
}
