/*
 * Screen where the user types a remark of at most 20 characters, picks from placement tags or
 * recent remarks, and returns the result. initView binds the views and adds a watcher that cuts
 * overlong input. initFragment reads the intent extras and fills the input. initListener creates
 * the presenter, which loads saved remarks and hands them to showRemarks to build the tag rows.
 * Tapping a tag appends it with a comma if it fits. Finishing saves a space-stripped copy and
 * returns the trimmed remark under result code 21.
 */
package com.elsazo.mxsa.modules.order.pay.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.contact.PayConfirmWarningView;
import com.elsazo.mxsa.modules.order.pay.confirm.contact.RememberRemarkPresenter;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderRemarkActivity extends TitleActivity implements PayConfirmWarningView {

    public static final int MAX_REMARK_LENGTH = 20;

    public EditText remarkInput;

    public TextView numberTip;

    public LinearLayout historyLayout;

    public LinearLayout tagsLayout;

    public LinearLayout forDriverLayout;

    public FlowLayout historyFlow;

    public FlowLayout forDriverFlow;

    public RememberRemarkPresenter presenter;

    /**
     * Defaults to 1. The value 2 switches the recorded page name and turns on the placement tags
     * in showRemarks.
     */
    public int orderType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    public String getPageName() {
        return "OrderRemarkPage";
    }

    /**
     * Sets no extras, so a page opened this way has orderType 1 and starts with an empty input.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderRemarkActivity.class), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFragment() {
        // Uses remarkInput and numberTip, so initView must have run before this.
        this.orderType = getIntent().getIntExtra("order_type", 1);

        if (orderType == 2) {
            recordPage("外卖放置备注");
        } else {
            recordPage("订单备注");
        }

        setActionText("完成", view -> {
            submitRemark();
        });

        enableAction();


        String remark = getIntent().getStringExtra("remark");
        // A passed-in remark is restored with the cursor at its end. setText also fires the
        // watcher, which cuts the text to 20 characters if it is longer.
        if (!TextUtils.isEmpty(remark)) {
            remarkInput.setText(remark);
            remarkInput.setSelection(remarkInput.getText().length());
            updateNumberTip(remarkInput.getText().length());

        } else {
            updateNumberTip(0);
        }
    }

    @Override
    public void initListener() {
        presenter = new RememberRemarkPresenter();
        presenter.attachView(this);
        presenter.loadRemarks();
    }

    @Override
    public void initView() {
        super.initView();

        remarkInput = findViewById(R.id.remark);
        numberTip = findViewById(R.id.number_tip);
        historyLayout = findViewById(R.id.history_layout);
        tagsLayout = findViewById(R.id.tags);
        forDriverLayout = findViewById(R.id.for_driver_layout);

        historyFlow = findViewById(R.id.history);
        forDriverFlow = findViewById(R.id.for_driver);


        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 25 characters keeps the first 20, moves the cursor to the end
                // and shows a toast. The nested setText fires this watcher again with length 20,
                // which takes the else branch, so the recursion stops after one level.
                if (s.length() > MAX_REMARK_LENGTH) {
                    remarkInput.setText(s.subSequence(0, MAX_REMARK_LENGTH));
                    remarkInput.setSelection(MAX_REMARK_LENGTH);
                    ToastUtils.showSafely(String.format("最多输入%s个字", MAX_REMARK_LENGTH));
                    updateNumberTip(MAX_REMARK_LENGTH);
                } else {
                    updateNumberTip(s.length());
                }
            }
        });
    }

    private void updateNumberTip(int count) {
        numberTip.setText(String.format("%s/%s个字", count, MAX_REMARK_LENGTH));
    }

    /**
     * Six fixed placement tags. The flow is cleared first, so repeated showRemarks calls do not
     * duplicate them.
     */
    private void fillForDriverTags() {
        List<String> forDriverTags = new ArrayList<>();

        forDriverTags.add("对骑手");
        forDriverTags.add("放外卖柜");
        forDriverTags.add("放门卫");
        forDriverTags.add("放家门口");
        forDriverTags.add("放前台");
        forDriverTags.add("存放外卖桌/架");

        forDriverFlow.removeAllViews();


        for (String tag : forDriverTags) {
            TextView tagView = createTagView();
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ScreenUtils.dpToPx(12);
            params.bottomMargin = ScreenUtils.dpToPx(12);
            tagView.setGravity(Gravity.CENTER);
            tagView.setText(tag);
            tagView.setOnClickListener(view -> {
                try {
                    String text = tagView.getText().toString();
                    String input = remarkInput.getText().toString();

                    // The check does not count the joining comma. An input of 17 plus a
                    // 3-character tag passes as 20 but yields 21 characters, and the watcher then
                    // cuts the last one.
                    if (input.length() + text.length() > MAX_REMARK_LENGTH) {
                        ToastUtils.showSafely(String.format("最多输入%s个字哦", MAX_REMARK_LENGTH));
                    } else {
                        // Example: input "abc" plus a three-character tag gives "abc," followed by
                        // the tag, seven characters in all. An empty input takes the tag alone.
                        if (!TextUtils.isEmpty(input)) {
                            text = input + "," + text;
                        }
                        remarkInput.setText(text);
                        remarkInput.setSelection(text.length());
                        input = text;
                    }

                    // When the tag is rejected, input is unchanged, so the tip just restates the
                    // current length.
                    updateNumberTip(input.length());
                } catch (Exception ignore) {
                    //ignore
                }

            });
            forDriverFlow.addView(tagView, params);
        }
    }

    private TextView createTagView() {
        TextView view = new TextView(this);
        view.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        view.setBackgroundResource(R.drawable.bg_corner_solid_f4f4f7_4dp);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setGravity(Gravity.CENTER);
        view.setPadding(ScreenUtils.dpToPx(19), ScreenUtils.dpToPx(7),
                ScreenUtils.dpToPx(19), ScreenUtils.dpToPx(7));
        return view;
    }

    @Override
    public void showRemarks(@NonNull List<String> remarks) {
        // If orderType is 1 and there is no history, the whole tag section is hidden. If orderType
        // is 2, the placement tags are always shown. History appears only when it is not empty.
        // For other order types with no history, the tag section keeps its layout default.
        if (orderType == 1 && remarks.isEmpty()) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            if (orderType == 2) {
                forDriverLayout.setVisibility(View.VISIBLE);
                fillForDriverTags();
                tagsLayout.setVisibility(View.VISIBLE);
            }

            if (remarks.isEmpty()) {
                historyLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                tagsLayout.setVisibility(View.VISIBLE);
            }
        }

        // Only the first three remarks are shown, in the order the presenter supplies them. With
        // none, the history row is already hidden above, so it is not cleared.
        if (!remarks.isEmpty()) {
            historyFlow.removeAllViews();

            int count = Math.min(remarks.size(), 3);
            for (int i = 0; i < count; i++) {
                String tag = remarks.get(i);
                TextView tagView = createTagView();
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = ScreenUtils.dpToPx(12);
                params.bottomMargin = ScreenUtils.dpToPx(12);
                tagView.setGravity(Gravity.CENTER);
                tagView.setText(tag);
                // Uses the same append rule and length check as the placement tags.
                tagView.setOnClickListener(view -> {
                    try {
                        String text = tagView.getText().toString();
                        String input = remarkInput.getText().toString();

                        if (input.length() + text.length() > MAX_REMARK_LENGTH) {
                            ToastUtils.showSafely(String.format("最多输入%s个字哦", MAX_REMARK_LENGTH));
                        } else {
                            if (!TextUtils.isEmpty(input)) {
                                text = input + "," + text;
                            }
                            remarkInput.setText(text);
                            remarkInput.setSelection(text.length());
                            input = text;
                        }

                        updateNumberTip(input.length());
                    } catch (Exception ignore) {
                        //ignore
                    }

                });
                historyFlow.addView(tagView, params);
            }
        }
    }

    private void submitRemark() {
        // The caller receives the trimmed text with inner spaces kept, even when it is empty.
        String remark = remarkInput.getText().toString().trim();

        saveRemark(remark);

        Intent result = new Intent();
        result.putExtra("remark", remark);
        // Result code 21, not RESULT_OK, so the caller must check for 21 to read the "remark"
        // extra.
        setResult(21, result);
        finish();
    }

    private void saveRemark(String remark) {
        // Removes every space, so a remark made only of spaces is never saved. A remark with inner
        // spaces is saved without them, unlike the one returned.
        remark = remark.replace(" ", "");
        if (TextUtils.isEmpty(remark)) {
            return;
        }
        presenter.saveRemark(remark);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting delays focus and the keyboard until the input is attached and laid out. It runs
        // on every resume, so the keyboard reopens when the user comes back to the page.
        remarkInput.post(() -> {
            remarkInput.requestFocus();
            KeyboardUtils.showSoftInput(this);
        });
    }
}
