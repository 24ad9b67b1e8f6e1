/*
 * Serializable data holder for one medal, with a getter and setter per field and no other logic.
 * The boolean field is read through isLightFlag, and the accessor for the getImageUrl field is
 * named getGetImageUrl. The fixed serialVersionUID keeps serialized instances readable for as long
 * as it stays unchanged.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HomeMedalBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 5897922288375433925L;
    public String appPath;
    public String getImageUrl;
    public String id;
    /**
     * Held as a long, so a count beyond the int range stays representable.
     */
    public long leftSeconds;
    public boolean lightFlag;
    public String miniPath;
    public String name;
    public String notGetImageUrl;

    public HomeMedalBean() {
    }

    public String getAppPath() {
        return this.appPath;
    }

    public String getGetImageUrl() {
        return this.getImageUrl;
    }

    public String getId() {
        return this.id;
    }

    public long getLeftSeconds() {
        return this.leftSeconds;
    }

    public String getMiniPath() {
        return this.miniPath;
    }

    public String getName() {
        return this.name;
    }

    public String getNotGetImageUrl() {
        return this.notGetImageUrl;
    }

    public boolean isLightFlag() {
        return this.lightFlag;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setGetImageUrl(String getImageUrl) {
        this.getImageUrl = getImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeftSeconds(long leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public void setLightFlag(boolean lightFlag) {
        this.lightFlag = lightFlag;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotGetImageUrl(String notGetImageUrl) {
        this.notGetImageUrl = notGetImageUrl;
    }
}
