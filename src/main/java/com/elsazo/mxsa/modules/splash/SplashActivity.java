/*
 * Runs the splash screen: it attaches a CountDownPresenter and a SplashPresenter2 to itself and
 * calls showLaunchPage, after which the presenter drives the screen through the SplashPresenter
 * callbacks implemented here. Those callbacks show the privacy protocol dialog, an ad image with
 * an optional link, or a countdown. The screen is left by opening MainActivity or, before the
 * guide has been shown, GuideActivity, finishing this activity. An ElapsedTimer created in
 * initFragment is reset by the dialog listeners and read by startCountdown, so both need
 * initFragment to have run first.
 */
package com.elsazo.mxsa.modules.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.model.ElapsedTimer;
import com.elsazo.mxsa.base.utils.BuildConfigUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.widget.ResizableImageView;
import com.elsazo.mxsa.modules.common.countdown.CountdownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountDownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountdownView;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.ProtocolTipDialog;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.splash.contact.SplashPresenter;
import com.elsazo.mxsa.modules.splash.contact.SplashPresenter2;
import com.elsazo.mxsa.modules.splash.contact.SplashView;
import com.elsazo.mxsa.modules.splash.guide.GuideActivity;


public class SplashActivity extends BaseActivity implements CountdownView, SplashPresenter {

    public static final String KEY_FIRST_OPEN = "key_first_open";
    public static final String KEY_PROTOCOL_CONFIRM = "key_protocol_confirm";
    public static final String KEY_UPDATE_PRIVACY = "key_update_privacy";

    public ResizableImageView adImageView;
    public CountdownPresenter countDownHelper;
    public ImageView logoView;
    public ElapsedTimer splashModel;
    public SplashView splashPresenter;
    public TextView countDownView;
    public ProtocolTipDialog protocolDialog;

    /**
     * A context that is not an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
     * added before starting.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "SplashPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.error("action", getIntent().getAction());
        Logger.error("action", getIntent().hasCategory(Intent.CATEGORY_APP_CALENDAR) + "");
        // Close this instance when an existing task was only brought to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void initFragment() {
        splashModel = new ElapsedTimer();
    }

    @Override
    public void initListener() {
        // showLaunchPage is called only after both presenters are attached, so any callback it
        // triggers, including startCountdown, finds countDownHelper set.
        countDownHelper = new CountDownPresenter();
        countDownHelper.attachView(this);

        splashPresenter = new SplashPresenter2();
        splashPresenter.attachView(this);
        splashPresenter.showLaunchPage();
    }

    @Override
    public void initView() {
        countDownView = findViewById(R.id.count_down);
        adImageView = findViewById(R.id.image_ad);
        logoView = findViewById(R.id.image_mxbc);
    }

    @Override
    public void onDestroy() {
        countDownHelper.release();
        splashPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Countdown progress follows the activity lifecycle: it is resumed here and stopped in
        // onStop.
        countDownHelper.onResume();
    }

    @Override
    public void onStop() {
        countDownHelper.onStop();
        super.onStop();
    }

    @Override
    public void onTick(long millUntilFinished, long delta) {
        countDownView.setVisibility(View.VISIBLE);
    }

    private void runDelayed(Runnable runnable) {
        runDelayed(runnable, 10L);
    }

    /**
     * Cancel on first open continues through goNextPage and clears KEY_FIRST_OPEN without
     * recording consent, and otherwise opens the main page. Confirm records consent and clears
     * KEY_UPDATE_PRIVACY and KEY_FIRST_OPEN. On first open it then goes to the next page;
     * otherwise it calls showLaunchPage again so the presenter reruns the launch flow with consent
     * stored.
     */
    private void showProtocolDialog(final boolean firstOpen) {
        protocolDialog = new ProtocolTipDialog(firstOpen);
        protocolDialog.setCancelListener(() -> {
            // Resetting the timer keeps the time spent on the dialog from counting against the
            // five-second splash in startCountdown.
            splashModel.reset();
            if (firstOpen) {
                goNextPage();
                PreferenceUtils.getInstance().putBoolean(KEY_FIRST_OPEN, false);
            } else {
                goToMain();
            }
        });
        protocolDialog.setConfirmListener(() -> {
            PreferenceUtils.getInstance().putBoolean(KEY_PROTOCOL_CONFIRM, true);
            PreferenceUtils.getInstance().putBoolean(KEY_UPDATE_PRIVACY, false);
            PreferenceUtils.getInstance().putBoolean(KEY_FIRST_OPEN, false);
            splashModel.reset();
            if (firstOpen) {
                goNextPage();
            } else {
                splashPresenter.showLaunchPage();
            }
        });
        protocolDialog.show(getSupportFragmentManager(), "protocol_tip_dialog");
    }

    private void showSecondConfirmDialog(final boolean firstOpen) {
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setup(
                "温馨提示",
                "您的信息仅用于为您提供服务，示例茶饮会坚决保护您的隐私信息安全，如果您仍不同意，很遗憾我们将无法继续为您服务。",
                "不同意并退出",
                "去同意",
                () -> ActivityStack.instance.finishAll(),
                () -> showProtocolDialog(firstOpen)
        );
        commonDialog.setCancelable(false);
        commonDialog.show(getSupportFragmentManager(), "second_confirm_protocol");
    }

    private void goNextPage() {
        // Opens the main page when wasGuideShown() returns true and the guide page when it
        // returns false.
        if (BuildConfigUtils.wasGuideShown()) {
            goToMain();
        } else {
            // finish removes the splash from the back stack, so returning from the guide does not
            // show it again.
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    private void navigateToMain() {
        openMainPage();
    }

    private void openMainPage() {
        // finish drops the splash from the back stack; goToMain, goToMainWithoutAd, onComplete and
        // the dialog paths to the main page all arrive here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void goToMainWithoutAd() {
        goToMain();
    }

    @Override
    public void askConsent() {
        // Shows the dialog in non-first-open mode through runInBackground, so canceling goes
        // straight to the main page and confirming restarts showLaunchPage.
        runInBackground(() -> {
            showProtocolDialog(false);
        });
    }

    @Override
    public void askConsentOnFirstOpen() {
        // First-open mode: either dialog button leads on through goNextPage, to the guide or to
        // the main page.
        runInBackground(() -> {
            showProtocolDialog(true);
        });
    }

    @Override
    public void showAdImage(@org.jetbrains.annotations.Nullable String url) {
        ImageLoader.loadImage(
                new ImageLoadConfig(adImageView, url)
                        .toBuilder()
                        .withOval(true)
                        .build());
        // The logo is made invisible rather than gone, so it still holds its place in the layout
        // while the ad shows.
        logoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAdLink(@org.jetbrains.annotations.Nullable final String url) {
        // With an empty or null url no click listener is set. A tap stores the url under
        // delay_route_path in preferences and then leaves through onComplete to the main page.
        if (!TextUtils.isEmpty(url)) {
            adImageView.setOnClickListener(v -> {
                PreferenceUtils.getInstance().putString("delay_route_path", url);
                onComplete();
            });
        }
    }

    @Override
    public void startCountdown() {
        // The splash screen stays for at least five seconds in total
        final long showAdTime = 5000;
        // Example: if 1800 ms have passed, leftTime is 3200 and the countdown runs with 3200 and
        // 500; if 6000 ms have passed, leftTime is -1000 and the main page opens at once.
        final long leftTime = showAdTime - splashModel.getElapsedTime();
        if (leftTime > 0) {
            countDownHelper.updateCountdown(leftTime, 500);
            countDownView.setOnClickListener(v -> {
                // Tapping the countdown skips it: the countdown is cancelled first, then the main
                // page opens.
                countDownHelper.cancel();
                onComplete();
            });
        } else {
            onComplete();
        }
    }

    @Override
    public void onComplete() {
        openMainPage();
    }

    @Override
    public void goToMain() {
        openMainPage();
    }
}
