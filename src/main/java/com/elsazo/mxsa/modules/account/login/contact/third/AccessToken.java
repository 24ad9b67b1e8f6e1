/*
 * Serializable holder for a third-party login token: the platform type number, the token string,
 * the open id and an expiry value, each with a plain getter and setter.
 */
package com.elsazo.mxsa.modules.account.login.contact.third;

import java.io.Serializable;

public class AccessToken implements Serializable {


    /**
     * The fixed serialVersionUID lets stored instances load again after compatible class changes;
     * changing it makes previously serialized tokens fail to deserialize.
     */
    public static final long serialVersionUID = -7937532905675998660L;
    public int snstype;
    public String token;
    public String openId;
    public long expires;

    public AccessToken(int snstype, String token, String openid, long expires) {
        this.snstype = snstype;

        this.token = token;
        // The constructor's openid parameter fills the openId field.
        this.openId = openid;
        this.expires = expires;
    }

    public long getExpires() {
        return this.expires;
    }

    public String getOpenId() {
        return this.openId;
    }

    public int getSnstype() {
        return this.snstype;
    }

    public String getToken() {
        return this.token;
    }


    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSnstype(int snstype) {
        this.snstype = snstype;
    }


    public void setToken(String token) {
        this.token = token;
    }
}
