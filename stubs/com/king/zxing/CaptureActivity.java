// Stand-in for zxing-lite's CaptureActivity (not served): the scan screen base; the camera is the
// ScannerDevice stand-in.
package com.king.zxing;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

public class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    private CameraScan mCameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isContentView() && getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initUI();
    }

    public void initUI() {
        initCameraScan();
        startCamera();
    }

    public void initCameraScan() {
        mCameraScan = new DefaultCameraScan(this);
        mCameraScan.setOnScanResultCallback(this);
    }

    public void startCamera() {
        if (mCameraScan != null) {
            mCameraScan.startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
        super.onDestroy();
    }

    public boolean isContentView() {
        return true;
    }

    /**
     * No layout here, so nothing is shown; zxing-lite returns its capture layout with preview and
     * viewfinder.
     */
    public int getLayoutId() {
        return 0;
    }

    public CameraScan getCameraScan() {
        return mCameraScan;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }
}
