package com.elsazo.mxsa.modules.account.login.contact.phone;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;

/**
 * This covers binding a third-party user to a phone number and filling in the phone and code
 * fields.
 */
public interface PhoneBindView extends Presenter {

    void onThirdUserBound(ThirdUserInfo userInfo);

    void showPhoneAndCode(String phone, String code);

    void fillPhoneInfo(String phone, String code);
}
