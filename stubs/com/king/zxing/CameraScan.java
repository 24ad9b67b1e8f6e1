// Stand-in for zxing-lite's CameraScan (not served): the scan settings and the hand-over of one
// frame from the camera stand-in (ScannerDevice) to the analyzer and the result callback.
package com.king.zxing;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;

public abstract class CameraScan {

    public static String SCAN_RESULT = "SCAN_RESULT";

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setAnalyzer(Analyzer analyzer);

    public abstract CameraScan setPlayBeep(boolean playBeep);

    public abstract CameraScan setVibrate(boolean vibrate);

    public abstract void startCamera();

    public abstract void release();

    abstract void onFrame();

    public interface OnScanResultCallback {
        /** @return true when the caller handled the result itself; false lets the screen close with it. */
        boolean onScanResultCallback(Result result);
    }
}
