/*
 * Implements the QR service in three parts: scanning waits for camera permission, generation runs
 * off the main thread and hands its bitmap back on the main thread, and dealQrcodeResult acts on
 * the scanned text. The scanned text is checked against a chain of cases in a fixed order: app
 * route, app package link, image link, expired-code prefix, other web links limited to allowed
 * hosts, and the dynamic header command. Text that matches none of these is shown as-is. The
 * header command parses key=value pairs into a map and saves it in CacheService under
 * KEY_DYNAMIC_HEADER.
 */
package com.elsazo.mxsa.modules.qrcode;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.imageviewer.ImageViewerActivity;
import com.elsazo.mxsa.modules.qrcode.result.ScanResultActivity;
import com.elsazo.mxsa.modules.qrcode.scan.QrcodeScanActivity;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.HashMap;

@ServiceRegistry(serviceApi = QrcodeService.class,
                 servicePath = "com.elsazo.mxsa.modules.qrcode.QrcodeServiceImpl")
public class QrcodeServiceImpl implements QrcodeService {

    /**
     * Prefix that marks scanned text as a dynamic header command, e.g. header:a=1,b=2.
     */
    public static final String HEADER = "header:";
    /**
     * Cache key under which the parsed header map is saved or cleared.
     */
    public static final String KEY_DYNAMIC_HEADER = "key_dynamic_header";

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.qrcode.QrcodeServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void launchScanQrcode(@NonNull ScanCallback callback) {

        // The app opens the scanner only from inside the permission result. If permission is
        // denied, a toast is shown and the callback is never called.
        PermissionHelper.requestPermissionWithRationale(Manifest.permission.CAMERA,
                "应用需要相机权限用于识别二维码",
                p -> {
                    if (p.granted) {
                        // A single static field holds the callback, so a later scan request
                        // replaces an earlier one. The field is set before navigation starts.
                        QrcodeScanActivity.pendingScanCallback = callback;
                        ARouter.getInstance()
                                .build("/app/qrcode/scan")
                                .navigation(ActivityStack.instance.getTopActivity());
                    } else {
                        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.permission_miss_camera));
                    }
                });
    }

    @Override
    public void generateQrcode(String content, int size, BitmapCallback callback) {
        // Square code: the same size is used for width and height.
        generateQrcode(content, size, size, callback);
    }

    @Override
    public void generateQrcode(String content, int width, int height, BitmapCallback callback) {
        // Encoding runs on the pool so the caller's thread is not blocked, and the result is then
        // posted to the main thread, so callbacks may touch views. A null callback is skipped, but
        // the encoding still runs.
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() {
                Bitmap bitmap = com.king.zxing.util.CodeUtils.createQRCode(content, width, height);
                ThreadPoolManager.getInstance().runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onQrcodeBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void dealQrcodeResult(@NonNull String result) {
        Logger.error("test", "qrcode: " + result);
        // The branches are tried in order and only the first match acts. The fixed-prefix expiry
        // check must stay before the general http branch. The package and image suffix checks also
        // catch http links before any host check is made.
        MxPath path = new MxPath(result);
        if (path.isMatch()) {
            // Builds an in-app route from the matched path without its first character, then
            // copies the original query and adds qrcode=1. For example, a query of ?id=5 becomes
            // ?id=5&qrcode=1, and text with no query gives ?qrcode=1. The query is split at the
            // first ? only.
            String routePath = Router.SCHEME_PREFIX + path.getPath().substring(1);
            if (result.contains("?")) {
                routePath += result.substring(result.indexOf("?")) + "&qrcode=1";
            } else {
                routePath += "?qrcode=1";
            }
            Logger.error("test", "routePath: " + routePath);
            Router.route(routePath);
        } else if (result.endsWith(".apk") || result.endsWith(".ipa")) {
            ToastUtils.showSafely("暂不支持应用下载");
            ScanResultActivity.start(ActivityStack.instance.getTopActivity(), result);
        } else if (result.endsWith(".jpg") || result.endsWith(".png") || result.endsWith(".gif")) {
            ImageViewerActivity.startWithUrl(ActivityStack.instance.getTopActivity(), result);
        } else if (result.startsWith("https://qrcode.example")) {
            // Codes under this prefix are treated as expired. If the parsed params hold a store
            // id, it is logged as an error event.
            ToastUtils.showSafely("二维码已过期");
            if (path.getParams() != null && path.getParams().containsKey("storeid")) {
                EventTracker.trackErrorLog("二维码过期：" + path.getParams().get("storeid"));
            }
        } else if (result.startsWith("http")) {
            // Other web links are routed only when their host passes ApiConfig.isAllowedHost;
            // otherwise a toast reports the code as unrecognised.
            Uri uri = Uri.parse(result);
            if (ApiConfig.isAllowedHost(uri.getHost())) {
                Router.route(result);
            } else {
                ToastUtils.showSafely("无法识别此二维码");
            }
        } else if (result.startsWith(HEADER)) {
            try {
                Logger.info("设置动态Header：%s", result);

                // replace removes every occurrence of the prefix, not only the leading one.
                String contentData = result.replace(HEADER, "");
                String[] headers = contentData.split(",");

                HashMap<String, String> map = new HashMap<>();
                for (String header: headers) {
                    // Each entry must split into exactly two parts: a=1 is kept, while a and a=1=2
                    // are skipped. If a key repeats, its last value wins.
                    String[] header_values = header.split("=");
                    if (header_values.length == 2) {
                        map.put(header_values[0], header_values[1]);
                    }
                }

                // When dynamic headers are disabled in AppConfig, the parsed map is thrown away
                // and nothing is cached or cleared.
                if (AppConfig.getInstance().isDynamicHeaderEnabled()) {
                    if (map.size() > 0) {

                        // 缓存一天
                        ServiceLocator.get(CacheService.class).saveCache(KEY_DYNAMIC_HEADER, map, 1000 * 60 * 60 * 24);

                        ToastUtils.showSafely("动态Header设置成功");
                    } else {
                        // A command with no valid pairs, such as header: on its own, clears any
                        // cached headers.
                        ServiceLocator.get(CacheService.class).clearKey(KEY_DYNAMIC_HEADER);
                        ToastUtils.showSafely("动态Header清理成功");
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or caching is only logged.
                Logger.error(e.getMessage());
            }
        } else {
            // Text that matched no earlier case is shown as-is on the result screen.
            ScanResultActivity.start(ActivityStack.instance.getTopActivity(), result);
        }
    }
}
