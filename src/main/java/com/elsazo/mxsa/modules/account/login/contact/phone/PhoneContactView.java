package com.elsazo.mxsa.modules.account.login.contact.phone;

import com.elsazo.mxsa.base.mvp.BaseView;

import org.jetbrains.annotations.e;

/**
 * These are callbacks for sending and verifying a phone code.
 */
public interface PhoneContactView extends BaseView {

    void showCountdown();

    void hideLoading();

    /**
     * The message may be null.
     */
    void onSendCodeFailed(int code, @e String message);

    void onVerifyFailed(int code, @e String message);

    void onCodeSent();

}
