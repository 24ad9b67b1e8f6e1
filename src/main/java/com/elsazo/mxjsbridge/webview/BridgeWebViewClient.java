package com.elsazo.mxjsbridge.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsazo.mxbase.activity.ActivityStack;
import com.elsazo.mxbase.utils.Logger;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.model.JsMessage;

import java.net.URLDecoder;

public abstract class BridgeWebViewClient extends WebViewClient {

    public BridgeWebView bridgeWebView;
    public PageChangeListener pageChangeListener;
    public String currentUrl = "";

    public BridgeWebViewClient(BridgeWebView webView) {
        bridgeWebView = webView;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // No change is reported for the first page, while currentUrl is still empty, or when the
        // same URL finishes again.
        if (!TextUtils.isEmpty(currentUrl) && !TextUtils.equals(currentUrl, url)) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(currentUrl, url);
            }
        }
        currentUrl = url;
        super.onPageFinished(view, url);
        // Buffered messages are sent in order on the first finish, and then the list is set to
        // null. Later loads find nothing to send, and new messages go out directly.
        if (bridgeWebView.getStartupMessage() != null) {
            for (JsMessage message : bridgeWebView.getStartupMessage()) {
                bridgeWebView.dispatchToJs(message);
            }
            bridgeWebView.setStartupMessage(null);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // On a load error, the top activity has its right action listener cleared if it is a
        // bridge host.
        Activity activity = ActivityStack.INSTANCE.peek();
        if (activity instanceof JsBridgeHost) {
            ((JsBridgeHost) activity).setRightActionListener((View.OnClickListener) null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.error("JsBridge url1", url);
        String originalUrl = url;
        try {
            // The checks below use the decoded URL; interceptUrl also receives the URL as it
            // arrived.
            url = URLDecoder.decode(url, "UTF-8");
            if (url.startsWith("mxbc://return/")) {// 如果是返回数据
                bridgeWebView.handleResponseUrl(url);
                return true;
            }
            if (url.startsWith("mxbc://")) {
                bridgeWebView.fetchMessageQueue();
                return true;
            }

            if (isBridgeUrl(url)) {
                return interceptUrl(view, originalUrl, url);
            }
        } catch (Exception ignore) {
            // ignore
        }
        // Decode errors and exceptions from the routing fall through to here, where the default
        // handling decides; url is still the raw value if decoding failed.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 判断是否需要交给 interceptUrl 处理的 url
     *
     * @param url 解码后的链接
     * @return 是否拦截该 url
     */
    public abstract boolean isBridgeUrl(String url);

    /**
     * 拦截 url
     *
     * @param view         view
     * @param requestUrl   原始的 url
     * @param decodedUrl   解码后的 url
     * @return boolean     如果返回true，说明已拦截，不再交给后续处理
     */
    public abstract boolean interceptUrl(WebView view, String requestUrl, String decodedUrl);

    /**
     * 页面改变的回调
     */
    public interface PageChangeListener {
        /**
         * Called with the URL that finished last and the URL that just finished.
         */
        void onPageChanged(String previousUrl, String currentUrl);
    }

}
