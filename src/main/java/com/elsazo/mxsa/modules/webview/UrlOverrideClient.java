package com.elsazo.mxsa.modules.webview;

import android.webkit.WebView;

import com.elsazo.mxjsbridge.webview.BridgeWebView;
import com.elsazo.mxjsbridge.webview.BridgeWebViewClient;
import com.elsazo.mxsa.modules.route.Router;

/**
 * Links to the app's own screens (mxsa://...) that a page opens go to the app router; the bridge's
 * own links and ordinary web links load as before.
 */
public class UrlOverrideClient extends BridgeWebViewClient {

    public UrlOverrideClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public boolean isBridgeUrl(String url) {
        return url.startsWith(Router.SCHEME_PREFIX);
    }

    @Override
    public boolean interceptUrl(WebView view, String requestUrl, String decodedUrl) {
        Router.route(decodedUrl);
        return true;
    }
}
