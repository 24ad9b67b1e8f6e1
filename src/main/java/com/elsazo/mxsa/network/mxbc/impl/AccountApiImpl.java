/*
 * Turns account, member, address, push and taste actions into HTTP calls and hands back each raw
 * response body as an RxJava Observable, without parsing it. The nested Retrofit interface
 * declares the endpoints, and the constructor builds one proxy for it through ApiClient that every
 * method then shares. Each public method puts its arguments into a map, passes that map through
 * the inherited buildParams, calls the matching endpoint and returns the result through the
 * inherited wrap. The third-party account methods also read a cached auth code through
 * ServiceLocator to decide whether the request carries an auth code or a union id.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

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

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class AccountApiImpl extends BaseApi implements AccountApi {
    /**
     * Retrofit builds a proxy from these annotations, so each method's path and verb fix the
     * request, and a POST method's map becomes its body. Because Observable is the return type,
     * Retrofit's RxJava adapter makes the request only when the result is subscribed to.
     */
    public interface AccountService {
        @GET("/api/v1/app/logout")
        Observable<ResponseBody> logout();

        @Deprecated
        @POST("/api/v1/app/loginByOpenId")
        Observable<ResponseBody> loginByOpenId(@Body Map<String, Object> params);

        @POST("/api/v1/app/login")
        Observable<ResponseBody> login(@Body Map<String, Object> params);

        @POST("/api/v2/app/loginByAuthCode")
        Observable<ResponseBody> loginByAuthCode(@Body Map<String, Object> parameters);

        @POST("/api/v1/app/captchaSms")
        Observable<ResponseBody> sendCaptchaSms(@Body Map<String, Object> params);

        @POST("/api/v2/app/thirdReg")
        Observable<ResponseBody> registerThird(@Body Map<String, Object> params);

        @POST("/api/v2/app/thirdBind")
        Observable<ResponseBody> bindThirdUser(@Body Map<String, Object> params);

        @POST("/api/v1/app/thirdUnbind")
        Observable<ResponseBody> unbindThird(@Body Map<String, Object> params);

        @POST("/api/v1/app/bindToPhone")
        Observable<ResponseBody> bindToPhone(@Body Map<String, Object> params);

        @POST("/api/v2/app/bindToUnionid")
        Observable<ResponseBody> bindToUnionId(@Body Map<String, Object> params);

        @POST("/api/v1/app/getUserInfo")
        Observable<ResponseBody> fetchUserInfo(@Body Map<String, Object> params);

        @GET("/api/v1/customer/info")
        Observable<ResponseBody> getUserInfo();

        @GET("/api/v1/app/unreg")
        Observable<ResponseBody> unregister();

        @POST("/api/v1/customer/update")
        Observable<ResponseBody> updateCustomer(@Body Map<String, Object> params);

        @POST("/api/v1/customer/product/taste/favorite")
        Observable<ResponseBody> addFavouriteTaste(@Body Map<String, Object> params);

        @GET("/api/v1/customer/product/taste/list")
        Observable<ResponseBody> getFavouriteTasteList();

        @POST("/api/v1/customer/product/taste/cancel")
        Observable<ResponseBody> cancelFavouriteTaste(@Body Map<String, Object> params);

        @GET("/api/v1/customerule/growth")
        Observable<ResponseBody> getGrowthRules();

        @GET("/api/v1/customerule/point")
        Observable<ResponseBody> getPointRules();

        @GET("/api/v1/customer/signin")
        Observable<ResponseBody> signIn();

        @GET("/api/v1/customer/loginGrowthValue")
        Observable<ResponseBody> getLoginGrowthValue();

        @GET("/api/v1/customer/share")
        Observable<ResponseBody> getShareInfo();

        @GET("/api/v1/customer/level")
        Observable<ResponseBody> getMemberLevel();

        @GET("/api/v1/customer/levels")
        Observable<ResponseBody> getMemberLevels();

        @GET("/api/v1/giftcard/asset")
        Observable<ResponseBody> getGiftCardAsset();

        @GET("/api/v1/medal/customerInfo")
        Observable<ResponseBody> getMedalInfo();

        @POST("/api/v1/customer/getPointList")
        Observable<ResponseBody> getPointList(@Body Map<String, Object> parameters);

        @POST("/api/v1/customer/getGrowthList")
        Observable<ResponseBody> getGrowthList(@Body Map<String, Object> parameters);

        /**
         * Retrofit puts the id into the braces of the path and URL-encodes it, because the
         * annotation does not set encoded to true.
         */
        @GET("/api/v1/consigneeaddress/info/{consigneeAddressId}")
        Observable<ResponseBody> getConsigneeAddress(@Path("consigneeAddressId")  String consigneeAddressId);

        @POST("/api/v1/consigneeaddress/save")
        Observable<ResponseBody> saveConsigneeAddress(@Body Map<String, Object> params);

        @POST("/api/v1/consigneeaddress/update")
        Observable<ResponseBody> updateConsigneeAddress(@Body Map<String, Object> params);

        /**
         * This delete call carries the address id in the path and also sends a body.
         */
        @POST("/api/v1/consigneeaddress/delete/{consigneeAddressId}")
        Observable<ResponseBody> deleteConsigneeAddress(@Path("consigneeAddressId") String consigneeAddressId, @Body Map<String, Object> params);

        /**
         * Both this method and the next use the same listAll path, and they differ only in the
         * shopId query parameter that the next one adds.
         */
        @GET("/api/v3/consigneeaddress/listAll")
        Observable<ResponseBody> listAllConsignees();

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null shopId would
         * produce the same URL as listAllConsignees.
         */
        @GET("/api/v3/consigneeaddress/listAll")
        Observable<ResponseBody> listConsigneeAddresses(@Query("shopId") String shopId);

        @POST("/api/v1/customer/setting/settingPerPushSwitch")
        Observable<ResponseBody> setPushSwitch(@Body Map<String, Object> parameters);

        /**
         * The status integer becomes a path segment; setPushStatus passes only 1 or 0 here.
         */
        @POST("/api/v1/customer/setting/push/{status}")
        Observable<ResponseBody> setPushStatus(@Path("status") int status, @Body Map<String, Object> parameters);

        @POST("/api/v1/customer/report")
        Observable<ResponseBody> reportInfo(@Body Map<String, Object> parameters);

        @POST("/api/v1/memberRights/levels")
        Observable<ResponseBody> getMemberRights(@Body Map<String, Object> parameters);

        @POST("/api/v1/memberRights/getCoupons")
        Observable<ResponseBody> getCoupons(@Body Map<String, Object> parameters);

        @POST("/api/v2/shop/redeem")
        Observable<ResponseBody> redeemShop(@Body Map<String, Object> parameters);

        @POST("/api/v1/memberRights/mainPage/levels")
        Observable<ResponseBody> getMainPageLevels(@Body Map<String, Object> parameters);
    }

    /**
     * The field is public and not final, so other code can replace the proxy after construction;
     * each method reads the field again on every call.
     */
    public AccountService api;

    public AccountApiImpl() {
        // The proxy is created once, in the constructor, so it exists before any method of this
        // class can use it.
        api = ApiClient.getInstance().createService(AccountService.class);
    }

    /**
     * 发送短信验证码
     */
    @Override
    public Observable<ResponseBody> sendCaptchaSms(String mobilePhone, String captchaVerifyParam) {
        // The key array and the value array are written in matching order, so each key sits at the
        // same index as its value.
        return wrap(api.sendCaptchaSms(buildParams(new String[]{"mobilePhone", "captchaVerifyParam"}, new Object[]{mobilePhone, captchaVerifyParam})));
    }

    /**
     * 绑定第三方账号
     */
    @Override
    public Observable<ResponseBody> bindThirdUser(ThirdUserInfo userInfo) {
        // TextUtils.isEmpty is true for both null and empty strings, so a missing nickname is sent
        // unchanged. Otherwise the nickname is encoded in place on the caller's object. Passing
        // the same object in a second time would encode the already encoded value again.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            userInfo.setNickname(EncodeUtils.encode(userInfo.getNickname()));
        }
        // The map is built after the encoding step, so the encoded nickname is the one placed in
        // it.
        Map<String, Object> params = ObjectUtils.toMap(userInfo);
        // When the cached key_auth_code value is null or empty, the open id is sent under the key
        // unionid; otherwise the cached code is sent under authCode. For example, with nothing
        // cached and an open id of abc, the map gains unionid=abc and no authCode entry. The cast
        // throws ClassCastException if the cache holds a non-CharSequence value under that key.
        if (TextUtils.isEmpty((CharSequence) ServiceLocator.get(CacheService.class).getCache("key_auth_code"))) {
            params.put("unionid", userInfo.getOpenId());
        } else {
            params.put("authCode", ServiceLocator.get(CacheService.class).getCache("key_auth_code"));
        }
        return wrap(api.bindThirdUser(buildParams(params)));
    }

    /**
     * 手机号登录
     */
    @Override
    public Observable<ResponseBody> login(String mobilePhone, String captcha) {
        return wrap(api.login(buildParams(new String[]{"mobilePhone", "captcha"}, new Object[]{mobilePhone, captcha})));
    }

    /**
     * 绑定手机号
     */
    @Override
    public Observable<ResponseBody> bindToPhone(ThirdUserInfo userInfo) {
        // Only the captcha, the phone number and the third value are sent, so this call neither
        // encodes a nickname nor reads the cached auth code.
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
    public Observable<ResponseBody> getMemberLevel() {
        return wrap(api.getMemberLevel());
    }

    /**
     * 授权码登录
     */
    @Override
    public Observable<ResponseBody> loginByAuthCode(String authCode, String third, String unionid) {
        // All three values are placed in the map even when one is null, and it is left to
        // buildParams to handle null entries.
        return wrap(api.loginByAuthCode(buildParams(new String[]{"authCode", "third", "unionid"}, new Object[]{authCode, third, unionid})));
    }

    /**
     * 获取用户信息
     */
    @Override
    public Observable<ResponseBody> getUserInfo() {
        return wrap(api.getUserInfo());
    }

    /**
     * 获取用户信息
     */
    @Override
    public Observable<ResponseBody> fetchUserInfo(String authCode, String third) {
        // This call takes an auth code and a third value and posts them, unlike getUserInfo, which
        // takes no arguments and uses a GET.
        return wrap(api.fetchUserInfo(buildParams(new String[]{"authCode", "third"}, new Object[]{authCode, third})));
    }

    /**
     * 获取勋章信息
     */
    @Override
    public Observable<ResponseBody> getMedalInfo() {
        return wrap(api.getMedalInfo());
    }

    /**
     * 取消商品偏好
     */
    @Override
    public Observable<ResponseBody> cancelFavouriteTaste(String productId) {
        // The product id is the only field in the request, and the endpoint is the taste cancel
        // path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        return wrap(api.cancelFavouriteTaste(buildParams(params)));
    }

    /**
     * 解绑第三方账号
     */
    @Override
    public Observable<ResponseBody> unbindThird(String third) {
        return wrap(api.unbindThird(buildParams(new String[]{"third"}, new Object[]{third})));
    }

    /**
     * 获取商品偏好列表
     */
    @Override
    public Observable<ResponseBody> getFavouriteTasteList() {
        return wrap(api.getFavouriteTasteList());
    }

    /**
     * 获取成长值规则
     */
    @Override
    public Observable<ResponseBody> getGrowthRules() {
        return wrap(api.getGrowthRules());
    }

    /**
     * 获取礼品卡资产
     */
    @Override
    public Observable<ResponseBody> getGiftCardAsset() {
        return wrap(api.getGiftCardAsset());
    }

    /**
     * 获取积分规则
     */
    @Override
    public Observable<ResponseBody> getPointRules() {
        return wrap(api.getPointRules());
    }

    /**
     * 获取分享信息
     */
    @Override
    public Observable<ResponseBody> getShareInfo() {
        return wrap(api.getShareInfo());
    }

    /**
     * 获取收货地址详情
     */
    @Override
    public Observable<ResponseBody> getConsigneeAddress(String consigneeAddressId) {
        // The address id goes into the URL path, and the GET request has no body.
        return wrap(api.getConsigneeAddress(consigneeAddressId));
    }

    /**
     * 删除收货地址
     */
    @Override
    public Observable<ResponseBody> deleteConsigneeAddress(String consigneeAddressId) {
        // The empty arrays give buildParams no caller fields, so the body holds only what
        // buildParams adds on its own.
        return wrap(api.deleteConsigneeAddress(consigneeAddressId, buildParams(new String[]{}, new Object[]{})));
    }

    /**
     * 第三方账号注册
     */
    @Override
    public Observable<ResponseBody> registerThird(ThirdUserInfo userInfo) {
        // Registration follows the same steps as bindThirdUser: it encodes the nickname in place,
        // builds the map from the object, then adds either the cached authCode or the open id as
        // unionid.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            userInfo.setNickname(EncodeUtils.encode(userInfo.getNickname()));
        }
        Map<String, Object> params = ObjectUtils.toMap(userInfo);
        if (TextUtils.isEmpty((CharSequence) ServiceLocator.get(CacheService.class).getCache("key_auth_code"))) {
            params.put("unionid", userInfo.getOpenId());
        } else {
            params.put("authCode", ServiceLocator.get(CacheService.class).getCache("key_auth_code"));
        }
        return wrap(api.registerThird(buildParams(params)));
    }

    /**
     * 绑定 unionid
     */
    @Override
    public Observable<ResponseBody> bindToUnionId(ThirdUserInfo userInfo) {
        // Same encode-then-map sequence as registerThird, except the result goes to the
        // bindToUnionid endpoint.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            userInfo.setNickname(EncodeUtils.encode(userInfo.getNickname()));
        }
        Map<String, Object> params = ObjectUtils.toMap(userInfo);
        if (TextUtils.isEmpty((CharSequence) ServiceLocator.get(CacheService.class).getCache("key_auth_code"))) {
            params.put("unionid", userInfo.getOpenId());
        } else {
            params.put("authCode", ServiceLocator.get(CacheService.class).getCache("key_auth_code"));
        }
        return wrap(api.bindToUnionId(buildParams(params)));
    }

    /**
     * 注销账号
     */
    @Override
    public Observable<ResponseBody> unregister() {
        return wrap(api.unregister());
    }

    /**
     * 获取登录成长值
     */
    @Override
    public Observable<ResponseBody> getLoginGrowthValue() {
        return wrap(api.getLoginGrowthValue());
    }

    /**
     * 获取收货地址列表，门店为空时获取全部
     */
    @Override
    public Observable<ResponseBody> listConsigneeAddresses(String shopId) {
        // A null or empty shopId selects the listAll request with no query parameter; any other
        // value is sent as the shopId query parameter.
        if (TextUtils.isEmpty(shopId)) {
            return wrap(api.listAllConsignees());
        }
        return wrap(api.listConsigneeAddresses(shopId));
    }

    /**
     * 获取首页会员等级
     */
    @Override
    public Observable<ResponseBody> getMainPageLevels() {
        // The map starts empty, so whatever the body holds comes from buildParams.
        Map<String, Object> params = new HashMap<>();
        return wrap(api.getMainPageLevels(buildParams(params)));
    }

    /**
     * 门店兑换
     */
    @Override
    public Observable<ResponseBody> redeemShop(String exchangeCode, String customerId) {
        return wrap(api.redeemShop(buildParams(new String[]{"exchangeCode", "customerId"}, new Object[]{exchangeCode, customerId})));
    }

    /**
     * 获取会员等级列表
     */
    @Override
    public Observable<ResponseBody> getMemberLevels() {
        return wrap(api.getMemberLevels());
    }

    /**
     * 领取会员权益优惠券
     */
    @Override
    public Observable<ResponseBody> getCoupons(int levelType, String rightId) {
        Map<String, Object> params = new HashMap<>();
        // The customer id comes from the inherited getCustomerId, and channelType is always the
        // constant 1; only levelType and rightId vary with the arguments.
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
    public Observable<ResponseBody> updateCustomer(@NonNull Map<String, Object> customerInfo) {
        // Encoding changes the caller's map in place. String.valueOf turns a null nickname value
        // into the text "null" before it is encoded.
        if (customerInfo.containsKey("nickname")) {
            customerInfo.put("nickname", EncodeUtils.encode(String.valueOf(customerInfo.get("nickname"))));
        }
        // The copy is made after encoding, so buildParams receives a separate map that already
        // holds the encoded nickname.
        HashMap<String, Object> params = new HashMap<>(customerInfo);
        return wrap(api.updateCustomer(buildParams(params)));
    }

    /**
     * 退出登录
     */
    @Override
    public Observable<ResponseBody> logout() {
        return wrap(api.logout());
    }

    /**
     * 签到
     */
    @Override
    public Observable<ResponseBody> signIn() {
        return wrap(api.signIn());
    }

    /**
     * 保存用户偏好设置
     */
    @Override
    public Observable<ResponseBody> saveFavouriteTaste(FavouriteTasteParam favouriteInfo) {
        HashMap<String, Object> params = new HashMap<>();
        // The four fields are read directly from the param object and put into the map as they
        // are, nulls included.
        params.put("attrs", favouriteInfo.attrs);
        params.put("cupId", favouriteInfo.cupId);
        params.put("productId", favouriteInfo.productId);
        params.put("specs", favouriteInfo.specs);
        return wrap(api.addFavouriteTaste(buildParams(params)));
    }

    /**
     * 获取积分明细
     */
    @Override
    public Observable<ResponseBody> getPointList(int changeType, int pageNumber, int pageSize) {
        // The int arguments are boxed into the Object array; for example, changeType 0 with page 1
        // and size 20 gives keys changeType, pageNumber and pageSize with those three values.
        return wrap(api.getPointList(buildParams(new String[]{"changeType", "pageNumber", "pageSize"}, new Object[]{changeType, pageNumber, pageSize})));
    }

    /**
     * 获取成长值明细
     */
    @Override
    public Observable<ResponseBody> getGrowthList(int pageNumber, int pageSize) {
        return wrap(api.getGrowthList(buildParams(new String[]{"pageNumber", "pageSize"}, new Object[]{pageNumber, pageSize})));
    }

    /**
     * 设置个性化推送开关
     */
    @Override
    public Observable<ResponseBody> setPushSwitch(boolean openPerPush) {
        HashMap<String, Object> params = new HashMap<>();
        // The flag is sent as an integer: true becomes isOpenPerPush=1 and false becomes
        // isOpenPerPush=0.
        params.put("isOpenPerPush", openPerPush ? 1 : 0);
        return wrap(api.setPushSwitch(buildParams(params)));
    }

    /**
     * 上报用户信息
     */
    @Override
    public Observable<ResponseBody> reportInfo(ReportInfo reportInfo) {
        // Every entry that ObjectUtils.toMap produces from the report object is sent, and this
        // method adds no keys of its own.
        return wrap(api.reportInfo(buildParams(ObjectUtils.toMap(reportInfo))));
    }

    /**
     * 获取会员权益
     */
    @Override
    public Observable<ResponseBody> getMemberRights(int level) {
        HashMap<String, Object> params = new HashMap<>();
        // The level argument is sent under the key type, not under a key named level.
        params.put("type", level);
        return wrap(api.getMemberRights(buildParams(params)));
    }

    /**
     * 更新收货地址
     */
    @Override
    public Observable<ResponseBody> updateConsigneeAddress(String consigneeAddressId, String address, String consigneeName, String mobilePhone, String detailAddress, int gender, double latitude, double longitude) {
        // The update request repeats the field list of saveConsigneeAddress and adds
        // consigneeAddressId at the front, keeping keys and values in the same order. The int
        // gender and the double coordinates are boxed.
        return wrap(api.updateConsigneeAddress(buildParams(new String[]{"consigneeAddressId", "address", "consigneeName", "mobilePhone", "detailAddress", "gender", "latitude", "longitude"}, new Object[]{consigneeAddressId, address, consigneeName, mobilePhone, detailAddress, gender, latitude, longitude})));
    }


    /**
     * 保存收货地址
     */
    @Override
    public Observable<ResponseBody> saveConsigneeAddress(String address, String consigneeName, String mobilePhone, String detailAddress, int gender, double latitude, double longitude) {
        // Unlike the update call, this request has no address id, so the server receives only the
        // address fields.
        return wrap(api.saveConsigneeAddress(buildParams(new String[]{"address", "consigneeName", "mobilePhone", "detailAddress", "gender", "latitude", "longitude"}, new Object[]{address, consigneeName, mobilePhone, detailAddress, gender, latitude, longitude})));
    }

    /**
     * 设置推送状态
     */
    @Override
    public Observable<ResponseBody> setPushStatus(boolean open) {
        // The boolean picks the path segment, so open=true posts to
        // /api/v1/customer/setting/push/1 and false posts to .../push/0. The body starts from an
        // empty raw HashMap before buildParams runs.
        return wrap(api.setPushStatus(open ? 1 : 0, buildParams(new HashMap())));
    }
}
