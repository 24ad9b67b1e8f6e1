/*
 * Forwards tracking events raised by a page into the native EventTracker for the deprecated
 * "userTrack" bridge call. The JSON parameter is read as a map, and eventId and eventType are
 * required. The type picks a click, page or expose builder. Optional zone, position, content and
 * extra fields are copied onto it, and the event is tracked against the top activity. The work
 * runs inside a SafeRunnable whose onError override answers with code -1 and a parameter-error
 * message.
 */
package com.elsazo.mxsa.modules.webview.handler;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.EventBuilder;
import com.elsazo.mxsa.modules.track.builder.ExposeEventBuilder;
import com.elsazo.mxsa.modules.track.builder.PageEventBuilder;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 用户轨迹拦截器（H5调用的埋点，已废弃）
 */
@Deprecated
@JsHandlerName(name = "userTrack")
public class UserTrackHandler extends BaseHandler {
    @Override
    public void handler(String parameter, ResponseCallback callback) {
        new SafeRunnable() {
            @Override
            public void execute() {
                HashMap param = JSON.parseObject(parameter, HashMap.class);
                // Each missing required key gets its own error message and stops processing before
                // any builder is made, so eventId is checked first.
                if (!param.containsKey("eventId")) {
                    callback.onResult(JsResponse.generateResponseString(-1, "缺少eventId"));
                    return;
                }
                if (!param.containsKey("eventType")) {
                    callback.onResult(JsResponse.generateResponseString(-1, "缺少eventType"));
                    return;
                }
                String eventId = (String) param.get("eventId");
                String type = (String) param.get("eventType");
                // Types other than "click", "response" and "expose" leave builder null. In that
                // case neither an event nor a response is sent.
                EventBuilder builder = null;
                if ("click".equals(type)) {
                    builder = new ClickEventBuilder(eventId);
                } else if ("response".equals(type)) {
                    builder = new PageEventBuilder(eventId);
                } else if ("expose".equals(type)) {
                    builder = new ExposeEventBuilder(eventId);
                }
                if (builder != null) {
                    if (param.containsKey("zone")) {
                        builder.setZone((String) param.get("zone"));
                    }
                    if (param.containsKey("position")) {
                        // position must arrive as text holding an integer, e.g. "3" gives 3. The
                        // value is cast to String, and parseInt throws on non-numeric text.
                        builder.setPosition(Integer.parseInt((String) Objects.requireNonNull(param.get("position"))));
                    }
                    if (param.containsKey("content")) {
                        builder.setContent((String) param.get("content"));
                    }
                    if (param.containsKey("extra")) {
                        Map extra = (Map) param.get("extra");
                        if (extra != null && !extra.isEmpty()) {
                            // The raw map entries are walked one by one. Each key is cast to
                            // String, and each value is passed to putExtra unchanged.
                            for (Object entry : extra.entrySet()) {
                                if (entry instanceof Map.Entry) {
                                    builder.putExtra((String) ((Map.Entry) entry).getKey(),
                                            ((Map.Entry) entry).getValue());
                                }
                            }
                        }
                    }
                    // The event is attached to whatever activity is on top of ActivityStack when
                    // it is tracked.
                    EventTracker.trackEvent(ActivityStack.instance.getTopActivity(), builder);
                    callback.onResult(JsResponse.generateResponseString(null));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onResult(JsResponse.generateResponseString(-1, "参数异常"));
            }
        }.run();
    }
}
