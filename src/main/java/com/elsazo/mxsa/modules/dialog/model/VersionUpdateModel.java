/*
 * Serializable holder for a version-update offer: release notes, version and build numbers with
 * their minimums, force flag, download URL, checksum, size and type. Most accessors plainly read
 * or write the public fields. getUpgradeContent is the exception: it turns escaped line breaks
 * into real ones.
 */
package com.elsazo.mxsa.modules.dialog.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 版本更新
 */
public class VersionUpdateModel implements Serializable {

    /**
     * A fixed ID keeps serialized instances readable while the class stays compatible, instead of
     * relying on a computed one.
     */
    public static final long serialVersionUID = 5014749134929107476L;

    /**
     * 升级说明
     */
    public String upgradeContent;

    /**
     * 版本号
     */
    public String versionNo;

    /**
     * 最小版本号
     */
    public String versionNoMin;

    /**
     * 是否强制升级
     */
    public int isForce;

    /**
     * 下载地址
     */
    public String apkUrl;

    /**
     * md5值
     */
    public String fileMd5;

    /**
     * apk文件大小
     */
    public int fileSize;

    /**
     * 构建版本号
     */
    public int versionNoBuild;

    /**
     * 最小构建版本号
     */
    public String versionNoBuildMin;

    /**
     * 版本类型
     */
    public int versionType;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getIsForce() {
        return isForce;
    }

    /**
     * Null and empty both give "". Literal backslash-n pairs become real line breaks: stored text
     * "Fixes\nSpeedups", with a backslash and an n between the words, is returned as two lines.
     * Real newlines are left as they are.
     */
    public String getUpgradeContent() {
        if (TextUtils.isEmpty(upgradeContent)) {
            return "";
        }
        return upgradeContent.replace("\\n", "\n");
    }

    public String getVersionNo() {
        return versionNo;
    }

    public int getVersionNoBuild() {
        return versionNoBuild;
    }

    /**
     * This minimum is a String while versionNoBuild is an int, so comparing the two needs a
     * conversion.
     */
    public String getVersionNoBuildMin() {
        return versionNoBuildMin;
    }

    public String getVersionNoMin() {
        return versionNoMin;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    /**
     * Stores the text raw; escape handling happens only when it is read through getUpgradeContent.
     */
    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionNoBuild(int versionNoBuild) {
        this.versionNoBuild = versionNoBuild;
    }

    public void setVersionNoBuildMin(String versionNoBuildMin) {
        this.versionNoBuildMin = versionNoBuildMin;
    }

    public void setVersionNoMin(String versionNoMin) {
        this.versionNoMin = versionNoMin;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
