package com.elsazo.mxsa.modules.account.login.contact.phone;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;

/**
 * This covers binding a third-party user to a phone number, sending the SMS code and logging in
 * with the phone and code.
 */
public interface PhoneBindView extends Presenter {

    void bindPhone(ThirdUserInfo userInfo);

    void sendSmsCode(String phone, String captchaVerifyParam);

    void loginWithPhone(String phone, String code);
}
