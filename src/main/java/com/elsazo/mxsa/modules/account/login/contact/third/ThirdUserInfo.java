/*
 * Carries a third-party sign-in profile between login screens as a Serializable bean. The
 * five-argument constructor fills what the sign-in returns; unionid, the phone and the captcha are
 * set later through setters. toBindPhone is a public field with a getter but no setter, so writers
 * assign it directly.
 */
package com.elsazo.mxsa.modules.account.login.contact.third;

import java.io.Serializable;

/**
 * A WeChat or Alipay account as the sign-in hands it over (name, avatar, gender, open id, union
 * id, "wx" or "alipay"), plus the phone and SMS code typed when it is bound to a phone.
 */
public class ThirdUserInfo implements Serializable {

    /**
     * A fixed version id stops Java serialization from deriving one from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String image;
    private String gender;
    private String openId;
    /**
     * The constructor does not fill it; only setUnionid sets it.
     */
    private String unionid;
    private String third;
    private String mobilePhone;
    private String captcha;
    /**
     * Set when the server says the account has no phone yet, so binding merges it into a phone
     * account instead of registering it.
     */
    public boolean toBindPhone;

    public ThirdUserInfo() {
    }

    /**
     * Leaves unionid, mobilePhone and captcha null and toBindPhone false.
     */
    public ThirdUserInfo(String nickname, String image, String gender, String openId, String third) {
        this.nickname = nickname;
        this.image = image;
        this.gender = gender;
        this.openId = openId;
        this.third = third;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public boolean isToBindPhone() {
        return toBindPhone;
    }
}
