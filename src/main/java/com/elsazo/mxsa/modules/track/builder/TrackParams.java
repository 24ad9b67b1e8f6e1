/*
 * Key names for tracked event maps. The first group holds the device and app keys that
 * EventTracker fills once at class load. The second holds the per-event keys that
 * EventBuilder.toMap writes. EXTRA holds the nested map of free-form values added with putExtra.
 */
package com.elsazo.mxsa.modules.track.builder;

public class TrackParams {
    public static final String APP_VERSION = "appVersion";
    public static final String CHANNEL = "channel";
    public static final String OS_TYPE = "osType";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE_ID = "deviceId";

    public static final String EVENT_TYPE = "eventType";
    public static final String D_PRE_PAGE = "dPrePage";
    public static final String PRE_PAGE = "prePage";
    public static final String PAGE = "page";
    public static final String ZONE = "zone";
    public static final String POSITION = "position";
    public static final String CONTENT = "content";
    public static final String STATUS = "status";
    public static final String USER_ID = "userId";

    public static final String EXTRA = "extra";
}
