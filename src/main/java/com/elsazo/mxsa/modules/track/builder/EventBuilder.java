/*
 * Collects the fields of one tracking event through chained setters and flattens them into a
 * parameter map with toMap. Setters that return the builder allow chaining, while setPrePage,
 * setDPrePage and setUserId return nothing because EventTracker calls them directly. Typed inputs
 * are turned into strings as they are set: setPosition stores the decimal text of an int, and
 * setStatus stores "success" or "failed". toMap writes only the string fields that are non-empty
 * under the key names in TrackParams, so an unset field is absent from the map, not present with a
 * null or empty value.
 */
package com.elsazo.mxsa.modules.track.builder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {

    /**
     * 事件name
     */
    public String eventName;

    /**
     * 事件类型
     */
    public String eventType;

    /**
     * 页面
     */
    public String page;

    public String dPrePage;

    public String prePage;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 点击区域
     */
    public String zone;

    /**
     * 点击位置
     */
    public String position;

    /**
     * 内容
     */
    public String content;

    /**
     * 操作结果
     * success OR failed
     */
    public String status;

    /**
     * Created on the first putExtra call and nested whole under the extra key. After any putExtra
     * call, even one with an empty key, toMap emits it as a possibly empty map.
     */
    public Map<String, Object> extra;

    public EventBuilder(String eventName) {
        this.eventName = eventName;
    }

    public EventBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public EventBuilder setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getPage() {
        return page;
    }

    public EventBuilder setPage(String page) {
        this.page = page;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public EventBuilder setZone(String zone) {
        this.zone = zone;
        return this;
    }

    public void setDPrePage(String dPrePage) {
        this.dPrePage = dPrePage;
    }

    /**
     * For example, setPosition(3) stores "3", so the value reaches the map as a string, not a
     * number.
     */
    public EventBuilder setPosition(int position) {
        this.position = String.valueOf(position);
        return this;
    }

    public EventBuilder setStatus(boolean status) {
        this.status = status ? "success" : "failed";
        return this;
    }

    /**
     * An empty or null key is ignored, but the map is still created. A repeated key replaces the
     * earlier value.
     */
    public EventBuilder putExtra(String key, Object value) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key)) {
            extra.put(key, value);
        }
        return this;
    }

    /**
     * Returns a new HashMap on each call, so EventTracker can add the common parameters to it
     * without changing the builder. For example, a click builder with only page "home" set yields
     * {eventType=click, page=home}.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(dPrePage)) {
            params.put(TrackParams.D_PRE_PAGE, dPrePage);
        }
        if (!TextUtils.isEmpty(prePage)) {
            params.put(TrackParams.PRE_PAGE, prePage);
        }
        if (!TextUtils.isEmpty(eventType)) {
            params.put(TrackParams.EVENT_TYPE, eventType);
        }
        if (!TextUtils.isEmpty(page)) {
            params.put(TrackParams.PAGE, page);
        }
        if (!TextUtils.isEmpty(zone)) {
            params.put(TrackParams.ZONE, zone);
        }
        if (!TextUtils.isEmpty(position)){
            params.put(TrackParams.POSITION, position);
        }
        if (!TextUtils.isEmpty(content)) {
            params.put(TrackParams.CONTENT, content);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put(TrackParams.STATUS, status);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put(TrackParams.USER_ID, userId);
        }
        if (extra != null) {
            params.put(TrackParams.EXTRA, extra);
        }
        return params;
    }
}
