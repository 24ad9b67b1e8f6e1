/*
 * Camera scan screen built on the ZXing capture activity, with a back button and an option to
 * decode a QR code from a gallery image. Every result passes through the overridden result
 * handler, which hands it once to the static scan callback or, when no callback is set, to the QR
 * service's default handling. Picking an image first asks for storage permission and then opens
 * the system picker. The chosen bitmap is loaded and decoded on a worker thread, and any result is
 * fed into the same handler on the UI thread before the screen closes.
 */
package com.elsazo.qrcode.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.zxing.k;
import com.king.zxing.CaptureActivity;
import com.king.zxing.l;
import com.king.zxing.m;
import com.elsazo.mxbase.image.ImageLoader;
import com.elsazo.mxbase.image.ImageLoader.BitmapCallback;
import com.elsazo.mxbase.permission.PermissionHelper;
import com.elsazo.mxbase.safe.SafeRunnable;
import com.elsazo.mxbase.utils.ToastUtils;
import com.elsazo.qrcode.QrcodeService;
import com.elsazo.glide.R;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

public class QrcodeScanActivity extends CaptureActivity {

    public static final int REQUEST_PICK_IMAGE = 2;

    /**
     * Set by the service before launch; it is static, so it outlives this activity and is consumed
     * by the first result.
     */
    public static QrcodeService.ScanCallback scanCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 隐藏状态栏
        getWindow().addFlags(1024);
        super.onCreate(savedInstanceState);
        // page_back is looked up only after super.onCreate has run.
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public int X0() {
        // The layout returned here must contain page_back and ivChooseImage, since both are looked
        // up by id.
        return R.layout.activity_scan_qrcode;
    }

    @Override
    public boolean a(k result) {
        String qrcodeResult = result.f();
        // The callback receives the string even when it is empty and is then cleared, so a second
        // result goes to the service instead, which ignores empty strings.
        if (scanCallback != null) {
            scanCallback.onScanned(qrcodeResult);
            scanCallback = null;
        } else if (!TextUtils.isEmpty(qrcodeResult)) {
            ServiceLocator.getService(QrcodeService.class).dealQrcodeResult(qrcodeResult);
        }
        return super.a(result);
    }

    @Override
    public void a1() {
        super.a1();
        //创建一个 zxing 配置对象
        l config = new l();
        config.a(m.c).a(false)
                .a(0.8f)
                .b(0)
                .a(0);
        V0().e(false).b(true).a(new com.king.zxing.analyze.e(config));
    }

    @Override
    public void b1() {
        super.b1();
        findViewById(R.id.ivChooseImage).setOnClickListener(v -> openImagePicker());
    }

    private void openImagePicker() {
        // READ_EXTERNAL_STORAGE gates the picker; a denial shows only a toast saying storage
        // permission is missing.
        PermissionHelper.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, permission -> {
            if (permission.granted) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                intent.setDataAndType(uri, "image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } else {
                ToastUtils.showToast("没有存储权限");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing data intent all end here without any
        // feedback.
        if (resultCode != RESULT_OK || requestCode != REQUEST_PICK_IMAGE || data == null) {
            return;
        }
        handleSelectedImage(data);
    }

    private void handleSelectedImage(Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // The content URI string is what the image loader receives as the path.
        String imagePath = intent.getData().toString();
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        ImageLoader.loadBitmap(imagePath, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null bitmap is treated the same as a load failure.
                if (bitmap == null) {
                    onFailure();
                    return;
                }
                // Decoding runs on the thread pool, then switches back to the UI thread for the
                // toast or the result handler.
                ThreadPoolManager.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void execute() throws Exception {
                        k result = com.king.zxing.util.a.c(bitmap);
                        QrcodeScanActivity.this.runOnUiThread(new SafeRunnable() {
                            @Override
                            public void execute() throws Exception {

                                // A null decode result shows the image-parse-error toast and
                                // leaves the scanner open for another try.
                                if (result == null) {
                                    ToastUtils.showToast("图片解析异常");
                                } else {
                                    // A decoded image goes through the same handler as a camera
                                    // scan, so the callback or the service sees it, and then the
                                    // screen closes.
                                    QrcodeScanActivity.this.a(result);
                                    QrcodeScanActivity.this.finish();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("图片解析异常");
            }
        });
    }
}
