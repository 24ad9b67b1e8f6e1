package com.elsazo.mxsa.modules.splash.contact;

import com.elsazo.mxsa.base.mvp.BaseView;

import org.jetbrains.annotations.e;

/**
 * Declared as a presenter contract but extends BaseView; the splash screen's UI callbacks live
 * here.
 */
public interface SplashPresenter extends BaseView {

    void checkPrivacyPolicy();

    void loadAd();

    void startCountdown();

    void jumpToMain();

    /**
     * Message may be null, per the nullability annotation.
     */
    void showErrorToast(@e String message);


    void showMessage(@e String message);

    void dismissDialog();
}
