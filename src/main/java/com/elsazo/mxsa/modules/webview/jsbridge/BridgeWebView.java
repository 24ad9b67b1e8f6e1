/*
 * A WebView carrying a two-way message bridge between native code and page JavaScript. Outgoing
 * messages go through sendRequest and enqueueMessage, which hold them in startupMessage until that
 * list becomes null and then send them as javascript: URLs. Incoming messages are pulled by
 * flushMessageQueue, which registers receiveMessages in callbacks; dispatchUrlCallback later fires
 * and removes it. receiveMessages either resolves a pending native callback by response ID, or
 * runs a named handler found by reflection and cached, giving it a responder that queues the
 * reply.
 */
package com.elsazo.mxsa.modules.webview.jsbridge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.CrashLogger;
import com.elsazo.mxsa.base.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView
 */

public class BridgeWebView extends WebView implements JsBridge {

    /**
     * Pending one-shot callbacks keyed by callback ID. Entries come from sendRequest and
     * loadUrlWithCallback and are removed when a matching response or URL callback arrives.
     */
    Map<String, BridgeCallback> callbacks = new HashMap<>();
    /**
     * Handlers by bridge name, filled by registerHandler or lazily by getHandler. A name already
     * present here is never resolved by reflection.
     */
    Map<String, BridgeHandler> handlerCache = new HashMap<>();
    BridgeWebViewClient webViewClient;
    /**
     * Used for incoming messages that have no handler name or whose named handler could not be
     * resolved.
     */
    BridgeHandler defaultHandler = new BridgeWebChromeClientHandler();

    /**
     * While this list is non-null, outgoing messages are appended to it instead of being sent.
     * Once it is set to null, enqueueMessage dispatches directly.
     */
    private List<BridgeMessage> startupMessage = new ArrayList<>();

    /**
     * Combined with the current thread time in sendRequest to build distinct callback IDs within
     * this view.
     */
    private long callbackCounter = 0;
    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }



    public BridgeWebView(Context context) {
        super(createCompatContext(context));
        this.configureWebView();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
        this.configureWebView();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
        this.configureWebView();
    }

    // Android 5.0/5.1 使用新的配置 Context
    private static Context createCompatContext(Context context) {
        // On API 21 and 22 the view is built on a context made from a new, empty Configuration.
        // Other versions use the caller's context unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            Context newContext = context.createConfigurationContext(new Configuration());
            return newContext;
        } else {
            return context;
        }
    }


    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void setOnPageChangeListener(BridgeWebViewClient.OnPageChangeListener listener) {
        // Takes effect only after configureWebView has created the client, which every constructor
        // does.
        if (null != webViewClient) {
            webViewClient.setOnPageChangeListener(listener);
        }
    }

    private void configureWebView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        // Remote debugging of page content follows the app's debug flag.
        WebView.setWebContentsDebuggingEnabled(AppConfig.getInstance().isDebug());
        settings.setDomStorageEnabled(true);
        setWebViewClient(this.createWebViewClient());
        this.setWebChromeClient(new BridgeWebChromeClient());

    }

    public BridgeWebViewClient createWebViewClient() {
        webViewClient = new BridgeWebViewClient(this);
        return webViewClient;
    }

    /**
     * Gets the callback ID and payload from the URL via BridgeUrlUtils, runs the matching callback
     * once and then removes it. An unknown ID is ignored.
     */
    void dispatchUrlCallback(String url) {
        Logger.debug("JsBridge url2", url);
        String id = BridgeUrlUtils.extractCallbackId(url);
        BridgeCallback f = this.callbacks.get(id);
        String data = BridgeUrlUtils.extractPayload(url);
        if (f != null) {
            f.onCallBack(data);
            this.callbacks.remove(id);
        }
    }

    @Override
    public void sendMessage(String data) {

        sendMessageWithCallback(data, null);
    }

    @Override
    public void sendMessageWithCallback(String data, BridgeCallback callBackFunction) {
        sendRequest(null, data, callBackFunction);
    }

    private void sendRequest(String handlerName, String data, BridgeCallback callBack) {
        BridgeMessage m = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        // Only requests that expect an answer get an ID, e.g. counter 3 with thread time 1520
        // gives "JAVA_CB_3_1520". The page echoes this back as a responseId.
        if (callBack != null) {
            callbackCounter++;
            String callbackId = String.format("JAVA_CB_%s", callbackCounter+"_"+SystemClock.currentThreadTimeMillis());
            callbacks.put(callbackId, callBack);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        enqueueMessage(m);
    }

    private void enqueueMessage(BridgeMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    void dispatchToJs(BridgeMessage msg) {
        // Before the JSON is embedded in a single-quoted JS string, backslashes not followed by u,
        // t, r or n are doubled, so a\b becomes a\\b. Double quotes not already preceded by a
        // backslash are escaped.
        String messageJSON = msg.toJson()
                .replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"");

        if(AppConfig.getInstance().isDebug()) Logger.debug("JsBridge send", messageJSON);

        String javascriptCommand = String.format("javascript:mx_native._handleMessageFromNative('%s');", messageJSON);

        // loadUrl is issued only on the main thread. When called from another thread, the message
        // is not delivered.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(javascriptCommand);
        }
    }

    void flushMessageQueue() {

        // The queue is fetched only from the main thread, matching dispatchToJs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

            loadUrlWithCallback("javascript:mx_native._fetchQueue();",this::receiveMessages);

        }
    }
    private void receiveMessages(String jsonString){
        if(AppConfig.getInstance().isDebug()) Logger.debug("JsBridge receive", jsonString);
        List<BridgeMessage> list;
        try {
            list = BridgeMessage.parseMessages(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BridgeMessage m = list.get(i);

            String responseId = m.getResponseId();
            // 是否是response
            if (!TextUtils.isEmpty(responseId)) {
                BridgeCallback function = callbacks.get(responseId);
                String responseData = m.getResponseData();
                if (function != null) {
                    function.onCallBack(responseData);
                }
                callbacks.remove(responseId);

            } else {
                // 是否有回调
                BridgeCallback responseFunction = null;

                final String callbackId = m.getCallbackId();

                if (!TextUtils.isEmpty(callbackId)) {
                    // A page request carrying a callbackId gets a responder that queues a response
                    // message under that ID. Other requests get a no-op, so handlers can always
                    // call back.
                    responseFunction = data -> sendResponse(callbackId, data);
                } else {
                    responseFunction = BridgeWebView::doNothing;
                }

                // bridge 拦截
                BridgeHandler handler = null;
                if (!TextUtils.isEmpty(m.getHandlerName())) {
                    handler = getHandler(m.getHandlerName());
                }
                // An empty name or a failed lookup falls back to defaultHandler. If that is also
                // null, the message is skipped.
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(m.getData(), responseFunction);
                }
            }
        }
    }
    private static void doNothing(String data){}

    private void sendResponse(String responseId, String responseData) {
        BridgeMessage m = new BridgeMessage();
        m.setResponseId(responseId);
        m.setResponseData(responseData);
        enqueueMessage(m);
    }

    @Override
    public void reload() {
        // Reload runs window.location.reload() inside the page instead of WebView's own reload.
        this.loadUrl("javascript:window.location.reload()");
    }

    private BridgeHandler getHandler(String handlerName) {
        BridgeHandler handler = handlerCache.get(handlerName);
        if(handler == null){
            try{
                // The first letter is upper-cased and "Handler" appended, e.g. "userTrack"
                // resolves to com.elsazo.mxsa.modules.webview.handler.UserTrackHandler. The class
                // needs an accessible no-argument constructor.
                handler = (BridgeHandler) Class.forName("com.elsazo.mxsa.modules.webview.handler."+(handlerName.substring(0,1).toUpperCase()+handlerName.substring(1))+"Handler").newInstance();
                handlerCache.put(handlerName,handler);
            }catch (Exception e){
                CrashLogger.logException(e);
            }

        }
        // When AppConfig reports debug, an unresolved name throws. Otherwise null is returned and
        // the caller falls back to defaultHandler.
        if (AppConfig.getInstance().isDebug() && handler == null) {
            throw new RuntimeException(handlerName + " bridge not find");
        }
        return handler;
    }

    public void loadUrlWithCallback(String url, BridgeCallback callback) {
        this.loadUrl(url);
        // The callback is stored under a key that BridgeUrlUtils derives from the URL.
        // dispatchUrlCallback looks it up when the answer URL arrives.
        callbacks.put(BridgeUrlUtils.getCallbackKey(url), callback);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A null handler is ignored, leaving any earlier registration for that name in place.
            handlerCache.put(handlerName, handler);
        }

    }

    public void callHandler(String handlerName, String data, BridgeCallback callBack) {
        sendRequest(handlerName, data, callBack);
    }


}
