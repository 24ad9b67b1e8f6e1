/*
 * Screen at route /app/user/protect that collects a guardian's phone number from users under 14
 * and stores it as a preference. initView binds the views and adds a text watcher that keeps the
 * number to at most 11 characters and enables the save button only at exactly 11 trimmed
 * characters. initData wires the save click, which checks the number with isValidPhone and either
 * shows an error toast or stores it and closes the screen. initData uses saveButton, so it must
 * run after initView.
 */
package com.elsazo.mxsa.modules.account.editinfo;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.service.ServiceLocator;

import java.util.regex.Pattern;

@Route(path = "/app/user/protect")
public class ProtectActivity extends TitleActivity {

    public TextView tipView;
    public TextView saveButton;
    public EditText phoneInput;

    @Override
    public void initFragment() {
        recordPage(StringUtils.getStringFromResource(R.string.protect_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protect;
    }

    @Override
    public void initView() {
        super.initView();
        tipView = findViewById(R.id.tip);
        // Tells the user that, being under 14, they must fill in guardian details, with the age
        // part shown in red.
        tipView.setText(Html.fromHtml("您的年龄<font color=\"#E60012\">未满14周岁</font>，需要填写监护人信息"));

        saveButton = findViewById(R.id.save_phone);

        phoneInput = findViewById(R.id.phone_number);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The keyboard closes once an edit brings the number to its 11 characters.
                if (s.length() - count + after >= 11) {
                    hideKeyboard();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 11) {
                    // Setting the cut text runs this watcher again with 11 characters, which skips
                    // the cut and goes on to the enable check; the selection call puts the cursor
                    // back at the end.
                    phoneInput.setText(s.toString().substring(0, 11));
                    phoneInput.setSelection(11);
                }
                // The trimmed length is used, so spaces around the digits do not count toward the
                // 11.
                saveButton.setEnabled(getPhoneNumber().length() == 11);
            }
        });
    }

    @Override
    public void initData() {
        saveButton.setOnClickListener(v -> {
            if (!isValidPhone(getPhoneNumber())) {
                ToastUtils.showSafely("手机格式不对");
            } else {
                ServiceLocator.getService(PreferenceService.class).saveProperty("key_protect_phone", getPhoneNumber());
                finish();
            }
        });
    }

    private String getPhoneNumber() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getPageName() {
        return "ProtectPage";
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    public static boolean isValidPhone(String phone) {
        // The pattern takes an optional 0, 86 or +86 prefix, then 1, a digit from 3 to 9 and nine
        // more digits; 13812345678 passes, and 12812345678 fails on its second digit.
        return Pattern.compile("(?:0|86|\\+86)?1[3456789]\\d{9}").matcher(phone).matches();
    }

}
