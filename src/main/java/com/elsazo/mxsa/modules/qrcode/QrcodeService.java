package com.elsazo.mxsa.modules.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.i0;

import com.elsazo.service.BaseService;

/**
 * Service looked up through ServiceLocator; both generate methods hand the bitmap back through a
 * callback.
 */
public interface QrcodeService extends BaseService {

    void launchScanQrcode(@i0 ScanCallback callback);

    void generateQrcode(String content, int size, BitmapCallback callback);

    void generateQrcode(String content, int width, int height, BitmapCallback callback);

    void dealQrcodeResult(@i0 String result);

    /**
     * Receives the scanned text once the scan screen finishes.
     */
    interface ScanCallback {
        void onScanResult(String data);
    }

    /**
     * Receives the generated bitmap on the main thread.
     */
    interface BitmapCallback {
        void onQrcodeBitmap(Bitmap qrcode);
    }
}
