/*
 * Collects free-text feedback and records it as a tracked event instead of a direct API call, then
 * thanks the user and closes the screen. The event content is the device model, SDK level and
 * Android release, followed by the trimmed text. The submit button is enabled only while the field
 * holds at least one character.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;

@Deprecated
@Route(path = "/app/feedback")
public class FeedbackActivity extends TitleActivity {

    public TextView contentView;
    public TextView submitButton;

    @Override
    public void initView() {
        super.initView();
        contentView = findViewById(R.id.content);
        submitButton = findViewById(R.id.action);
    }

    @Override
    public void initData() {
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enablement is re-evaluated on each edit, so clearing the field disables submit
                // again.
                submitButton.setEnabled(s.length() > 0);
            }
        });
        submitButton.setOnClickListener((ev) -> {
            submitFeedback(contentView.getText().toString().trim());
        });
    }

    private void submitFeedback(String content) {
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String androidVersion = Build.VERSION.RELEASE;
        // Example: model "M1", SDK 34 and release "14" with text " slow " produce the content
        // "M1_34_14:slow".
        EventTracker.trackEvent(this, new ResponseEventBuilder("problem_feedback")
                .setZone("问题反馈")
                .setContent(model + "_" + version + "_" + androidVersion + ":" + content));
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.feedback_thanks));
        // The toast appears right away and the activity finishes 300 ms later via runDelayed.
        runDelayed(this::finish, 300L);
    }

    @Override
    public void initFragment() {
        recordPage(StringUtils.getStringFromResource(R.string.page_feedback));
        setDividerVisible2(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getPageName() {
        return "FeedbackPage";
    }
}
