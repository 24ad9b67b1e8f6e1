/*
 * Shows one RightItem's jumpUrl in a bridge WebView. initData reads the item from the arguments
 * set by newInstance, installs the web clients, appends a user-agent suffix and then chooses how
 * to load the page. A /web route marked from=duiba first asks the shop API for a login URL built
 * from redirect_uri and loads that; any other URL is made absolute and loaded directly.
 * onPageChanged remembers the first URL and turns every navigation away from it into an app route
 * while stepping the WebView back. File uploads go through a system image picker, and its result
 * returns through onActivityResult to filePathCallback. initView must run before initData and
 * initListener because both use webView.
 */
package com.elsazo.mxsa.modules.member.rights;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.JsInvoker;
import com.elsazo.mxjsbridge.webview.BridgeWebView;
import com.elsazo.mxjsbridge.webview.BridgeWebViewClient;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.mxsa.modules.webview.UrlOverrideClient;
import com.elsazo.mxsa.modules.webview.WebHandlers;
import com.elsazo.mxsa.modules.webview.WebViewImageSaver;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.io.Serializable;
import java.util.Map;

/**
 * 会员权益的Web页面，duiba来源的链接先获取登录地址再加载
 */
public class RightsWebFragment extends BaseFragment implements JsBridgeHost, BridgeWebViewClient.PageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BridgeWebView webView;
    public LoadingFrame loadingFrame;
    public JsBridgeHost parentListener;
    //开始加载的url
    public String firstUrl ;

    /**
     * Stores the item under "rights", the key initData reads; arguments are kept when the system
     * recreates the fragment.
     */
    public static RightsWebFragment newInstance(RightItem rights) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { rights }, null, changeQuickRedirect, true, 2934,
                new Class[] { RightItem.class }, RightsWebFragment.class);
        if (patchResult.isSupported) {
            return (RightsWebFragment) patchResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("rights", rights);
        RightsWebFragment fragment = new RightsWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays null when there are no arguments, and initData then loads nothing.
     */
    public RightItem rightItem;

    @Override
    public void onAttach(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2935, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Kept only when the host activity implements JsBridgeHost, which RightsActivity does.
        if (context instanceof JsBridgeHost) {
            parentListener = (JsBridgeHost) context;
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            Serializable serializable = bundle.getSerializable("rights");
            // The cast throws if anything other than a RightItem was stored under "rights".
            rightItem = (RightItem) serializable;
        }
        webView.setWebViewClient(new UrlOverrideClient(webView));
        // Page changes arrive in onPageChanged, which sends in-page navigation to the app router.
        webView.setOnPageChangeListener(this);
        webView.setWebChromeClient(new WebChromeClient(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this,
                        changeQuickRedirect, false, 2950,
                        new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The callback is kept and the fragment's own picker opens. Returning true commits
                // to calling onReceiveValue later, which handleFileResult does.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Replaces any callback that is still pending from an earlier request.
                    RightsWebFragment.this.filePathCallback = filePathCallback;
                    RightsWebFragment.this.openFileChooser();
                    return true;
                } else {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            }
        });
        setUserAgent();
        // The URL stays empty and nothing is loaded when the item, its right or its jumpUrl is
        // missing.
        String url = "";
        if (null != rightItem && null != rightItem.right && !TextUtils.isEmpty(rightItem.right.jumpUrl)) {
            url = rightItem.right.jumpUrl;
            MxPath mxPath = new MxPath(url);
            if (mxPath.isMatch() && TextUtils.equals("/web", mxPath.getPath())) {
                Map<String, String> params = mxPath.getParams();
                // A /web route without a redirect_uri parameter loads nothing and leaves the page
                // blank.
                if (params==null || ! params.containsKey("redirect_uri")) {
                    return;
                }
                String redirectUri = mxPath.getParams().get("redirect_uri");
                if (mxPath.getParams().containsKey("from") && "duiba".equals(mxPath.getParams().get("from"))) {
                    // TextUtils.isEmpty covers both null and "", so a null redirect_uri is sent to
                    // the API as "".
                    if (!TextUtils.isEmpty(redirectUri)) {
                        requestLoginUrl(redirectUri);
                    } else {
                        requestLoginUrl("");
                    }
                } else {
                    webView.loadUrl(ApiConfig.toAbsoluteUrl(url));
                }
            } else {
                webView.loadUrl(ApiConfig.toAbsoluteUrl(url));
            }
        }
    }

    /**
     * Runs asynchronously and loads the returned loginUrl. A response without that key leaves the
     * page blank. Failures other than 404 show nothing to the user.
     */
    private void requestLoginUrl(String redirectUri) {
        if (PatchProxy.proxy(new Object[]{redirectUri}, this, changeQuickRedirect, false, 2940, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NetworkManager.getInstance().getShopApi().getLoginUrl(redirectUri).subscribe(new ResponseCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 2951, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (jsonObject.containsKey("loginUrl")) {
                    webView.loadUrl(jsonObject.getString("loginUrl"));
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 2952, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (code == 404) {
                    ToastUtils.showSafely("雪王魔法铺暂未开放");
                }
            }
        });
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Long presses on the page go to WebViewImageSaver.
        webView.setOnLongClickListener(new WebViewImageSaver(webView));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initData and initListener rely on these views, so this must run before them.
        webView = (BridgeWebView) findView(R.id.webview);
        loadingFrame = (LoadingFrame) findView(R.id.loading);
        WebHandlers.register();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public String getPageName() {
        return "RightsPage";
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setDividerVisible(boolean visible) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    /**
     * 右侧操作
     *
     * @param title      标题
     * @param titleColor 标题颜色
     * @param icon       图标
     */
    @Override
    public void setRightAction(String title, String titleColor, String icon) {
    }

    @Override
    public void setRightActionListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 2947, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 加载失败时点击重新加载
        loadingFrame.showNetworkError(view -> {
            // Inside the lambda, this is the fragment, so the check uses the fragment's own
            // changeQuickRedirect.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2948, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            webView.reload();
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public JsInvoker getJsInvoker() {
        // The WebView is the invoker that bridge calls use to reach page scripts.
        return webView;
    }

    /**
     * Example: the first callback has oldUrl A and newUrl B, so firstUrl becomes A. Because B
     * differs from A, the WebView goes back to A and the router opens B. A later callback whose
     * newUrl is A does nothing. If oldUrl is empty on the first call, firstUrl stays empty and the
     * next call sets it.
     */
    @Override
    public void onPageChanged(String oldUrl, String newUrl) {
        if (PatchProxy.proxy(new Object[] { oldUrl, newUrl }, this, changeQuickRedirect, false, 2941,
                new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        Logger.error("test", "onPageChange: " + oldUrl + " -> " + newUrl);
        if (TextUtils.isEmpty(firstUrl)) {
            firstUrl=oldUrl;
        }
        if (!TextUtils.equals(newUrl, firstUrl)) {
            // 跳转页面
            webView.goBack();
            Router.route(newUrl);
        }
    }

    // 识别是否有网页内部跳转
    public boolean canGoBack() {
        // RightsActivity.onBackPressed uses this to choose between stepping back in page history
        // and closing the screen.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2942, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return webView.canGoBack();
    }

    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.goBack();
    }

    private void setUserAgent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Appends the suffix directly to the current user agent with no space. Each initData call
        // reads the agent that is already set and adds the suffix again.
        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString();
        //给浏览器UA加个尾巴
        settings.setUserAgentString(userAgentString + "mxsa_mxbc");
    }

    /**
     * Pending upload callback. It is set in onShowFileChooser and cleared in handleFileResult once
     * a value has been delivered.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * This request code links the picker launch to the file branch of onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE_KITKAT = 15;

    /**
     * 文件选择器
     */
    private void openFileChooser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE offers only images that can be opened as a
        // stream, wrapped in a system chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE_KITKAT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if(PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2945, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is passed to ShareService for share results.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE_KITKAT) {
            // A picker result with no pending callback is dropped.
            if (null == filePathCallback) {
                return;
            }
            handleFileResult(requestCode, resultCode, data);
        } else {
            ShareService service = ServiceLocator.getService(ShareService.class);
            service.onActivityResultData(requestCode, resultCode, data);
        }
    }

    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2946, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported){
            return;
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE_KITKAT) {
            if (null == filePathCallback) {
                return;
            }
            Uri[] results = null;
            // When the user cancels, results stay null, which tells the WebView that nothing was
            // chosen.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Several picked files arrive as ClipData, and each item's URI fills one slot
                    // of the array.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A data string overrides the ClipData URIs. Example: three clip items plus a
                    // data string deliver only the single parsed URI.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(results);
            // Cleared so each callback receives exactly one value.
            filePathCallback = null;
        }
    }
}
