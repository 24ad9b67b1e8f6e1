/*
 * Routes messages that the page pushes to native code to listeners registered by key in a shared
 * static map. A native screen registers a MessageListener under a key and later unregisters it.
 * When the page sends {"key": ..., "data": [...]} with a handled key, the first data element goes
 * to that listener. The page then gets a success reply and the web activity is closed. Parsing
 * runs inside a SafeRunnable whose onError sends the same format-error reply as a message without
 * a key.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.MapUtils;
import com.elsazo.mxsa.modules.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

@JsHandlerName(name = "sendToNative")
public class SendToNativeHandler extends BaseHandler {

    /**
     * This is the only key acted on, and the page must send exactly this string.
     */
    public static final String KEY_CHOOSE_COUPON = "choose_coupon";

    /**
     * The map is static, so it is shared by every handler instance and page. Each key holds one
     * listener, so registering again under the same key replaces the earlier one.
     */
    public static Map<String, MessageListener> messageListenerMap = new HashMap<>();

    @Override
    public void handler(@NonNull final JsBridgeHost jsBridgeHost, final String data, @NonNull final ResponseCallback callback) {
        new SafeRunnable() {
            @Override
            public void execute() {
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data);
                // A message with no "key" field is answered with code -1 and a format error.
                if (jsonObject.containsKey("key")) {
                    String key = jsonObject.getString("key");

                    if (KEY_CHOOSE_COUPON.equals(key)) {
                        // For example, data [{"id":5},{"id":6}] delivers only {"id":5}, while an
                        // empty or absent array delivers null.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject dataJson = null;
                        if (jsonArray != null && jsonArray.size() > 0) {
                            dataJson = jsonArray.getJSONObject(0);
                        }
                        // The listener is notified before the reply and before the page closes, so
                        // the native side holds the result before the web page goes away.
                        notifyH5Message(key, dataJson);
                        callback.onResult(JsResponse.generateResponseString(null));
                        closeWebActivity();
                    }
                } else {
                    callback.onResult(JsResponse.generateResponseString(-1, "返回数据格式不正确"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // This sends the same error reply as a message without a key.
                callback.onResult(JsResponse.generateResponseString(-1, "返回数据格式不正确"));
            }
        }.run();
    }

    private void notifyH5Message(String key, JSONObject data) {
        MessageListener messageListener = messageListenerMap.get(key);
        if (messageListener != null) {
            messageListener.onMessage(data);
        }
    }

    public static void registerReceiveH5MessageListener(String key, MessageListener listener) {
        // Empty keys and null listeners are ignored instead of being stored.
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        messageListenerMap.put(key, listener);
    }

    public static void unregisterReceiveH5MessageListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MapUtils.removeKey(messageListenerMap, key);
    }

    private void closeWebActivity() {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof WebViewActivity) {
            activity.finish();
        }
    }

    /**
     * The message is the first element of the page's data array, or null when the array is empty
     * or missing.
     */
    public interface MessageListener {
        void onMessage(JSONObject message);
    }
}
