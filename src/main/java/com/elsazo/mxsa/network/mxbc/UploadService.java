/*
 * Declares callback uploads of a local image path, reporting a URL on success or a code and
 * message on failure.
 */
package com.elsazo.mxsa.network.mxbc;

import com.elsazo.service.BaseService;

public interface UploadService extends BaseService {

    interface Callback {
        void onSuccess(String url);

        void onFailed(int code, String msg);
    }

    void uploadImage(String path, Callback callback);

    void uploadSnowImage(String path, Callback callback);
}
