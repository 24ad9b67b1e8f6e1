package com.elsazo.mxsa.modules.common.widget;

/**
 * Callback for the start, end and failure of an operation; onError carries a message.
 */
public interface ShadowListener {
    void onLoadingStart();

    void onFinish();

    void onError(String message);
}
