package com.elsazo.mxsa.modules.common.widget;

/**
 * Callback for the start and end of an operation; showLoading shows a loading state with a text.
 */
public interface ShadowListener {
    void onLoadingStart();

    void onFinish();

    void showLoading(String message);
}
