package com.elsazo.mxsa.modules.account.login.contact.third;

import java.io.Serializable;

/**
 * A third-party account (WeChat, Alipay, ...) and the phone it is bound to.
 */
public class ThirdUserInfo implements Serializable {
    private String nickname;
    private String openId;
    private String unionid;
    private String third;
    private String captcha;
    private String mobilePhone;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
