/*
 * Declares the download contract: a DownloadModel says where to fetch from and where to save, and
 * a DownloadListener hears the outcome. Every listener method defaults to doing nothing, and each
 * onDownload* default calls its shorter twin.
 */
package com.elsazo.mxsa.base.service.common;

import com.elsazo.service.BaseService;

import java.io.Serializable;

/**
 * Downloads a file to a path on this device.
 */
public interface DownloadService extends BaseService {

    /**
     * Serializable, so it may be put into a Bundle or an Intent extra.
     */
    class DownloadModel implements Serializable {
        public String url;
        public String md5;
        public String savePath;
        /**
         * When this is null, the implementation names the file after the last part of url and then
         * writes the name it used back here.
         */
        public String filename;
    }

    /**
     * Each callback stands under two names: a listener overrides either.
     */
    interface DownloadListener {

        default void onSuccess(DownloadModel model) {
        }

        default void onFailure(int code, String errorMessage) {
        }

        default void onProgress(int progress) {
        }

        /**
         * A listener that overrides this method stops the call from reaching onSuccess unless it
         * calls onSuccess itself.
         */
        default void onDownloadSuccess(DownloadModel model) {
            onSuccess(model);
        }

        default void onDownloadFailed(int code, String msg) {
            onFailure(code, msg);
        }

        default void onDownloadProgress(int progress) {
            onProgress(progress);
        }
    }

    void downloadFile(DownloadModel model, DownloadListener listener);
}
