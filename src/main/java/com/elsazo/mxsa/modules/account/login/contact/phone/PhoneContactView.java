/*
 * Callbacks for the phone login screen: login success, an SMS code sent, a failure to send or
 * verify a code with an error code and optional message, and notice that accounts were merged.
 */
package com.elsazo.mxsa.modules.account.login.contact.phone;

import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.Nullable;

public interface PhoneContactView extends View2 {

    void onPhoneLoginSuccess();

    void onSmsCodeSent();

    void onSendCodeFailed(int code, @Nullable String message);

    void onVerifyFailed(int code, @Nullable String message);

    void onAccountsMerged();

}
