/*
 * Lets the user write an order remark of up to MAX_LENGTH characters and returns it to the caller
 * as an activity result. initViews binds the views and attaches a watcher that clamps the length,
 * updates the "n/20个字" counter and toggles submit. initData then sets the title and "完成" button
 * and preloads any "remark" extra; it uses remarkEdit, so initViews must run first. Each method
 * first asks the Robust PatchProxy whether a patch replaces it, and returns early if so.
 */
package com.elsazo.mxsa.modules.order.pay.first;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;

/**
 * 订单备注
 */
public class OrderRemarkActivity extends TitleActivity {
    /**
     * Counted by length(), so a character outside the Basic Multilingual Plane uses two of the 20.
     */
    public static final int MAX_LENGTH = 20;
    /**
     * Robust hot-patch hook; while it is null every PatchProxy.proxy guard reports unsupported and
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText remarkEdit;
    private TextView numberTip;

    /**
     * Launches the page for a result with no "remark" extra, so it opens with an empty field and
     * shows "0/20个字"; the submitted remark comes back under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 2889, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, OrderRemarkActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    public String getPageName() {
        return "OrderRemarkPage";
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        remarkEdit = findViewById(R.id.remark);
        numberTip = findViewById(R.id.number_tip);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2900, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Truncating with setText re-enters this watcher with exactly MAX_LENGTH chars.
                // That nested call takes the middle branch, so it, not this one, enables submit
                // and sets the counter. For example, pasting 25 chars leaves 20, shows the toast,
                // and the tip reads "20/20个字".
                if (s.length() > MAX_LENGTH) {//如果达到上限
                    remarkEdit.setText(s.subSequence(0, MAX_LENGTH));
                    // Puts the cursor after the last kept character of the clamped text.
                    remarkEdit.setSelection(MAX_LENGTH);
                    ToastUtils.show(String.format("最多输入%s个字", MAX_LENGTH));
                } else if (s.length() > 0) {
                    enableSubmit();
                    updateNumberTip(s.length());
                } else {
                    disableSubmit();
                    updateNumberTip(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2891, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setTitleText("订单备注");
        // The page starts with submit disabled; only the watcher's non-empty branch turns it on
        // again.
        addRightButton("完成", v -> onSubmitClick(v));
        disableSubmit();

        String remark = getIntent().getStringExtra("remark");
        // setText fires the watcher attached in initViews, so a preset remark is clamped to
        // MAX_LENGTH and enables submit before the counter is set here.
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
            remarkEdit.setSelection(remarkEdit.getText().length());
            updateNumberTip(remarkEdit.getText().length());
        } else {
            updateNumberTip(0);
        }
    }

    private void onSubmitClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2896, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        submitRemark();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2892, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Runs on every resume, including a return from the background, so the field regains focus
        // and the keyboard each time.
        postRunnable(() -> focusAndShowKeyboard());
    }

    private void focusAndShowKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2895, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        remarkEdit.requestFocus();
        KeyboardUtils.showKeyboard(this);
    }

    private void updateNumberTip(int length) {
        if (PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 2893, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        numberTip.setText(String.format("%s/%s个字", length, MAX_LENGTH));
    }

    private void submitRemark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Leading and trailing whitespace is dropped, e.g. "  少冰 " is returned as "少冰".
        String remark = remarkEdit.getText().toString().trim();

        Intent data = new Intent();
        // Same "remark" key that initData reads, so a caller can pass the returned value back in
        // to reopen the page prefilled.
        data.putExtra("remark", remark);
        setResult(RESULT_OK, data);
        finish();
    }
}
