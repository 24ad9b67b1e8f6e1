package com.elsazo.mxsa.modules.update;

import com.elsazo.mxsa.base.service.common.DownloadService;
import com.elsazo.mxsa.modules.dialog.model.VersionUpdateModel;
import com.elsazo.service.BaseService;

/**
 * New versions of the app: the check against the server, the download and the install.
 */
public interface UpdateService extends BaseService {

    interface UpdateListener {
        void onNewVersion(VersionUpdateModel model);

        void onLatestVersion();
    }

    /**
     * The same listener, under the names its screen gives it.
     */
    interface UpdateCallback extends UpdateListener {
        void showTip();

        void showUpdateDialog(VersionUpdateModel model);

        @Override
        default void onNewVersion(VersionUpdateModel model) {
            showUpdateDialog(model);
        }

        @Override
        default void onLatestVersion() {
            showTip();
        }
    }

    interface PatchCallback {
        void onPatch(int versionCode, String files);
    }

    void checkVersionForce(UpdateListener listener);

    void downloadApk(VersionUpdateModel model, DownloadService.DownloadListener listener);

    /**
     * Installs the downloaded apk, once the user has let the app install packages.
     */
    void checkInstall();

    void checkPatchVersion(PatchCallback callback);
}
