/*
 * Routes a "share" request from the page by its type field. The types wx_mini_program, qq,
 * qq_zone, wx and wx_circle go straight to ShareService, each with its own fixed channel code or
 * model. Any other or absent type takes the general path, which registers a result listener that
 * reports success or failure to the page and then launches the share. Only that general path
 * replies to the page. On that path, a base64 data-URI image is first decoded and saved to a file,
 * and the share starts with the saved file's uri once saving finishes.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.service.ServiceLocator;

/**
 * @Description: 分享功能
 */
@JsHandlerName(name = "share")
public class ShareHandler extends BaseHandler {

    @Override
    public void handler(@NonNull final JsBridgeHost jsBridgeHost, String data, @NonNull final ResponseCallback callback) {
        // The same data is parsed again as ShareMiniModel for the mini-program case, because that
        // model carries extra fields.
        final ShareModel shareModel = com.alibaba.fastjson.JSON.parseObject(data, ShareModel.class);
        // A null or empty type becomes "", so none of the equals checks match and the request
        // takes the general share path.
        String shareType = TextUtils.isEmpty(shareModel.getType()) ? "" : shareModel.getType();

        if ("wx_mini_program".equals(shareType)) {
            ShareMiniModel shareMiniModel = com.alibaba.fastjson.JSON.parseObject(data, ShareMiniModel.class);
            ServiceLocator.get(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(), shareMiniModel);
        } else if ("qq".equals(shareType)) {
            // Each type string maps to one fixed numeric channel code passed to shareTo.
            ServiceLocator.get(ShareService.class).shareTo(ActivityStack.instance.getTopActivity(), 3, shareModel);
        } else if ("qq_zone".equals(shareType)) {
            ServiceLocator.get(ShareService.class).shareTo(ActivityStack.instance.getTopActivity(), 4, shareModel);
        } else if ("wx".equals(shareType)) {
            ServiceLocator.get(ShareService.class).shareTo(ActivityStack.instance.getTopActivity(), 1, shareModel);
        } else if ("wx_circle".equals(shareType)) {
            ServiceLocator.get(ShareService.class).shareTo(ActivityStack.instance.getTopActivity(), 2, shareModel);
        } else {
            // The listener is registered before the share launches, so a result is never reported
            // while no listener exists.
            ServiceLocator.get(ShareService.class).registerShareResultListener(isSuccess -> {
                if (isSuccess) {
                    callback.onResult(JsResponse.generateResponseString(null));
                } else {
                    callback.onResult(JsResponse.generateResponseString(-1, "分享失败"));
                }
            });
            // Base64 data images are saved to a file first so the share can use a uri
            if (!shareModel.getImage().isEmpty() && shareModel.getImage().startsWith("data:image")) {
                ImageLoader.loadBitmap(shareModel.getImage(), new ImageLoader.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The timestamp keeps each saved file name distinct, for example
                        // share_<millis>.png, so repeated shares do not overwrite one another.
                        Uri uri = FileUtils.saveBitmapToPictures(bitmap, "share_" + System.currentTimeMillis() + ".png");
                        shareModel.setImage(uri.toString());
                        // The share launches inside the callback, so it waits until the file is
                        // saved, and the top activity is read at that moment.
                        ServiceLocator.get(ShareService.class).launchShare(ActivityStack.instance.getTopActivity(), shareModel);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                ServiceLocator.get(ShareService.class).launchShare(ActivityStack.instance.getTopActivity(), shareModel);
            }
        }
    }
}
