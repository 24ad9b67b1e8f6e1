package com.elsazo.mxsa.modules.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.elsazo.mxjsbridge.webview.BridgeWebView;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ToastUtils;

/**
 * Long press on an image in the page saves that image to the app's pictures folder.
 */
public class WebViewImageSaver implements View.OnLongClickListener {

    public BridgeWebView webView;

    public WebViewImageSaver(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        ImageLoader.loadBitmap(result.getExtra(), new ImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                FileUtils.saveBitmapToPictures(bitmap, "web_" + System.currentTimeMillis() + ".png");
                ToastUtils.showSafely("图片已保存");
            }

            @Override
            public void onFailure() {
                ToastUtils.showSafely("图片保存失败");
            }
        });
        return true;
    }
}
