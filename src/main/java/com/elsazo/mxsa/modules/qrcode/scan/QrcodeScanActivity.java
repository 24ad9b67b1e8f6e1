/*
 * Runs a camera QR-code scanner screen that can also decode a QR code from an image picked from
 * the gallery. Results from both sources go through onScanResultCallback. That method hands the
 * text to the one-shot static pendingScanCallback if one is set, and otherwise to the
 * QrcodeService obtained from ServiceLocator. A picked image goes through four steps: the picker
 * result arrives, ImageLoader loads the bitmap, the thread pool decodes it, and the outcome is
 * reported back on the UI thread.
 */
package com.elsazo.mxsa.modules.qrcode.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.qrcode.QrcodeService;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

/**
 * This is the same string as RoutePaths.APP_QRCODE_SCAN, which RoutePaths.isKnownRoute accepts.
 */
@Route(path = "/app/qrcode/scan")
public class QrcodeScanActivity extends CaptureActivity {
    public static final int REQUEST_PICK_IMAGE = 2;

    /**
     * Static, so the callback is shared by every instance of this screen. It receives only one
     * result, because onScanResultCallback clears it after the first call.
     */
    public static QrcodeService.ScanCallback pendingScanCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        // Only QR-code hints are passed and full-area scanning is off, so the analyzer decodes a
        // centred rectangle sized by the 0.8 ratio with zero offsets.
        DecodeConfig properties = new DecodeConfig();
        properties.setHints(DecodeFormatManager.QR_CODE_HINTS).setFullAreaScan(false).setAreaRectRatio(0.8f).setAreaRectVerticalOffset(0).setAreaRectHorizontalOffset(0);

        getCameraScan()
                .setPlayBeep(false)
                .setVibrate(true)
                .setAnalyzer(new MultiFormatAnalyzer(properties));
    }

    @Override
    public void initUI() {
        super.initUI();

        findViewById(R.id.ivChooseImage).setOnClickListener(v -> {
            // The permission is only checked, never requested here. Without it the user gets a
            // toast and no picker opens.
            if (PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                ToastUtils.showSafely("没有相册权限");
            }
        });
    }

    @Override
    public boolean onScanResultCallback(Result rawResult) {
        // The pending callback takes priority and is called even for empty text. The QrcodeService
        // path runs only for non-empty text. The super call's return value is passed back
        // unchanged in either case.
        String text = rawResult.getText();

        if (pendingScanCallback != null) {
            pendingScanCallback.onScanResult(text);
            // Cleared after the call, so a second result goes to QrcodeService instead.
            pendingScanCallback = null;
        } else if (!TextUtils.isEmpty(text)) {
            ServiceLocator.getService(QrcodeService.class).dealQrcodeResult(text);
        }
        return super.onScanResultCallback(rawResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is added to the window before super.onCreate sets up the content.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate because the layout from getLayoutId is only set there; earlier,
        // findViewById would find no view.
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2 is how onActivityResult tells the picker's result apart.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, with no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data != null) {
                    decodeQrcodeFromIntent(data);
                }
            }
        }
    }

    // Loads the picked image, decodes it off the main thread and reports the result on the UI thread
    private void decodeQrcodeFromIntent(Intent data) {
        // A result with no URI returns silently, without the failure toast.
        if (data.getData() == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getData().toString())) {
            ImageLoader.loadBitmap(data.getData().toString(), new ImageLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap is treated as a load failure and shows the same toast.
                    if (bitmap == null) {
                        onFailure();
                        return;
                    }
                    // Decoding runs on the thread pool to keep the main thread free. The loaded
                    // bitmap is captured by the runnable.
                    ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                        @Override
                        public void execute() throws Exception {
                            Result result = CodeUtils.parseCodeResult(bitmap);
                            runOnUiThread(new SafeRunnable() {
                                @Override
                                public void execute() throws Exception {
                                    // A null result means no code was found in the image, so the
                                    // user sees the failure toast.
                                    if (result == null) {
                                        ToastUtils.showSafely("图片解析异常");
                                    } else {
                                        // Reuses the camera path, so the
                                        // pendingScanCallback-or-QrcodeService rule applies. The
                                        // screen then closes explicitly.
                                        QrcodeScanActivity.this.onScanResultCallback(result);
                                        QrcodeScanActivity.this.finish();
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure() {
                    ToastUtils.showSafely("图片解析异常");
                }
            });
        }
    }
}
