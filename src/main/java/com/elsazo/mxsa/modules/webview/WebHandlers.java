package com.elsazo.mxsa.modules.webview;

import com.elsazo.mxjsbridge.BridgeHandler;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.HandlerRegistry;
import com.elsazo.mxjsbridge.handler.JsHandlerName;

/**
 * The app's bridge handlers, entered in HandlerRegistry under their JsHandlerName. The registry's
 * own scan reads the app's dex, which a host that runs the app from class files does not have.
 * Handlers whose class is not in the build are skipped.
 */
public class WebHandlers {

    public static final String[] HANDLERS = {
            "com.elsazo.mxsa.modules.webview.handler.GetUserInfoHandler",
            "com.elsazo.mxsa.modules.webview.handler.NavigationHandler",
            "com.elsazo.mxsa.modules.webview.handler.OpenPageHandler",
            "com.elsazo.mxsa.modules.webview.handler.SendToNativeHandler",
            "com.elsazo.mxsa.modules.webview.handler.SetGoBackHandler",
            "com.elsazo.mxsa.modules.webview.handler.SetPageActionHandler",
            "com.elsazo.mxsa.modules.webview.handler.SetPageTitleHandler",
            "com.elsazo.mxsa.modules.webview.handler.ShareHandler",
            "com.elsazo.mxsa.modules.webview.handler.ShowCreditExchangeDialogHandler",
            "com.elsazo.mxsa.modules.webview.handler.ShowNetworkErrorHandler",
            "com.elsazo.mxsa.modules.webview.handler.ToastMsgHandler",
            "com.elsazo.mxsa.modules.webview.handler.UserTrackHandler",
            "com.elsazo.mxsa.modules.webview.handler.GenerateFmSignHandler",
            "com.elsazo.mxsa.modules.webview.handler.image.ImageCropHandler",
            "com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler",
            "com.elsazo.mxsa.modules.webview.handler.GetUsableCouponsHandler"
    };

    public static void register() {
        for (String className : HANDLERS) {
            try {
                JsHandlerName name = Class.forName(className).getAnnotation(JsHandlerName.class);
                HandlerRegistry.handlerMap.put(name.name(), className);
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
    }

    /**
     * Runs a registered handler for the app itself, as if the page had called it.
     */
    public static void run(String name, JsBridgeHost host, String data, ResponseCallback callback) {
        try {
            BridgeHandler handler = (BridgeHandler) Class.forName(HandlerRegistry.getHandlerClassName(name)).newInstance();
            handler.handler(host instanceof android.content.Context ? (android.content.Context) host : null, data, callback);
        } catch (Exception e) {
            // the handler is not in this build
        }
    }
}
