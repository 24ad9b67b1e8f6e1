/*
 * Contract for scanning QR codes, turning text into QR bitmaps delivered through a callback, and
 * acting on scanned text.
 */
package com.elsazo.mxsa.modules.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.elsazo.service.BaseService;

public interface QrcodeService extends BaseService {

    /**
     * Takes the decoded text of a scanned code through the callback.
     */
    void launchScanQrcode(@NonNull ScanCallback callback);

    void generateQrcode(String content, int size, BitmapCallback callback);

    void generateQrcode(String content, int width, int height, BitmapCallback callback);

    void dealQrcodeResult(@NonNull String result);

    /**
     * Receives the decoded text of a scanned code.
     */
    interface ScanCallback {
        void onScanResult(String data);
    }

    interface BitmapCallback {
        void onQrcodeBitmap(Bitmap qrcode);
    }
}
