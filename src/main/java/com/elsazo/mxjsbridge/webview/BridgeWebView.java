package com.elsazo.mxjsbridge.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsazo.mxbase.MxBase;
import com.elsazo.mxbase.utils.Logger;
import com.elsazo.mxbase.utils.ToastUtils;
import com.elsazo.mxjsbridge.BridgeHandler;
import com.elsazo.mxjsbridge.JsInvoker;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.DefaultBridgeHandler;
import com.elsazo.mxjsbridge.handler.HandlerRegistry;
import com.elsazo.mxjsbridge.model.JsMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements JsInvoker {

    /**
     * Set only through setWebViewClient when the client is a BridgeWebViewClient; otherwise it
     * stays null.
     */
    public BridgeWebViewClient webViewClient;
    /**
     * Pending replies, keyed by callback id or script key. An entry is removed when its reply
     * arrives; an entry whose reply never comes stays.
     */
    public Map<String, ResponseCallback> callbacks = new HashMap<>();
    /**
     * Handler instances by handler name, filled by loadHandler, so each name gets one reused
     * instance in this view.
     */
    public Map<String, BridgeHandler> handlerCache = new HashMap<>();
    /**
     * Used when a page message has no handler name, or its name resolves to no class.
     */
    public BridgeHandler defaultHandler = new DefaultBridgeHandler();
    /**
     * Non-null means the page has not finished loading, so enqueueMessage buffers here; null means
     * messages are sent directly.
     */
    public List<JsMessage> startupMessages = new ArrayList<>();
    /**
     * This counter only grows, so it keeps callback ids distinct within this view.
     */
    public long callbackCounter = 0;

    public BridgeWebView(Context context) {
        super(wrapContext(context));
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        initSettings();
    }

    /**
     * Android 5.0/5.1 上使用新的 Configuration 创建 Context
     */
    public static Context wrapContext(Context context) {
        // On API 21 and 22 the WebView gets a context built from an empty Configuration instead of
        // the caller's own context.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        final WebSettings settings = getSettings();
        // 滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // JavaScript支持
        settings.setJavaScriptEnabled(true);
        // 本地DOM存储
        settings.setDomStorageEnabled(true);
        // 支持缓存
        settings.setAppCacheEnabled(true);
        // 页面文字比例
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content; the setting exists
            // only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUseWideViewPort(true);
        setEnabled(true);
        // 仅仅在调试时有效
        @SuppressLint("ObsoleteSdkInt")
        final boolean enableWebDebugging = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && MxBase.debug;
        setWebContentsDebuggingEnabled(enableWebDebugging);
    }

    public void handleResponseUrl(String url) {
        Logger.error("JsBridge url2", url);
        String newUrl = UrlUtils.getCallbackKey(url);
        ResponseCallback function = callbacks.get(newUrl);
        String result = UrlUtils.getReturnData(url);
        if (null != function) {
            function.onResult(result);
            callbacks.remove(newUrl);
        }
    }

    public void fetchMessageQueue() {

        // The queue is fetched only on the main thread; called from any other thread, this method
        // does nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrlWithCallback("javascript:mx_native._fetchQueue();", new ResponseCallback() {
                @Override
                public void onResult(String messageQueueString) {
                    if (MxBase.debug) {
                        // 调试的时候输出
                        Logger.error("JsBridge receive", messageQueueString);
                    }
                    List<JsMessage> messageList;
                    // A queue that fails to parse is dropped whole, and none of its messages is
                    // handled.
                    try {
                        messageList = JsMessage.fromJsonArray(messageQueueString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (messageList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < messageList.size(); i++) {
                        JsMessage message = messageList.get(i);
                        String responseId = message.getResponseId();
                        // A responseId means the page is answering an earlier native call. Its
                        // callback runs once, and the id is removed even when no callback was
                        // found.
                        if (!TextUtils.isEmpty(responseId)) {
                            final ResponseCallback callback = callbacks.get(responseId);
                            String responseData = message.getResponseData();
                            if (null != callback) {
                                callback.onResult(responseData);
                            }
                            callbacks.remove(responseId);
                        } else {
                            final String callbackId = message.getCallbackId();
                            final ResponseCallback callback;
                            // For a page request with a callbackId, the callback sends the
                            // handler's result back as a message whose responseId is that id.
                            // Without a callbackId, the result is discarded.
                            if (!TextUtils.isEmpty(callbackId)) {
                                callback = new ResponseCallback() {
                                    @Override
                                    public void onResult(String data) {
                                        JsMessage msg = new JsMessage();
                                        msg.setResponseId(callbackId);
                                        msg.setResponseData(data);
                                        enqueueMessage(msg);
                                    }
                                };
                            } else {
                                callback = new ResponseCallback() {
                                    @Override
                                    public void onResult(String data) {
                                        // no-op
                                    }
                                };
                            }

                            // Named handlers come from loadHandler. An empty or unresolved name
                            // falls back to defaultHandler; if that was set to null, the message
                            // is skipped.
                            BridgeHandler handler = null;
                            if (!TextUtils.isEmpty(message.getHandlerName())) {
                                handler = loadHandler(message.getHandlerName());
                            }
                            if (null == handler) {
                                handler = defaultHandler;
                            }
                            if (null != handler) {
                                handler.handler(getContext(), message.getData(), callback);
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Returns the cached handler for a name, or creates one from the class name that
     * HandlerRegistry gives, using its no-arg constructor, and caches it. Failures are swallowed
     * and not cached, so an unknown name is looked up again on every message; debug builds show a
     * toast for it.
     */
    private BridgeHandler loadHandler(String handlerName) {
        BridgeHandler handler = handlerCache.get(handlerName);
        if (null == handler) {
            try {
                String className = HandlerRegistry.getHandlerClassName(handlerName);
                if (className != null && !className.isEmpty()) {
                    handler = (BridgeHandler) Class.forName(className).newInstance();
                    handlerCache.put(handlerName, handler);
                }
            } catch (Exception ignore) {
                // ignore
            }

        }
        if (MxBase.debug && handler == null) {
            ToastUtils.showToast(handlerName + " receive bridge not find");
        }

        return handler;
    }

    public List<JsMessage> getStartupMessage() {
        return startupMessages;
    }

    @Override
    public void reload() {
        // The page reloads itself by script instead of through WebView.reload.
        loadUrl("javascript:window.location.reload()");
    }

    public void setDefaultHandler(BridgeHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void evaluateScript(final String script) {
        // The script text is sent as message data, with no handler name and no callback.
        callHandler(script, null);
    }

    @Override
    public void callHandler(String data, ResponseCallback callback) {
        sendInternal(null, data, callback);
    }

    @Override
    public void callHandler(String handlerName, String data, ResponseCallback callback) {
        sendInternal(handlerName, data, callback);
    }

    private void sendInternal(String handlerName, String data,
                              ResponseCallback callback) {
        JsMessage message = new JsMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        // Only calls with a callback get an id. For example, the third such call at 1520 ms of
        // thread CPU time gets JAVA_CB_3_1520, which is stored so the page's reply can find it.
        if (null != callback) {
            callbackCounter += 1;
            String callbackStr = String.format("JAVA_CB_%s", callbackCounter + "_" + SystemClock.currentThreadTimeMillis());
            callbacks.put(callbackStr, callback);
            message.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        enqueueMessage(message);
    }

    private void enqueueMessage(JsMessage message) {
        // Before the first onPageFinished the message waits in the startup list; after it, the
        // message goes straight to dispatchToJs.
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // Only a BridgeWebViewClient is kept, because setOnPageChangeListener needs its methods;
        // any other client is still installed on the WebView.
        if (client instanceof BridgeWebViewClient) {
            webViewClient = (BridgeWebViewClient) client;
        }
    }

    public void setOnPageChangeListener(BridgeWebViewClient.PageChangeListener listener) {
        // If no bridge client is set yet, the listener is dropped, so call this after
        // setWebViewClient.
        if (webViewClient != null) {
            webViewClient.setPageChangeListener(listener);
        }
    }

    /**
     * 只能主线程调用
     *
     * @param message 发送的信息体
     */
    public void dispatchToJs(JsMessage message) {
        // The JSON is escaped so it fits inside the single-quoted JS string below. A backslash
        // before any character except u, t, r or n gets two more, an unescaped double quote gets
        // one, and a single quote gets one. For example, {"k":"a\"b"} becomes {\"k\":\"a\\\"b\"},
        // which the JS string literal turns back into the original.
        final String messageJson = message.toJson()
                .replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                // 单引号转义，避免破坏下面的 js 字符串
                .replaceAll("'", "\\\\'");
        if (MxBase.debug) Logger.error("JsBridge send", messageJson);
        String javascriptCommand = String.format("javascript:mx_native._handleMessageFromNative('%s');", messageJson);
        // The command is built and logged on any thread, but it is loaded only on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(javascriptCommand);
        }
    }


    public void setStartupMessage(List<JsMessage> startupMessages) {
        this.startupMessages = startupMessages;
    }

    public void loadUrlWithCallback(String url, ResponseCallback callback) {
        loadUrl(url);
        callbacks.put(UrlUtils.getScriptCallbackKey(url), callback);
    }
}
