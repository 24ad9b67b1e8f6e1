package com.elsazo.mxsa.modules.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.JsInvoker;
import com.elsazo.mxjsbridge.webview.BridgeWebView;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.webview.handler.SetPageActionHandler;
import com.elsazo.mxsa.modules.webview.handler.image.ImageCropHandler;

/**
 * A web page (extra "url") in a BridgeWebView whose page can call the app's bridge handlers; the
 * page host the handlers work on. Extras from callers: "goBack" (back steps through the page's own
 * history first).
 */
@Route(path = "/app/web")
public class WebViewActivity extends TitleActivity implements JsBridgeHost {

    public BridgeWebView webView;
    public View progressView;
    public String url;
    public boolean goBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public String getPageName() {
        return "WebPage";
    }

    @Override
    public void initView() {
        super.initView();
        WebHandlers.register();
        webView = findViewById(R.id.webview);
        progressView = findViewById(R.id.progress);
        webView.setWebViewClient(new UrlOverrideClient(webView));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgressVisible(newProgress < 100);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    public void initFragment() {
        url = getIntent().getStringExtra("url");
        goBack = getIntent().getBooleanExtra("goBack", false);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (goBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageCropHandler.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public JsInvoker getJsInvoker() {
        return webView;
    }

    /**
     * The title bar's action: text from the page, and the page action it runs (share the page,
     * my coupons, point details).
     */
    @Override
    public void setRightAction(String text, String action, String data) {
        setActionText(text, v -> {
            if (SetPageActionHandler.SHARE.equals(action)) {
                WebHandlers.run(SetPageActionHandler.SHARE, this, data, result -> {
                });
            } else if (SetPageActionHandler.MY_COUPON.equals(action)) {
                ARouter.getInstance().build("/coupon/voucherlist").navigation(this);
            } else if (SetPageActionHandler.POINT_DETAIL.equals(action)) {
                ARouter.getInstance().build("/magicshop/coindetail").navigation(this);
            }
        });
    }

    /**
     * After a load failure the title bar offers to load the page again.
     */
    @Override
    public void setRightActionListener(View.OnClickListener onClickListener) {
        setActionText("重新加载", onClickListener != null ? onClickListener : v -> refresh());
    }

    @Override
    public void setDividerVisible(boolean visible) {
        setDividerVisible2(visible);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        recordPage(title);
    }

    @Override
    public void refresh() {
        webView.reload();
    }
}
