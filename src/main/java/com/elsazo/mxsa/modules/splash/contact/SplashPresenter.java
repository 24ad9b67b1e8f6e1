package com.elsazo.mxsa.modules.splash.contact;

import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.Nullable;

/**
 * Declared as a presenter contract but extends View2; the splash screen's UI callbacks live
 * here.
 */
public interface SplashPresenter extends View2 {

    void startCountdown();

    void goToMainWithoutAd();

    void askConsent();

    void askConsentOnFirstOpen();

    /**
     * The url may be null, per the nullability annotation.
     */
    void setAdLink(@Nullable String url);


    void showAdImage(@Nullable String imageUrl);

    void goToMain();
}
