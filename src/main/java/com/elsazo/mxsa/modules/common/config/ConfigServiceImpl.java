/*
 * Serves app configuration from a JSON object held in memory behind a soft reference and backed by
 * a copy in preferences. initConfig requests the config over the network and, on success, replaces
 * the in-memory object and stores its text under "app_config". It also fetches a separate JSON
 * file and stores its grayScale boolean in preferences, which isGrayScale reads back. getConfig
 * refills memory from the preference copy when the reference is empty or cleared; if that copy is
 * also missing, it starts initConfig and returns the caller's default. The typed getters are built
 * on getConfig, while getGroupCartInfo keeps its own field filled by a separate cart request.
 */
package com.elsazo.mxsa.modules.common.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.order.menu.model.GroupCartItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.JsonRequestApi;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers this class as the ConfigService implementation; servicePath is the same string
 * serviceClassPath returns.
 */
@ServiceRegistry(serviceApi = ConfigService.class,
        servicePath = "com.elsazo.mxsa.modules.common.config.ConfigServiceImpl")
public class ConfigServiceImpl implements ConfigService {

    /**
     * Soft, so the collector may drop the parsed config under memory pressure, after which
     * getConfig reparses the preference copy. Null until a fetch succeeds or the cache is loaded.
     */
    public SoftReference<JSONObject> configSoftReference;
    /**
     * Last cart info parsed from the cart response in getGroupCartInfo; null until such a response
     * arrives.
     */
    public GroupCartItem groupCartItem = null;

    /**
     *  初始化本地配置
     */
    @Override
    public void initConfig() {
        // Both requests are asynchronous, so initConfig returns before either result is stored,
        // and getConfig calls made in between still see the old or missing config.
        NetworkManager.getInstance().getTimestampApi().getAppConfig()
                .subscribe(new ResponseCallback() {
                    // Memory and preferences are written from the same response, so
                    // loadCacheConfig can later rebuild exactly this object if the soft reference
                    // is cleared.
                    @Override
                    public void onSuccess(@NonNull JSONObject responseData) {
                        // 存入全局本地变量中
                        configSoftReference = new SoftReference<>(responseData);

                        // 缓存到sf中
                        ServiceLocator.getService(PreferenceService.class).saveProperty(
                                "app_config",
                                responseData.toJSONString()
                        );
                    }
                });

        // 初始化灰度开关
        NetworkManager.getInstance().getJsonRequestApi().requestJson(
                "https://oss.app.example/app/front_configuration.json", new JsonRequestApi.JsonCallback() {
                    @Override
                    public void onSuccess(@NonNull JSONObject responseData) {
                        // getBooleanValue gives false when the key is absent, so a response
                        // without grayScale switches the stored flag off.
                        ServiceLocator.getService(PreferenceService.class)
                                .saveProperty(
                                        "grayScale",
                                        responseData.getBooleanValue("grayScale"));
                        Logger.error("grayScale: " + isGrayScale());
                    }

                    // On failure nothing is written, so the previously stored flag stays in
                    // effect.
                    @Override
                    public void onRequestFailed(@NonNull int errorCode, String errorMessage) {

                    }
                });
    }

    @Override
    public boolean isGrayScale() {
        // Reads the flag saved by initConfig; false when none has been saved yet.
        return ServiceLocator.getService(PreferenceService.class).getProperty(
                "grayScale", false);
    }

    @Override
    public <T> T getConfig(String key, T def) {
        // A null field means nothing has been loaded; a null get() means the collector cleared it.
        // Either way, try the preference copy first.
        if (configSoftReference == null || configSoftReference.get() == null) {
            loadCacheConfig();
        }

        // Checked again because loadCacheConfig leaves the reference untouched when no cached text
        // exists.
        if (configSoftReference != null && configSoftReference.get() != null) {
            try {
                if (configSoftReference.get().containsKey(key)) {
                    // The value's type is only assumed to be T, which the call site takes from
                    // def. A key present with a JSON null returns null rather than def.
                    return (T) configSoftReference.get().get(key);
                }
            } catch (Exception e) {
                // Reported, then the method falls through to return def.
                ExceptionUtils.reportException(e);
            }
        } else {
            // Neither memory nor preferences hold config, so a fetch is started for later calls;
            // this call still returns def.
            initConfig();
        }
        return def;
    }

    @Override
    public String getDefaultSearchWord() {
        // The empty JSONObject default makes a missing config read as an object without keys, so
        // the method returns "".
        JSONObject defaultSearchWordVo = getConfig("defaultSearchWordVo", new JSONObject());
        if (defaultSearchWordVo.containsKey("appMiniWord")
                && defaultSearchWordVo.get("appMiniWord") != null) {
            return String.valueOf(defaultSearchWordVo.get("appMiniWord"));
        }

        return "";
    }

    @Override
    public String getHomeDefaultLoginCueWord() {
        // Shares regGuidanceSettingVo with getMineDefaultLoginCueWord and getCheckCouponNameList;
        // each reads a different field of it.
        JSONObject regGuidanceSettingVo = getConfig("regGuidanceSettingVo", new JSONObject());
        if (regGuidanceSettingVo.containsKey("mainLoginTip")
                && regGuidanceSettingVo.get("mainLoginTip") != null) {
            return String.valueOf(regGuidanceSettingVo.get("mainLoginTip"));
        }

        return "";
    }

    @Override
    public String getMineDefaultLoginCueWord() {
        JSONObject regGuidanceSettingVo = getConfig("regGuidanceSettingVo", new JSONObject());
        if (regGuidanceSettingVo.containsKey("myLoginTip")
                && regGuidanceSettingVo.get("myLoginTip") != null) {
            return String.valueOf(regGuidanceSettingVo.get("myLoginTip"));
        }

        return "";
    }

    @Override
    public String getHomeGuideImageUrl() {
        // The null check also covers newMemberPopUpImg stored as JSON null, which getConfig
        // returns in place of the default.
        JSONObject newMemberPopUpImg = getConfig("newMemberPopUpImg", new JSONObject());
        if (newMemberPopUpImg != null
                && newMemberPopUpImg.containsKey("appMainImgUrl")
                && newMemberPopUpImg.get("appMainImgUrl") != null) {
            return String.valueOf(newMemberPopUpImg.get("appMainImgUrl"));
        }

        return "";
    }

    @Override
    public String getTakeOrderGuideImageUrl() {
        JSONObject newMemberPopUpImg = getConfig("newMemberPopUpImg", new JSONObject());
        if (newMemberPopUpImg != null
                && newMemberPopUpImg.containsKey("appOrderPageImgUrl")
                && newMemberPopUpImg.get("appOrderPageImgUrl") != null) {
            return String.valueOf(newMemberPopUpImg.get("appOrderPageImgUrl"));
        }

        return "";
    }

    @Override
    public List<String> getCheckCouponNameList() {
        // Stays empty unless checkCouponName exists and is non-null; any exception while reading
        // it, such as a non-array value, is logged and the empty list is returned.
        List<String> result = new ArrayList<>();
        try {
            JSONObject regGuidanceSettingVo = getConfig("regGuidanceSettingVo", new JSONObject());
            if (regGuidanceSettingVo.containsKey("checkCouponName")
                    && regGuidanceSettingVo.get("checkCouponName") != null) {
                result.addAll(regGuidanceSettingVo.getJSONArray("checkCouponName")
                        .toJavaList(String.class));
            }
        } catch (Exception e) {
            Logger.error("checkCouponName", e.getMessage());
        }
        return result;
    }

    @Override
    public String getPointTextAfterOrder() {
        // The same default text is used here and in getPointTextAfterPay when the key is absent or
        // no config is loaded.
        return getConfig("pointTextAfterOrder", "本单预计可获得");
    }

    @Override
    public String getPointTextAfterPay() {
        return getConfig("pointTextAfterPay", "本单预计可获得");
    }

    @Override
    public String getPointEntranceText() {
        return getConfig("pointEntranceText", "去兑换");
    }

    @Override
    public String getPointExchangeLink() {
        // The fallback deep link is returned whenever appPointExchangeLink is missing from the
        // loaded config.
        return getConfig("appPointExchangeLink",
                "mxsa://web/login?from=duiba&redirect_uri=https://YOUR_APP_ID.activity-12.m.duiba.com.cn/chw/visual-editor/skins?id=216593");
    }

    @Override
    public GroupCartItem getGroupCartInfo() {
        // Requests again while nothing is held or the guide image URL is empty. The current value,
        // which may be null, is returned at once; the response only affects later calls.
        if (groupCartItem == null || TextUtils.isEmpty(groupCartItem.guideImageUrl)) {
            NetworkManager.getInstance().getCartApi()
                    .getGroupCartInfo()
                    .subscribe(new ResponseCallback() {
                        @Override
                        public void onSuccess(@NonNull JSONObject responseData) {
                            groupCartItem = responseData.toJavaObject(GroupCartItem.class);
                        }
                    });
        }

        return groupCartItem;
    }

    private void loadCacheConfig() {
        // Text saved by initConfig's success handler; "" when it has never been saved.
        String cacheValue = ServiceLocator.getService(PreferenceService.class)
                .getProperty("app_config", "");

        if (TextUtils.isEmpty(cacheValue)) {
            return;
        }

        // Replaces any cleared reference with a freshly parsed object.
        configSoftReference = new SoftReference<>(JSON.parseObject(cacheValue));
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.common.config.ConfigServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
