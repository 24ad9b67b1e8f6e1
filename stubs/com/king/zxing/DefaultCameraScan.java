// Stand-in for zxing-lite's DefaultCameraScan (not served): instead of a camera preview it takes the
// frame that ScannerDevice holds, decodes it with the analyzer (text frames read as they are) and,
// as the library does, closes the screen with the text unless the callback handled it.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;
import com.king.zxing.analyze.MultiFormatAnalyzer;

public class DefaultCameraScan extends CameraScan {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScanResultCallback callback;
    private Analyzer analyzer = new MultiFormatAnalyzer(new DecodeConfig());
    private boolean analyzing;

    public DefaultCameraScan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    /**
     * Ignored here; zxing-lite beeps on a result when this is set.
     */
    @Override
    public CameraScan setPlayBeep(boolean playBeep) {
        return this;
    }

    /**
     * Ignored here; zxing-lite vibrates on a result when this is set.
     */
    @Override
    public CameraScan setVibrate(boolean vibrate) {
        return this;
    }

    @Override
    public void startCamera() {
        analyzing = true;
        ScannerDevice.running = this;
        onFrame();
    }

    @Override
    public void release() {
        analyzing = false;
        if (ScannerDevice.running == this) {
            ScannerDevice.running = null;
        }
    }

    @Override
    void onFrame() {
        // Decoding runs on the main thread here; zxing-lite analyzes camera frames on a background
        // executor.
        handler.post(() -> {
            if (!analyzing || activity.isFinishing()) {
                return;
            }
            Result result = null;
            if (ScannerDevice.text != null) {
                result = new Result(ScannerDevice.text, null, null, BarcodeFormat.QR_CODE);
            } else if (ScannerDevice.image != null && analyzer != null) {
                result = analyzer.analyze(ScannerDevice.image);
            }
            if (result == null) {
                return;
            }
            // One frame gives one result; the camera keeps looking only if the screen stays.
            ScannerDevice.clear();
            if (callback != null && callback.onScanResultCallback(result)) {
                return;
            }
            analyzing = false;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, result.getText()));
            activity.finish();
        });
    }
}
