/*
 * Sends content to WeChat (chats, timeline, mini programs, plain text), QQ, QZone and Weibo
 * through their SDKs, and is registered as the ShareService implementation. shareTo records the
 * chosen type and dispatches to a per-platform method. The WeChat and Weibo paths download the
 * image with Glide on a ThreadPoolManager worker, build a thumbnail with the crop helpers (falling
 * back to a cached logo) and send the request from that worker. QQ and QZone keep the latest
 * Tencent instance and IUiListener in fields, so the hosting activity must forward its result to
 * onActivityResultData, which uses currentShareType to pick Weibo's result code or the Tencent
 * callback. Outcomes go through onShareResult, which toasts and notifies every registered
 * listener; the QQ, QZone and WeChat paths also log an event via reportShare.
 */
package com.elsazo.mxsa.modules.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.GlideHelper;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Registers this class as the ShareService implementation under the same path string that
 * serviceClassPath returns, so the two strings must be kept equal. Every method here first hands
 * its arguments to PatchProxy.proxy; when the result reports isSupported, the method returns at
 * once (with the proxied result for non-void methods) and skips its own body.
 */
@ServiceRegistry(serviceApi = ShareService.class, servicePath = "com.elsazo.mxsa.modules.share.ShareServiceImpl")
public class ShareServiceImpl implements ShareService {
    /**
     * Passed to every PatchProxy.proxy check in this class, including those in the anonymous
     * listeners and the Weibo runnable, which reach this outer field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by launchShare just before ShareActivity starts with the same model.
     */
    public ShareModel shareModel;
    /**
     * Last type passed to shareTo (1 WeChat chat, 2 WeChat timeline, 3 QQ, 4 QZone, 5 Weibo).
     * onActivityResultData reads it to decide how to interpret a result, so it must be set before
     * the share screen returns.
     */
    public int currentShareType;
    /**
     * Listener from the latest shareToQQ or shareToQQZone call; onActivityResultData passes it to
     * Tencent, so it is null until one of those has run.
     */
    public IUiListener uiListener;
    public Tencent tencent;
    /**
     * Plain ArrayList read in onShareResult and changed by register/unregister; it keeps
     * duplicates, so a listener added twice is called twice per result.
     */
    public List<ShareResultListener> shareResultListeners = new ArrayList<>();
    /**
     * Cached decoded app logo used as the fallback thumbnail; being weak, it may be cleared and is
     * then decoded again by createThumbBitmap.
     */
    public WeakReference<Bitmap> thumbBitmap;
    /**
     * 40 × 1024 × 1024 = 41,943,040 bytes; a bitmap whose byte count exceeds this is scaled down
     * before being sent as a WeChat image.
     */
    public int maxImageSize = 40 * 1024 * 1024;

    /**
     * Remembers the model on the service and opens ShareActivity with it; a null context leaves
     * both the field and the screen untouched.
     */
    @Override
    public void launchShare(Context context, ShareModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 5608, new Class[]{Context.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        this.shareModel = model;
        ShareActivity.start(context, model);
    }

    /**
     * Types 1 and 2 both go to shareToWX, mapped to scene 0 (chat) and 1 (timeline); any other
     * number still overwrites currentShareType but starts no share.
     */
    @Override
    public void shareTo(Context context, int shareType, ShareModel model) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(shareType), model}, this, changeQuickRedirect, false, 5609, new Class[]{Context.class, Integer.TYPE, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        this.currentShareType = shareType;
        switch (shareType) {
            case 1:
            case 2:
                // For shareType 2 the scene is 1, which shareToWX also turns into the "wx_circle"
                // source tag; shareType 1 gives scene 0 and "wx".
                shareToWX(context, model, shareType == 2 ? 1 : 0);
                break;
            case 3:
                shareToQQ(context, model);
                break;
            case 4:
                shareToQQZone(context, model);
                break;
            case 5:
                shareToWeibo(context, model);
                break;
        }
    }

    /**
     * Uses a 400-pixel thumbnail bound; a caller passing 0 to the three-argument form keeps the
     * decoded image at its full size.
     */
    @Override
    public void shareMiniProgram(Context context, ShareMiniModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 5610, new Class[]{Context.class, ShareMiniModel.class}, Void.TYPE).isSupported) {
            return;
        }
        shareMiniProgram(context, model, 400);
    }

    /**
     * Checks that WeChat is installed on the calling thread, then does the blocking image download
     * and the send on a pool worker. A failed download or undecodable file leaves thumbBmp null,
     * and the cached logo thumbnail is used instead. The message always targets a chat session.
     */
    @Override
    public void shareMiniProgram(Context context, ShareMiniModel model, int thumbSize) {
        if (PatchProxy.proxy(new Object[]{context, model, new Integer(thumbSize)}, this, changeQuickRedirect, false, 5611, new Class[]{Context.class, ShareMiniModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.not_install_wx_share));
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            Bitmap thumbBmp = null;
            try {
                // submit().get() blocks until Glide has the file, which is why this runs on the
                // pool worker rather than the caller's thread.
                File image = GlideHelper.getRequestManager(context).downloadOnly().load(model.getImage()).submit().get();
                thumbBmp = BitmapFactory.decodeFile(image.getAbsolutePath());
                // Scales so the longer side equals thumbSize while keeping the aspect ratio; a
                // null bitmap from decodeFile passes through unchanged and later selects the logo
                // fallback.
                if (thumbSize != 0) {
                    thumbBmp = createScaledBitmapWithAspect(thumbBmp, thumbSize);
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            final WXMiniProgramObject miniProgram = new WXMiniProgramObject();

            miniProgram.webpageUrl = model.getUrl();
            // Either test preference switches the target mini program type; the default false for
            // both keys means release builds use type 0.
            if (PreferenceUtils.getInstance().getBoolean("switch_test", false) ||
                    PreferenceUtils.getInstance().getBoolean("switch_qa_test", false)) {
                // 体验版
                miniProgram.miniprogramType = 2;
            } else {
                // 正式版
                miniProgram.miniprogramType = 0;
            }

            miniProgram.userName = model.getMiniProgramId();
            miniProgram.path = model.getMiniProgramPath();
            final WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = model.getTitle();
            msg.description = model.getContent();
            msg.setThumbImage(thumbBmp == null ? createThumbBitmap() : thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用api接口发送数据到微信
            api.sendReq(req);
        });
    }

    /**
     * Sends a text message to a WeChat chat. The length check and truncation happen before the
     * worker starts, and the lambda captures finalContent because content is reassigned and so
     * cannot be captured itself.
     */
    @Override
    public void shareNetRecord(Context context, String description, String content) {
        if (PatchProxy.proxy(new Object[]{context, description, content}, this, changeQuickRedirect, false, 5616, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.not_install_wx_share));
            return;
        }

        // 10 × 1024 = 10,240 characters; a 15,000-character log is cut to its first 10,240
        // characters, and the toast reports 10K.
        final int maxSize = 10 * 1024;
        if (content.length() > maxSize) {
            ToastUtils.showSafely("网络日志太长了，截取前面的" + (maxSize / 1024) + "K");
            content = content.substring(0, maxSize);
        }
        String finalContent = content;
        ThreadPoolManager.getInstance().execute(() -> {
            WXTextObject textObject = new WXTextObject();
            textObject.text = finalContent;
            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用api接口发送数据到微信
            api.sendReq(req);
        });
    }

    /**
     * Must be called by the activity that hosted the share. For Weibo (type 5) a result code of
     * -1, the value of Activity.RESULT_OK, counts as success and anything else as failure. All
     * other types are handed to Tencent with the stored uiListener, so it relies on a prior
     * shareToQQ or shareToQQZone call.
     */
    @Override
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5615, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentShareType == 5) {
            if (resultCode == -1) {
                onShareResult(true, StringUtils.getStringFromResource(R.string.share_success));
            } else {
                onShareResult(false, StringUtils.getStringFromResource(R.string.share_failed));
            }
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * Shows msg as a toast and then calls each listener in registration order; listeners must not
     * register or unregister from inside onShareFinished, because the loop walks the live list.
     */
    @Override
    public void onShareResult(boolean result, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 5612, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showSafely(msg);
        for (ShareResultListener listener : this.shareResultListeners) {
            listener.onShareFinished(result);
        }
    }

    @Override
    public void registerShareResultListener(ShareResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5613, new Class[]{ShareResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shareResultListeners.add(listener);
    }

    /**
     * Removes one occurrence; a listener registered twice stays registered once, and an unknown
     * listener is ignored.
     */
    @Override
    public void unregisterShareResultListener(ShareResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5614, new Class[]{ShareResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shareResultListeners.remove(listener);
    }

    /**
     * Center-crops to a square and scales it to destSize × destSize. Subtraction binds tighter
     * than the shift, so the offset is (w − h) / 2. A 300 × 200 image is cut at x = 50 to 200 ×
     * 200 and then scaled to 200 × 200. Null or recycled input is returned as is.
     */
    private Bitmap createScaleBitmap(Bitmap src, int destSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, new Integer(destSize)}, this, changeQuickRedirect, false, 5622, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (src != null && !src.isRecycled()) {
            final Bitmap output;
            if (src.getWidth() > src.getHeight()) {
                output = Bitmap.createBitmap(src,
                        src.getWidth() - src.getHeight() >> 1,
                        0,
                        src.getHeight(),
                        src.getHeight());
            } else {
                output = Bitmap.createBitmap(src,
                        0,
                        src.getHeight() - src.getWidth() >> 1,
                        src.getWidth(),
                        src.getWidth());
            }
            return Bitmap.createScaledBitmap(output, destSize, destSize, false);
        } else {
            return src;
        }
    }

    /**
     * Fits the longer side to destSize and derives the other side from the width/height ratio. An
     * 800 × 600 image with destSize 400 has a ratio of 1.333, giving 400 × 300. A 600 × 800 image
     * has a ratio of 0.75, giving 300 × 400. A square image takes the else branch and becomes
     * destSize × destSize.
     */
    private Bitmap createScaledBitmapWithAspect(Bitmap src, int destSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, new Integer(destSize)}, this, changeQuickRedirect, false, 5623, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (src != null && !src.isRecycled()) {
            int width = src.getWidth();
            int height = src.getHeight();
            float ratio = (float) width / height;
            if (width > height) {
                height = Math.round(destSize / ratio);
                width = destSize;
            } else {
                width = Math.round(destSize * ratio);
                height = destSize;
            }
            return Bitmap.createScaledBitmap(src, width, height, false);
        } else {
            return src;
        }
    }

    /**
     * Returns a new 120 × 120 center-cropped copy of the app logo for use as a fallback thumbnail.
     * The logo is decoded again only when the weak cache is empty, cleared or recycled.
     */
    private Bitmap createThumbBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5621, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (this.thumbBitmap == null || this.thumbBitmap.get() == null || this.thumbBitmap.get().isRecycled()) {
            this.thumbBitmap = new WeakReference(BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.logo));
        }
        Bitmap bm = this.thumbBitmap.get();
        int w = bm.getWidth();
        int h = bm.getHeight();
        Bitmap output;
        // For a taller image such as 200 × 300, the crop starts at y = 50 and keeps a 200 × 200
        // square; a square logo takes the else branch with an offset of 0.
        if (h > w) {
            // 超长图,截取中心部分
            output = Bitmap.createBitmap(bm, 0, (h - w) / 2, w, w);
        } else {
            output = Bitmap.createBitmap(bm, (w - h) / 2, 0, h, h);
        }
        return Bitmap.createScaledBitmap(output, 120, 120, false);
    }

    /**
     * Appends a from= tag so the landing page can tell which platform a visit came from.
     * "page?x=1" with "qq" becomes "page?x=1&from=qq", and "page" becomes "page?from=qq". Among
     * the tags passed in this class, only "weibo" also gets a current-millis time parameter. A
     * null url would throw on indexOf.
     */
    private String getShareUrl(String url, String shareType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, shareType}, this, changeQuickRedirect, false, 5624, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (url.indexOf("?") > 0) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        url = url + "from=" + shareType;
        if ("weibo".endsWith(shareType)) {
            url = url + "&time=" + System.currentTimeMillis();
        }
        return url;
    }

    /**
     * Only works with an Activity context, which the Tencent SDK needs to open QQ. With no URL the
     * image is sent as a local image (req_type 5); otherwise a link card is built (req_type 1)
     * with a tagged target URL. The Tencent instance and listener fields are replaced on each
     * call, so only the latest share's callback reaches onActivityResultData.
     */
    private void shareToQQ(Context context, ShareModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 5617, new Class[]{Context.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Bundle params = new Bundle();
        if (TextUtils.isEmpty(model.getUrl())) {
            // 分享本地图片
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", model.getImage());
        } else {
            params.putInt("req_type", 1);
            params.putString("title", model.getTitle());
            params.putString("summary", model.getContent());
            params.putString("imageUrl", model.getImage());
            String url = getShareUrl(model.getUrl(), "qq");
            params.putString("targetUrl", url);
        }
        params.putString("appName", StringUtils.getStringFromResource(R.string.app_name));

        tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", context);
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5632, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onShareResult(true, StringUtils.getStringFromResource(R.string.share_success));
            }

            @Override
            public void onError(UiError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5633, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                    return;
                }
                onShareResult(false, StringUtils.getStringFromResource(R.string.share_failed));
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5634, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onShareResult(false, StringUtils.getStringFromResource(R.string.share_cancel));
            }

            // Warnings are ignored, so they neither toast nor notify listeners.
            @Override
            public void onWarning(int i) {

            }
        };
        tencent.shareToQQ((Activity) context, params, uiListener);
        // Logged as soon as the QQ screen has been requested, before the user completes or
        // cancels.
        reportShare("qq" + ":" + model.getContent());
    }

    /**
     * Replaces the Tencent instance and uiListener like shareToQQ does, then passes the image, if
     * any, as a one-element list; with no image the list is empty.
     */
    private void shareToQQZone(Context context, ShareModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 5618, new Class[]{Context.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", context);
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5635, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onShareResult(true, StringUtils.getStringFromResource(R.string.share_success));
            }

            @Override
            public void onError(UiError e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5636, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                    return;
                }
                onShareResult(false, StringUtils.getStringFromResource(R.string.share_failed));
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5637, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onShareResult(false, StringUtils.getStringFromResource(R.string.share_cancel));
            }

            @Override
            public void onWarning(int i) {

            }
        };

        final Bundle params = new Bundle();
        ArrayList<String> imgUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(model.getImage())) {
            imgUrls.add(model.getImage());
        }
        // An empty URL sends the images under req_type 3 through publishToQzone. Any exception there is
        // only logged.
        if (TextUtils.isEmpty(model.getUrl())) {
            // 分享本地图片
            params.putInt("req_type", 3);
            params.putStringArrayList("imageUrl", imgUrls);
            params.putString("appName", StringUtils.getStringFromResource(R.string.app_name));
            try {
                tencent.publishToQzone((Activity) context, params, uiListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            params.putInt("req_type", 1);
            params.putString("title", model.getTitle());
            params.putString("summary", model.getContent());
            params.putStringArrayList("imageUrl", imgUrls);
            String url = getShareUrl(model.getUrl(), "qq_zone");
            params.putString("targetUrl", url);
            params.putString("appName", StringUtils.getStringFromResource(R.string.app_name));
            tencent.shareToQzone((Activity) context, params, uiListener);
        }
        // The report is made on both branches, including when publishToQzone threw and the
        // exception was only logged.
        reportShare("qq_zone" + ":" + model.getContent());
    }

    /**
     * Scene 0 sends to a WeChat chat and 1 to the timeline. After the installation check, all work
     * runs on a pool worker. A model with a URL becomes a web page card with a 200 × 200
     * center-cropped thumbnail, or the logo when the download fails. A model without a URL sends
     * the downloaded image itself, with no fallback, so any failure there only logs and sends
     * nothing.
     */
    private void shareToWX(final Context context, ShareModel model, final int scene) {
        if (PatchProxy.proxy(new Object[]{context, model, new Integer(scene)}, this, changeQuickRedirect, false, 5619, new Class[]{Context.class, ShareModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.not_install_wx_share));
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> {
            Bitmap thumbBmp = null;
            if (!TextUtils.isEmpty(model.getUrl())) {
                try {
                    // 分享的是链接
                    File image = GlideHelper.getRequestManager(context).downloadOnly().load(model.getImage()).submit().get();
                    thumbBmp = BitmapFactory.decodeFile(image.getAbsolutePath());
                    thumbBmp = createScaleBitmap(thumbBmp, 200);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                final WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = getShareUrl(model.getUrl(), scene == 0 ? "wx" : "wx_circle");
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = model.getTitle();
                msg.description = model.getContent();
                msg.setThumbImage(thumbBmp == null ? createThumbBitmap() : thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = scene;
                //调用api接口发送数据到微信
                api.sendReq(req);
            } else {
                try {
                    File image = GlideHelper.getRequestManager(context).downloadOnly().load(model.getImage()).submit().get();
                    Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                    if (bitmap == null) {
                        throw new ExecutionException(new IOException("Image could not be decoded"));
                    }

                    // Both sides are multiplied by maxImageSize / byteCount, which shrinks the
                    // area by the square of that factor. A 4000 × 4000 bitmap at 4 bytes per pixel
                    // (64,000,000 bytes) gets a factor of about 0.655 and becomes 2621 × 2621,
                    // about 27.5 MB.
                    if (bitmap.getByteCount() > maxImageSize) {
                        float width = maxImageSize * 1.0F / bitmap.getByteCount() * bitmap.getWidth();
                        float height = maxImageSize * 1.0F / bitmap.getByteCount() * bitmap.getHeight();
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
                    }

                    final WXImageObject wxImageObject = new WXImageObject(bitmap);
                    final WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = wxImageObject;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = scene;
                    //调用api接口发送数据到微信
                    api.sendReq(req);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs after either branch, even when the image branch caught an exception, so a
            // failed image share is still reported.
            String appName = scene == 0 ? "wx" : "wx_circle";
            reportShare(appName + ":" + model.getContent());
        });
    }

    /**
     * Requires an Activity context, but the Weibo SDK is then called with the current top activity
     * from ActivityStack rather than the context passed in. SafeRunnable lets execute throw the
     * checked Glide exceptions. The result arrives later through onActivityResultData with
     * currentShareType 5.
     */
    private void shareToWeibo(Context context, ShareModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, this, changeQuickRedirect, false, 5620, new Class[]{Context.class, ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() throws ExecutionException, InterruptedException {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                textObject.text = model.getContent();
                weiboMessage.textObject = textObject;

                WebpageObject webpage = new WebpageObject();
                webpage.title = model.getTitle();
                webpage.description = model.getContent();
                webpage.actionUrl = getShareUrl(model.getUrl(), "weibo");
                // Only a non-empty image is downloaded; it is cropped to 200 × 200 and stored as
                // JPEG bytes at quality 85 in thumbData.
                if (!TextUtils.isEmpty(model.getImage())) {
                    File image = GlideHelper.getRequestManager(context).downloadOnly().load(model.getImage()).submit().get();
                    Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                    bitmap = createScaleBitmap(bitmap, 200);
                    ByteArrayOutputStream stream = null;
                    try {
                        stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                        webpage.thumbData = stream.toByteArray();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                WBAPIFactory.createWBAPI(AppContext.context)
                        .shareMessage(ActivityStack.instance.getTopActivity(), weiboMessage, true);
            }
        });
    }

    /**
     * Skips null or empty content; otherwise it logs a "share" event on a pool worker, attached to
     * whichever activity is on top of ActivityStack when the task runs.
     */
    @Override
    public void reportShare(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 5625, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            EventTracker.trackEvent(ActivityStack.instance.getTopActivity(), new ResponseEventBuilder("share").setZone("H5调用分享").setContent(content));
        });
    }

    /**
     * Must stay equal to the servicePath in the ServiceRegistry annotation on this class.
     */
    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.share.ShareServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
