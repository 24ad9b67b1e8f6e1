/*
 * Splash contract extending Presenter that adds one call, showLaunchPage.
 */
package com.elsazo.mxsa.modules.splash.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface SplashView extends Presenter {

    void showLaunchPage();
}
