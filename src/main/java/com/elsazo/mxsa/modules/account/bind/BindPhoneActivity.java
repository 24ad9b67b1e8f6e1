/*
 * Screen that adds a phone number to a member who signed in through a third-party account. start
 * hands the third-party info and a result listener over through the shared CacheService;
 * initFragment takes them out, clears both keys, and closes the page if no info is found. An
 * 11-character phone enables the code button. Its click runs captcha verification, and the captcha
 * token triggers the SMS request and a 60-second countdown that keeps the button disabled. A
 * 6-character code with an 11-character phone enables binding, and the presenter reports the
 * outcome through the callbacks. The listener gets true after a successful bind and false on back
 * press.
 */
package com.elsazo.mxsa.modules.account.bind;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.login.contact.phone.PhoneBindView;
import com.elsazo.mxsa.modules.account.login.contact.phone.PhoneContactView;
import com.elsazo.mxsa.modules.account.login.contact.phone.PhonePresenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.countdown.CountdownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountDownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountdownView;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler;
import com.elsazo.service.ServiceLocator;

public class BindPhoneActivity extends TitleActivity implements
        View.OnClickListener,
        PhoneContactView,
        CountdownView,
        CaptchaResultHandler.CaptchaVerifyListener {

    public static final String CACHE_USER_INFO_KEY = "cache_user_info";
    public static final String BIND_RESULT_LISTENER_KEY = "bind_result_listener";

    public PhoneBindView phoneLoginPresenter;
    public CountdownPresenter countDownTimer;

    public EditText phoneInput;
    public ImageView phoneClearButton;
    public EditText codeInput;
    public ImageView codeClearButton;
    public TextView fetchCodeButton;
    public TextView bindButton;

    public ThirdUserInfo thirdUserInfo;
    public BindResultListener bindResultListener;
    public String nickname;

    public CacheService cacheService;

    @Override
    public void initFragment() {
        cacheService = ServiceLocator.getService(CacheService.class);
        // Both keys are cleared right after reading, so a page opened again without start finds no
        // info and closes.
        thirdUserInfo = (ThirdUserInfo) cacheService.getCache(CACHE_USER_INFO_KEY);
        bindResultListener = (BindResultListener) cacheService.getCache(BIND_RESULT_LISTENER_KEY);
        cacheService.clearKey(CACHE_USER_INFO_KEY);
        cacheService.clearKey(BIND_RESULT_LISTENER_KEY);
        if (thirdUserInfo == null) {
            finish();
            return;
        }
        // Kept apart so the bind click can put the third-party nickname back on the info before
        // sending it.
        nickname = thirdUserInfo.getNickname();
        recordPage(StringUtils.getStringFromResource(R.string.page_bind_phone));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    public void initData() {
        // Relies on initView having looked up these views already; one listener routes all four
        // clicks through onClick.
        fetchCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        codeClearButton.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Both presenters report back to this activity through the PhoneContactView and
        // CountdownView callbacks below.
        phoneLoginPresenter = new PhonePresenter();
        phoneLoginPresenter.attachView(this);
        countDownTimer = new CountDownPresenter();
        countDownTimer.attachView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_fetch_sms_code:
                // No SMS code is requested here; onTokenReceived requests it once the captcha
                // passes.
                CaptchaResultHandler.launchCaptchaVerify(this, 1);
                break;
            case R.id.bind_action:
                KeyboardUtils.hideSoftInput(this);
                if (thirdUserInfo != null) {
                    // Copies the latest trimmed inputs and the saved nickname into the info,
                    // because this object is what the presenter receives for binding.
                    thirdUserInfo.setMobilePhone(readPhone());
                    thirdUserInfo.setCaptcha(readCode());
                    thirdUserInfo.setNickname(nickname);
                }
                phoneLoginPresenter.bindPhone(thirdUserInfo);
                break;
            case R.id.bind_phone_number_clear:
                phoneInput.setText("");
                break;
            case R.id.bind_phone_code_clear:
                codeInput.setText("");
                break;
            default:
                break;
        }
    }

    private String readPhone() {
        return this.phoneInput.getText().toString().trim();
    }

    private String readCode() {
        return this.codeInput.getText().toString().trim();
    }

    @Override
    public void onTokenReceived(String captchaResult) {
        if (this.thirdUserInfo != null) {
            // Also records the phone on the info, so it matches the number the SMS code is sent
            // to.
            this.thirdUserInfo.setMobilePhone(this.readPhone());
        }
        phoneLoginPresenter.sendSmsCode(readPhone(), captchaResult);
    }

    @Override
    public void onSmsCodeSent() {
        // Runs for 60000 ms with a tick every 500 ms; onTick shows the whole seconds left, so
        // 59500 ms shows 59s.
        countDownTimer.updateCountdown(60000L, 500L);
        codeInput.requestFocus();
        fetchCodeButton.setEnabled(false);
        ToastUtils.showResource(R.string.login_fetch_sms_code_success);
    }

    @Override
    public void onPhoneLoginSuccess() {
        if (bindResultListener != null) {
            bindResultListener.onResult(true);
        }
        finish();
    }

    @Override
    public String getPageName() {
        return "BindPhonePage";
    }

    /**
     * Passes both objects through CacheService, not Intent extras; initFragment reads and clears
     * them, so the page must be opened through this method.
     */
    public static void start(Context context, ThirdUserInfo thirdUserInfo, BindResultListener bindResultListener) {
        ServiceLocator.getService(CacheService.class).saveCache(CACHE_USER_INFO_KEY, thirdUserInfo);
        ServiceLocator.getService(CacheService.class).saveCache(BIND_RESULT_LISTENER_KEY, bindResultListener);
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    public void releaseResources() {
        phoneLoginPresenter.release();
    }

    @Override
    public void initView() {
        super.initView();
        this.phoneInput = this.findViewById(R.id.bind_phone_number);
        this.phoneClearButton = this.findViewById(R.id.bind_phone_number_clear);
        this.codeInput = this.findViewById(R.id.bind_phone_code);
        this.codeClearButton = this.findViewById(R.id.bind_phone_code_clear);
        this.fetchCodeButton = this.findViewById(R.id.bind_fetch_sms_code);
        this.bindButton = this.findViewById(R.id.bind_action);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                phoneClearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Setting text here fires this watcher again, and on that pass the length is 11,
                // so only the buttons are refreshed. Pasting 13 digits keeps the first 11 with the
                // cursor at the end.
                if (editable.length() > 11) {
                    phoneInput.setText(editable.toString().substring(0, 11));
                    phoneInput.setSelection(11);
                }
                // Length is checked after trimming, so " 1234567890" is 11 characters in the field
                // but 10 here, and the button stays disabled.
                fetchCodeButton.setEnabled(readPhone().length() == 11);
                // Both watchers refresh the bind button, so editing either field checks the
                // 6-character code and 11-character phone together.
                bindButton.setEnabled(readCode().length() == 6 && readPhone().length() == 11);
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null) {
                    return;
                }
                codeClearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Same trimming as the phone field: characters past 6 are dropped, and the watcher
                // fired again finds nothing more to cut.
                if (editable.length() > 6) {
                    codeInput.setText(editable.toString().substring(0, 6));
                    codeInput.setSelection(6);
                }
                bindButton.setEnabled(readCode().length() == 6 && readPhone().length() == 11);
            }
        });
    }

    @Override
    public void onVerifyFailed(int errorCode, @org.jetbrains.annotations.Nullable String msg) {
        // The listed codes close the page with a fixed message; any other code shows the message
        // that came with it.
        switch (errorCode) {
            // Expired verification: leave the page
            case 5008:
            case 5003:
            case 5002:
            case 5008001:
                ToastUtils.showSafely("验证信息已过期，请重新登录");
                this.finish();
                break;
            default:
                ToastUtils.showSafely(msg);
                break;
        }
    }

    @Override
    public void onAccountsMerged() {
        CommonDialog commonDialog = new CommonDialog();
        // Binding only completes when the dialog is confirmed; it cannot be cancelled, so the user
        // must pass through onPhoneLoginSuccess.
        commonDialog.setup("", "已登录手机会员账号，历史订单将会合并到会员账号", "", "确定", null, this::onPhoneLoginSuccess);
        commonDialog.setCancelable(false);
        commonDialog.show(getSupportFragmentManager(), "merge_dialog");
    }

    @Override
    public void onSendCodeFailed(int errorCode, @org.jetbrains.annotations.Nullable String msg) {
        // Re-enabled so the user can request a code again after a failure; code 5021 shows a fixed
        // resource text instead of msg.
        fetchCodeButton.setEnabled(true);
        if (errorCode == 5021) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.phone_fetch_code_limit));
        } else {
            ToastUtils.showSafely(msg);
        }
    }

    @Override
    public void onTick(long totalMills, long currentMills) {
        this.fetchCodeButton.setEnabled(false);
        // Integer division drops the fraction, so 1500 ms left shows 1s.
        this.fetchCodeButton.setText((currentMills / 1000) + "s");
    }

    @Override
    public void onComplete() {
        this.fetchCodeButton.setEnabled(true);
        this.fetchCodeButton.setText(StringUtils.getStringFromResource(R.string.login_fetch_sms_code));
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports false; a finished bind reports true through onPhoneLoginSuccess
        // instead.
        if (bindResultListener != null) {
            bindResultListener.onResult(false);
        }
        super.onBackPressed();
    }
}
