/*
 * Service contract for QR codes: default handling of a scanned string, launching a scanner that
 * reports through a callback, and building a QR bitmap asynchronously.
 */
package com.elsazo.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.elsazo.service.BaseService;

public interface QrcodeService extends BaseService {
    void dealQrcodeResult(@NonNull String result);

    void launchScanQrcode(@NonNull ScanCallback callback);

    void generateQrcode(String content, int width, Bitmap logo, GenerateCallback callback);

    interface ScanCallback {
        void onScanned(String result);
    }

    interface GenerateCallback {
        void onGenerated(Bitmap bitmap);
    }
}
