/*
 * Shows scanned text that no other case handled, as plain text on a titled screen.
 */
package com.elsazo.mxsa.modules.qrcode.result;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;

public class ScanResultActivity extends TitleActivity {
    public TextView resultText;

    /**
     * Passes the text in the "result" extra, which initFragment reads back. No new-task flag is
     * set, so the context should be an activity.
     */
    public static void start(Context context, String result) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "ScanResult";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void initView() {
        super.initView();
        resultText = findViewById(R.id.result);
    }

    @Override
    public boolean isPageTrackEnabled() {
        // Automatic page tracking is off; initFragment records the page itself under a fixed
        // label.
        return false;
    }

    @Override
    public void initFragment() {
        recordPage("扫描结果");
        String result = getIntent().getStringExtra("result");
        // A missing extra is shown as empty text instead of null.
        resultText.setText(StringUtils.nullToEmpty(result));
    }
}
