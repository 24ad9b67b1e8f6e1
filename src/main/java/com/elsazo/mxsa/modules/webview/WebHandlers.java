package com.elsazo.mxsa.modules.webview;

import com.elsazo.mxjsbridge.handler.HandlerRegistry;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler;
import com.elsazo.mxsa.modules.webview.handler.GenerateFmSignHandler;
import com.elsazo.mxsa.modules.webview.handler.GetUsableCouponsHandler;
import com.elsazo.mxsa.modules.webview.handler.GetUserInfoHandler;
import com.elsazo.mxsa.modules.webview.handler.NavigationHandler;
import com.elsazo.mxsa.modules.webview.handler.OpenPageHandler;
import com.elsazo.mxsa.modules.webview.handler.SendToNativeHandler;
import com.elsazo.mxsa.modules.webview.handler.SetGoBackHandler;
import com.elsazo.mxsa.modules.webview.handler.SetPageActionHandler;
import com.elsazo.mxsa.modules.webview.handler.SetPageTitleHandler;
import com.elsazo.mxsa.modules.webview.handler.ShareHandler;
import com.elsazo.mxsa.modules.webview.handler.ShowCreditExchangeDialogHandler;
import com.elsazo.mxsa.modules.webview.handler.ShowNetworkErrorHandler;
import com.elsazo.mxsa.modules.webview.handler.ToastMsgHandler;
import com.elsazo.mxsa.modules.webview.handler.UserTrackHandler;

/**
 * The app's bridge handlers, entered in HandlerRegistry under their JsHandlerName. The registry's
 * own scan reads the app's dex, which a host that runs the app from class files does not have.
 */
public class WebHandlers {

    public static final Class<?>[] HANDLERS = {
            GetUserInfoHandler.class, NavigationHandler.class, OpenPageHandler.class,
            SendToNativeHandler.class, SetGoBackHandler.class, SetPageActionHandler.class,
            SetPageTitleHandler.class, ShareHandler.class, ShowCreditExchangeDialogHandler.class,
            ShowNetworkErrorHandler.class, ToastMsgHandler.class, UserTrackHandler.class,
            GenerateFmSignHandler.class, CaptchaResultHandler.class,
            GetUsableCouponsHandler.class
    };

    public static void register() {
        for (Class<?> clazz : HANDLERS) {
            JsHandlerName name = clazz.getAnnotation(JsHandlerName.class);
            HandlerRegistry.handlerMap.put(name.name(), clazz.getName());
        }
    }
}
