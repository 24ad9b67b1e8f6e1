/*
 * Implements the QR service: it shows results as a toast, starts the camera scanner after a
 * permission check, and builds QR bitmaps off the main thread. The scan callback reaches the
 * scanner through a static field on the scan activity, which that activity reads and clears on the
 * first result.
 */
package com.elsazo.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.elsazo.mxbase.activity.ActivityStack;
import com.elsazo.mxbase.permission.PermissionHelper;
import com.elsazo.mxbase.safe.SafeRunnable;
import com.elsazo.mxbase.utils.ToastUtils;
import com.elsazo.qrcode.scan.QrcodeScanActivity;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

@ServiceRegistry(serviceApi = QrcodeService.class, servicePath = "com.elsazo.qrcode.QrcodeServiceImpl")
public class QrcodeServiceImpl implements QrcodeService {

    @Override
    public void dealQrcodeResult(@NonNull String result) {
        ToastUtils.showToast(result);
    }

    @Override
    public void launchScanQrcode(@NonNull ScanCallback callback) {
        // The callback is stored before the activity and permission checks, so if either stops the
        // launch it stays set until it is overwritten or a later scan uses it.
        QrcodeScanActivity.scanCallback = callback;
        Activity activity = ActivityStack.INSTANCE.peek();
        // With no activity on the stack there is nothing to start from, so the request is dropped
        // without any feedback.
        if (activity == null) {
            return;
        }
        // The scanner opens only once CAMERA is granted; a denial does nothing.
        PermissionHelper.requestPermission(Manifest.permission.CAMERA, permission -> {
            if (permission.granted) {
                activity.startActivity(new Intent(activity, QrcodeScanActivity.class));
            }
        });
    }

    @Override
    public void generateQrcode(final String content, final int width, final Bitmap logo,
                               final GenerateCallback callback) {
        // Encoding runs on the thread pool so a large width does not block the UI, and the bitmap
        // is then posted back to the main thread.
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() {
                final Bitmap qrcode;
                if (logo != null) {
                    qrcode = com.king.zxing.util.a.a(content, width, logo);
                } else {
                    qrcode = com.king.zxing.util.a.a(content, width);
                }
                ThreadPoolManager.getInstance().runOnMainThread(() -> {
                    // A null callback is allowed; the bitmap is then built and discarded.
                    if (callback != null) {
                        callback.onGenerated(qrcode);
                    }
                });
            }
        });
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.qrcode.QrcodeServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
