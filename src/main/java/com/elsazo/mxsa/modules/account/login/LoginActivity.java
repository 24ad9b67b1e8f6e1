/*
 * Runs the login screen: phone number plus SMS code, or third-party authorization followed by
 * phone binding, with a link-styled agreement text and a checkbox that must be ticked first. The
 * three presenters are created in initListener and report back through this activity's view
 * callbacks. A code request runs captcha, then onTokenReceived, then onSmsCodeSent or
 * onSendCodeFailed, while the countdown drives the fetch button's text. A phone login ends in
 * onPhoneLoginSuccess or onVerifyFailed. Every success path loads user info before onLoginSuccess2
 * notifies AccountService and closes the screen.
 */
package com.elsazo.mxsa.modules.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.activity.ForegroundListener;
import com.elsazo.mxsa.base.activity.ForegroundMonitor;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.KeyboardUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.LinkTextView;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.account.bind.BindPhoneActivity;
import com.elsazo.mxsa.modules.account.bind.BindResultListener;
import com.elsazo.mxsa.modules.account.login.contact.phone.PhoneBindView;
import com.elsazo.mxsa.modules.account.login.contact.phone.PhoneContactView;
import com.elsazo.mxsa.modules.account.login.contact.phone.PhonePresenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdAuthView;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdLoginView;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdPresenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.countdown.CountdownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountDownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountdownView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.common.widget.ShadowListener;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.route.RoutePaths;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;
import com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkErrors;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.mxbc.ReportInfo;
import com.elsazo.mxsa.test.panel.TestPanelActivity;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

@Route(path = "/web/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        BindResultListener, PhoneContactView, ThirdLoginView,
        CountdownView, ShadowListener, CaptchaResultHandler.CaptchaVerifyListener, ForegroundListener {
    public static final String AUTH_CODE_KEY = "key_auth_code";

    public EditText phoneNumberEdit;
    public ImageView phoneClearView;
    public EditText codeEdit;
    public ImageView codeClearView;
    public TextView fetchSmsCodeView;
    public TextView loginView;
    public LinkTextView protocolView;
    public ImageView wechatView;
    public ImageView alipayView;
    public LoadingFrame loadingFrame;
    public ImageView selectView;
    public View testActionView;

    public PhoneBindView phonePresenter;
    public ThirdAuthView thirdPresenter;
    public CountdownPresenter countdownHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The entry animation is set before super.onCreate. The foreground listener registered
        // here is removed again in releaseResources.
        overridePendingTransition(R.anim.activity_bottom_in, 0);
        ForegroundMonitor.instance.addListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "LoginPage";
    }

    @Override
    public void initView() {
        phoneNumberEdit = findViewById(R.id.login_phone_number);
        phoneClearView = findViewById(R.id.login_phone_number_clear);
        codeEdit = findViewById(R.id.login_phone_code);
        codeClearView = findViewById(R.id.login_phone_code_clear);
        fetchSmsCodeView = findViewById(R.id.login_fetch_sms_code);
        loginView = findViewById(R.id.login_action);
        protocolView = findViewById(R.id.login_protocol);
        wechatView = findViewById(R.id.login_wechat_action);
        alipayView = findViewById(R.id.login_alipay_action);
        loadingFrame = findViewById(R.id.loading);
        selectView = findViewById(R.id.select);
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                showKeyboard();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText inside afterTextChanged runs this watcher again with the
                // shortened text, so it ends after one extra pass. For example, pasting 13 digits
                // keeps the first 11 and puts the cursor after them.
                if (s.length() > 11) {
                    phoneNumberEdit.setText(s.toString().substring(0, 11));
                    phoneNumberEdit.setSelection(11);
                }
                // While the countdown runs, the clear icon and both buttons are left as they are,
                // so editing the number cannot re-enable code fetching before onComplete.
                if (countdownHelper != null && countdownHelper.isCounting()) {
                    return;
                }
                phoneClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                fetchSmsCodeView.setEnabled(getPhoneNumberText().length() == 11);
                // Both this watcher and the code watcher apply the same rule, so login is enabled
                // only when the trimmed number has exactly 11 characters and the code exactly 6.
                loginView.setEnabled(getSmsCodeText().length() == 6 && getPhoneNumberText().length() == 11);
            }
        });
        phoneNumberEdit.setOnFocusChangeListener((view, hasFocus) -> {
            showKeyboard();
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                showKeyboard();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is set from the untruncated text. The truncating setText below
                // re-enters this watcher and sets it again.
                codeClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() > 6) {
                    codeEdit.setText(s.toString().substring(0, 6));
                    codeEdit.setSelection(6);
                }
                loginView.setEnabled(getSmsCodeText().length() == 6 && getPhoneNumberText().length() == 11);
            }
        });
        codeEdit.setOnFocusChangeListener((view, hasFocus) -> {
            showKeyboard();
        });
        testActionView = findViewById(R.id.test_action);
        testActionView.setOnClickListener(view -> {
            // The test panel opens only in debug builds; in other builds the view gets the click
            // but does nothing.
            if (AppConfig.getInstance().isDebug()) {
                TestPanelActivity.start(this);
            }
        });
    }

    @Override
    public void initFragment() {
        protocolView.setLinkText(StringUtils.getStringFromResource(R.string.link_protocol),
                ApiConfig.rewriteH5ForTest("https://h5.example/agreement.html"),
                ApiConfig.rewriteH5ForTest("https://h5.example/policy.html"));
    }

    @Override
    public void initData() {
        fetchSmsCodeView.setOnClickListener(view -> {
            // Requesting a code needs the agreement checkbox ticked. Otherwise a toast asks the
            // user to accept the agreements. On success, the captcha result comes back through
            // onTokenReceived.
            if (!selectView.isSelected()) {
                ToastUtils.showSafely("请阅读并同意“示例品牌用户服务协议”和“示例品牌个人信息保护政策”");
                return;
            }
            CaptchaResultHandler.launchCaptchaVerify(this, 1);
        });
        loginView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        phoneClearView.setOnClickListener(view -> phoneNumberEdit.setText(""));
        codeClearView.setOnClickListener(view -> codeEdit.setText(""));
        selectView.setOnClickListener(view -> selectView.setSelected(!view.isSelected()));
        // Tapping the agreement text outside its links toggles the checkbox, the same as tapping
        // the checkbox.
        protocolView.setOnClickListener(view -> selectView.performClick());
        // Closing goes through onBackPressed, so AccountService hears about the failed login here
        // too.
        findViewById(R.id.page_close).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initListener() {
        // Presenters are created here, not in initView, and each is attached to this activity as
        // its view. onResume, onStop and releaseResources all dereference them.
        phonePresenter = new PhonePresenter();
        phonePresenter.attachView(this);
        thirdPresenter = new ThirdPresenter();
        thirdPresenter.attachView(this);
        countdownHelper = new CountDownPresenter();
        countdownHelper.attachView(this);
        protocolView.setClickLinkListener((view, url) -> {
            // Agreement links open in the web route with an absolute URL, navigated from whatever
            // activity is on top of the stack.
            ARouter.getInstance().build("/app/web")
                    .withString("url", ApiConfig.toAbsoluteUrl(url))
                    .navigation(ActivityStack.instance.getTopActivity());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        countdownHelper.onResume();
    }

    @Override
    public void onStop() {
        countdownHelper.onStop();
        super.onStop();
    }

    @Override
    public void releaseResources() {
        phonePresenter.release();
        thirdPresenter.release();
        countdownHelper.release();
        ForegroundMonitor.instance.removeListener(this);
    }

    /**
     * Final step of every successful login. It starts the location report on the thread pool,
     * notifies AccountService, then closes. The report runs inside SafeRunnable, and nothing here
     * waits for it.
     */
    private void onLoginSuccess2() {
        AccountService accountService = ServiceLocator.getService(AccountService.class);
        ToastUtils.showResource(R.string.login_success);
        // 上报用户位置
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                reportUserPosition();
            }
        });

        accountService.notifyLoginSuccess();
        finish();
    }

    private void reportUserPosition() {
        // Runs off the main thread: it starts push, initializes config and reads the current
        // location. It then sends the area id and device id, and on success tracks an event whose
        // content is the location's city.
        PushManager2.getInstance().startTarget();
        ServiceLocator.getService(ConfigService.class).initConfig();
        Location location = ServiceLocator.getService(LocationService.class).getLocation();
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setAreaId(location.getAreaId());
        reportInfo.setDeviceId(AppInfoUtils.getUniqueId());
        NetworkManager.getInstance().getAccountApi()
                .reportInfo(reportInfo)
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                        EventTracker.trackEvent(ActivityStack.instance.getTopActivity(),
                                new ResponseEventBuilder("user_position")
                                        .setZone("用户位置")
                                        .setContent(location.getCity()));
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish so that it covers this closing
        // transition.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(this);
    }

    @Override
    public void onLoadingStart() {
        loadingFrame.showNormalLoading();
    }

    @Override
    public void onResult(boolean success) {
        // On success, the home route opens first if no main activity is on the stack, so something
        // remains once this screen finishes. On failure, the token is cleared and the loading
        // frame is reset.
        if (success) {
            // 没有主页时先打开首页
            if (ActivityStack.instance.findMainActivity() == null) {
                Router.route(RoutePaths.toSchemeUrl("/home/index"));
            }
            onLoginSuccess();
        } else {
            UserSession.setToken("");
            ToastUtils.showResource(R.string.login_failed);
            onFinish();
        }
    }

    @Override
    public void showLoading(String message) {
        loadingFrame.setLoadingText(message);
        loadingFrame.showDarkLoading();
    }

    @Override
    public void onFinish() {
        loadingFrame.reset();
    }

    @Override
    public void onClick(View view) {
        // All three buttons here share the agreement check. A click without the checkbox ticked
        // only shows the toast.
        if (!selectView.isSelected()) {
            ToastUtils.showSafely("请阅读并同意“示例品牌用户服务协议”和“示例品牌个人信息保护政策”");
            return;
        }
        switch (view.getId()) {
            case R.id.login_action:
                KeyboardUtils.hideSoftInput(this);
                // The login button stays disabled until onVerifyFailed re-enables it. On success,
                // the screen closes instead.
                loginView.setEnabled(false);
                phonePresenter.loginWithPhone(getPhoneNumberText(), getSmsCodeText());
                EventTracker.trackEvent(this, new ClickEventBuilder("login").setZone("登录页").setContent("手机号"));
                break;
            case R.id.login_wechat_action:
                // The third-party buttons pass 1 and 3 to startAuth. The result comes back through
                // onActivityResult and, once user info loads, through onUserInfoLoaded.
                thirdPresenter.startAuth(1);
                EventTracker.trackEvent(this, new ClickEventBuilder("login").setZone("登录页").setContent("微信"));
                break;
            case R.id.login_alipay_action:
                thirdPresenter.startAuth(3);
                EventTracker.trackEvent(this, new ClickEventBuilder("login").setZone("登录页").setContent("支付宝"));
                break;
        }
    }

    @Override
    public void onSmsCodeSent() {
        // Restarts the countdown with 60000 and 500 and moves focus to the code field. onTick and
        // onComplete then drive the fetch button.
        countdownHelper.updateCountdown(60000L, 500L);
        codeEdit.requestFocus();
        fetchSmsCodeView.setEnabled(false);

        ToastUtils.showResource(R.string.login_fetch_sms_code_success);
    }

    @Override
    public void onPhoneLoginSuccess() {
        // Records the agreement as confirmed and the privacy-update flag as false, then waits for
        // initUserInfo before finishing the login.
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        PreferenceUtils.getInstance().putBoolean("key_update_privacy", false);

        // The phone login succeeded; success is announced only after user info has loaded, via
        // onLoginSuccess2.
        ServiceLocator.getService(AccountService.class).initUserInfo(userInfo -> onLoginSuccess2());
    }

    @Override
    public void onLoginSuccess() {
        // Same steps as onPhoneLoginSuccess. This is the method that onResult calls after a
        // successful bind.
        PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
        PreferenceUtils.getInstance().putBoolean("key_update_privacy", false);

        ServiceLocator.getService(AccountService.class).initUserInfo(userInfo -> onLoginSuccess2());
    }

    @Override
    public void onAccountsMerged() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onTick(long total, long current) {
        fetchSmsCodeView.setEnabled(false);
        // Integer division floors the value, so a current of 59500 shows "59s".
        fetchSmsCodeView.setText(current / 1000 + "s");
    }

    @Override
    public void onComplete() {
        // Restores the fetch button. The phone watcher re-checks its enabled state on the next
        // edit once the countdown has stopped.
        fetchSmsCodeView.setEnabled(true);
        fetchSmsCodeView.setText(StringUtils.getStringFromResource(R.string.login_fetch_sms_code));
    }

    private String getPhoneNumberText() {
        return phoneNumberEdit.getText().toString().trim();
    }

    private String getSmsCodeText() {
        return codeEdit.getText().toString().trim();
    }

    @Override
    public void onUserInfoLoaded(@NonNull ThirdUserInfo userInfo) {
        // Third-party authorization produced user info, and this activity is passed on as the
        // result listener for the phone binding screen.
        BindPhoneActivity.start(this, userInfo, this);
    }

    @Override
    public void onBackPressed() {
        ServiceLocator.getService(AccountService.class).notifyLoginFailed();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards every activity result to the third-party presenter before the base class
        // handles it.
        thirdPresenter.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTokenReceived(String token) {
        fetchSmsCodeView.setEnabled(false);
        // The captcha token comes with the request for a code. The button stays disabled until the
        // send fails or the countdown completes.
        phonePresenter.sendSmsCode(getPhoneNumberText(), token);
    }

    @Override
    public void onSendCodeFailed(int code, @org.jetbrains.annotations.Nullable String message) {
        fetchSmsCodeView.setEnabled(true);
        // Code 5021 shows the phone_fetch_code_limit string. Retryable network codes use
        // NetworkErrors' message, and any other code shows the server message as given.
        if (code == 5021) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.phone_fetch_code_limit));
        } else if (NetworkErrors.isRetryable(code)) {
            ToastUtils.showSafely(NetworkErrors.getMessage(code));
        } else {
            ToastUtils.showSafely(message);
        }
    }

    @Override
    public void onVerifyFailed(int code, @org.jetbrains.annotations.Nullable String message) {
        loginView.setEnabled(true);
        // An empty message is checked first, so it shows the generic login-failed text even when
        // the code is retryable.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showResource(R.string.login_failed);
        } else if (NetworkErrors.isRetryable(code)) {
            ToastUtils.showSafely(NetworkErrors.getMessage(code));
        } else {
            ToastUtils.showSafely(message);
        }
    }
}
