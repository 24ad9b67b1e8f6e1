/*
 * Runs on a pool thread. It blocks until the image of the activity's ShareModel is downloaded,
 * copies the file into the app directory, and then points the model and the callback at the copy.
 * When there is no app directory, the user sees a toast and the callback is not called.
 */
package com.elsazo.mxsa.modules.share;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.GlideHelper;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.track.EventTracker;

import java.io.File;

/**
 * Downloads the share image and copies it into the app's storage directory.
 */
public class ShareImageTask extends SafeRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShareActivity activity;
    public final ShareActivity.ShareImageCallback callback;

    public ShareImageTask(ShareActivity activity, ShareActivity.ShareImageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // get() waits for the download to finish, so this must not run on the main thread;
        // ShareActivity submits it to the thread pool.
        File imageFile = GlideHelper.getRequestManager(activity)
                .downloadOnly()
                .load(activity.shareModel.getImage())
                .submit()
                .get();
        String sourcePath = imageFile.getAbsolutePath();
        String targetDirectory = FileUtils.getAppDirectory();
        // An empty directory path means there is nowhere to copy to, so the task stops before
        // copying.
        if (TextUtils.isEmpty(targetDirectory)) {
            ToastUtils.showSafely("没有SD卡");
            EventTracker.trackErrorLog("没有SD卡");
            return;
        }
        // The millisecond timestamp gives each run a distinct file name, so an earlier share image
        // is not overwritten.
        String targetName = String.format("mx_share_%s.jpg", System.currentTimeMillis());
        FileUtils.copyFile(sourcePath, targetDirectory, targetName);
        String targetPath = targetDirectory + File.separator + targetName;
        // Success is judged by whether the target file exists, not by a result from copyFile. If
        // the file is absent, the model keeps its old image and the callback is not called.
        if (FileUtils.isFileExists(targetPath)) {
            activity.shareModel.setImage(targetPath);
            if (callback != null) {
                callback.onImageReady(targetPath);
                Logger.debug("share_image", targetPath);
            }
        }

    }
}
