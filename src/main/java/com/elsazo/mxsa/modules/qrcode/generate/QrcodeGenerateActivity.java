/*
 * Screen that draws a QR code for the text in the "data" extra and records the page under the
 * optional "title" extra. It asks QrcodeService for the bitmap with itself as the callback. When
 * the bitmap arrives, the screen shows it and brightens the window.
 */
package com.elsazo.mxsa.modules.qrcode.generate;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.qrcode.QrcodeService;
import com.elsazo.service.ServiceLocator;

@Route(path = "/app/qrcode/generate")
public class QrcodeGenerateActivity extends TitleActivity implements QrcodeService.BitmapCallback {

    public ImageView qrcodeImage;
    public QrcodeService qrcodeService = ServiceLocator.get(QrcodeService.class);

    public String qrcodeData;
    public String title;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_generate;
    }

    @Override
    public void initView() {
        super.initView();
        qrcodeImage = findViewById(R.id.qrcode);
    }

    @Override
    public void initFragment() {
        qrcodeData = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(qrcodeData)) {
            finish();
        }

        title = getIntent().getStringExtra("title");
        // Falls back to a default label when no title extra is given.
        recordPage(StringUtils.defaultIfEmpty(title, "二维码"));

        runInBackground(() -> {
            // Both width and height become 144dp converted to pixels, through the single-size
            // overload. The service delivers the bitmap on the main thread, so onQrcodeBitmap can
            // set the view directly.
            qrcodeService.generateQrcode(qrcodeData, ScreenUtils.dpToPx(144), this);
        });
    }

    @Override
    public void onQrcodeBitmap(Bitmap qrcode) {
        qrcodeImage.setImageBitmap(qrcode);
        // screenBrightness ranges from 0 to 1, so this brings the window close to full brightness
        // while the code is shown.
        setScreenBrightness(0.9980806F);
    }

    private void setScreenBrightness(float brightness) {
        // Reads the current window attributes and writes them back with only the brightness
        // changed, so the other attributes stay as they were. The change applies to this window
        // only.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness;
        getWindow().setAttributes(layoutParams);
    }
}
