package com.elsazo.mxsa.modules.splash.contact;

import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.Nullable;

/**
 * Declared as a presenter contract but extends View2; the splash screen's UI callbacks live
 * here.
 */
public interface SplashPresenter extends View2 {

    void checkPrivacyPolicy();

    void loadAd();

    void startCountdown();

    void jumpToMain();

    /**
     * Message may be null, per the nullability annotation.
     */
    void showErrorToast(@Nullable String message);


    void showMessage(@Nullable String message);

    void dismissDialog();
}
