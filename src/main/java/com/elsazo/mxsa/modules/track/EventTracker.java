/*
 * Sends analytics events through a fluent EventBuilder. trackEvent rejects builders without an
 * event name, stamps the current customer id, fills page fields from the context when it
 * implements TrackPageInfo, and flattens the builder to a map. It then merges in the device and
 * app parameters gathered once at class load and reports the map to the Umeng agent. Unless a
 * stored switch turns it off, it also hands the map to EventService for caching. trackErrorLog
 * wraps text in a response-type error event tied to the top activity.
 */
package com.elsazo.mxsa.modules.track;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.track.builder.EventBuilder;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;
import com.elsazo.mxsa.modules.track.builder.TrackParams;
import com.elsazo.mxsa.modules.track.service.EventService;
import com.elsazo.service.ServiceLocator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计 统计事件 通用工具
 */
public class EventTracker {

    /**
     * Filled once by the static block when the class loads, so these values stay fixed for the
     * process and are added to every tracked event.
     */
    public static Map<String, Object> commonParams = new HashMap<>();

    static {
        commonParams.put(TrackParams.APP_VERSION, AppInfoUtils.getVersionName());
        commonParams.put(TrackParams.CHANNEL, AppInfoUtils.getChannel());
        commonParams.put(TrackParams.OS_TYPE, Build.MODEL);
        commonParams.put(TrackParams.OS_VERSION, "Android_" + Build.VERSION.RELEASE);
        commonParams.put(TrackParams.DEVICE_ID, AppInfoUtils.getUniqueId());
    }

    /**
     * 友盟统计 统计事件 通用工具
     */
    public static void trackEvent(Context context, EventBuilder builder) {
        // A missing builder or a null or empty name drops the event silently in release builds,
        // and debug builds also show a toast.
        if (builder == null || TextUtils.isEmpty(builder.getEventName())) {
            if (AppConfig.getInstance().isDebug()) {
                // toast异常，只在debug有提示
                ToastUtils.showSafely("埋点异常，请关注");
            }
            return;
        }
        builder.setUserId(getCustomerId2());

        // Page values from the context overwrite prePage and dPrePage unconditionally, but an
        // explicitly set page is kept and only an empty one is filled.
        if (context instanceof TrackPageInfo) {
            TrackPageInfo trackPageInfo = (TrackPageInfo) context;
            builder.setPrePage(trackPageInfo.getPrePage());
            builder.setDPrePage(trackPageInfo.getDPrePage());
            if (TextUtils.isEmpty(builder.getPage())) {
                builder.setPage(trackPageInfo.getPage());
            }
        }
        // The common parameters are merged after toMap, so any key they share with the builder map
        // takes the common value.
        Map<String, Object> params = builder.toMap();
        params.putAll(commonParams);
        if (AppConfig.getInstance().isDebug()) {
            Logger.info("event", builder.getEventName() + " - " + JSON.toJSONString(params));
        }
        MobclickAgent.onEventObject(context, builder.getEventName(), params);
        // 上传开关默认打开
        if (PreferenceUtils.getInstance().getBoolean("switch_net_record", true)) {
            ServiceLocator.get(EventService.class).cacheEvent(builder.getEventName(), params);
        }

    }

    /**
     * 错误日志收集
     */
    public static void trackErrorLog(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The top activity acts as the context, so page fields are filled only when that activity
        // implements TrackPageInfo.
        Activity topActivity = ActivityStack.instance.getTopActivity();
        EventTracker.trackEvent(topActivity, new ResponseEventBuilder(TrackEventNames.ERROR_COLLECT)
                .setContent(content));
    }

    /**
     * Reads the customer id from the account service's current user info.
     */
    public static String getCustomerId2() {
        return ServiceLocator.get(AccountService.class).getUserInfo().getCustomerId();
    }
}
