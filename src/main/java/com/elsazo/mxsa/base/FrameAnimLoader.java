/*
 * Downloads frame-animation zip archives listed in the bundled anim.json asset and unpacks them
 * under a frames folder in app files storage. preloadAnimations builds one download request per
 * entry and hands each to downloadAnimation. That method reuses a download already recorded in
 * PreferenceService under its md5, or starts a new one through DownloadService. Either path ends
 * in unzipFrames, which skips an archive already extracted unless the md5 changed, and then runs
 * the extraction on a ThreadPoolManager worker. getFramePath builds paths inside the same frames
 * folder.
 */
package com.elsazo.mxsa.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.DownloadService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.ZipUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class FrameAnimLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sub-folder name shared by unzipFrames, which extracts into it, and getFramePath, which
     * resolves paths inside it.
     */
    public static final String FRAMES_DIR = "frames";

    public static void onDownloaded(DownloadService.DownloadModel model, boolean isMd5Change) {
        if (PatchProxy.proxy(new Object[]{model, new Byte(isMd5Change ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 378, new Class[]{DownloadService.DownloadModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        unzipFrames(model, isMd5Change);
    }

    public static void unzipFrames(final DownloadService.DownloadModel model, boolean isMd5Change) {
        if (PatchProxy.proxy(new Object[]{model, new Byte(isMd5Change ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 376, new Class[]{DownloadService.DownloadModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The file name is the part of savePath after the last slash, or all of it when there is
        // none, since lastIndexOf then gives -1; for a/b/fire.zip it is fire.zip.
        String fileName = StringUtils.nullToEmpty(model.savePath).substring(StringUtils.nullToEmpty(model.savePath).lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".zip")) {
            final String framesDir = FileUtils.getFilesFilePath(FRAMES_DIR);
            FileUtils.ensureDirectory(framesDir);
            final String unzipDir = framesDir + File.separator + fileName.substring(0, model.filename.length() - 4);
            if (FileUtils.isFileExists(unzipDir)) {
                // An existing folder means this archive was already extracted. With an unchanged
                // md5 it is kept; with a changed one it is deleted so the new archive replaces it.
                if (!isMd5Change) {
                    Logger.error("test", "帧动画已经解压过");
                    return;
                } else {
                    Logger.error("test", "删除旧版本文件: " + unzipDir);
                    FileUtils.deleteRecursively(unzipDir);
                }
            }
            // Extraction runs on a pool thread, so this method returns before the files exist; the
            // archive is unpacked into framesDir itself.
            ThreadPoolManager.getInstance().submit(new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ZipUtils.unzip(model.savePath, framesDir);
                }
            });
        }
    }

    public static void preloadAnimations() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A failure to open or read the asset is caught and printed, and then no download
            // starts.
            String json = FileUtils.readStreamAsString(AppContext.context.getAssets().open("anim.json"));
            JSONArray array = JSON.parseArray(json);
            for (int i = 0;i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                DownloadService.DownloadModel model = new DownloadService.DownloadModel();
                model.savePath = FileUtils.getFilesFilePath("source");
                model.url = jsonObject.getString("url");
                model.md5 = jsonObject.getString("md5");
                // filename is the URL's last path segment, so a URL ending in /anim/fire.zip gives
                // fire.zip.
                model.filename = jsonObject.getString("url").substring(StringUtils.nullToEmpty(jsonObject.getString("url")).lastIndexOf("/") + 1);
                downloadAnimation(model);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void downloadAnimation(final DownloadService.DownloadModel request) {
        if (PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 375, new Class[]{DownloadService.DownloadModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any child path of savePath containing an opening parenthesis is deleted first. An
        // exception stops the remaining deletions but not the download step.
        List<String> strings = FileUtils.listChildPaths(request.savePath);
        try {
            for (String string : strings) {
                if (string.contains("(")) {
                    FileUtils.deleteRecursively(string);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceService preferenceService = ServiceLocator.get(PreferenceService.class);
        // Downloads are recorded under their md5, so a lookup by the requested md5 finds a model
        // only if that exact archive finished before.
        final DownloadService.DownloadModel cachedModel = preferenceService.getProperty(request.md5, null);
        if (cachedModel != null && FileUtils.isFileExists(request.savePath) && Objects.equals(cachedModel.md5, request.md5)) {
            Logger.error("test", "已经下载过：" + cachedModel.url);
            // Reuses the cached model and its savePath with isMd5Change false, so a folder already
            // extracted is left in place.
            unzipFrames(cachedModel, false);
        } else {
            ServiceLocator.get(DownloadService.class).downloadFile(request, new DownloadService.DownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull DownloadService.DownloadModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 379, new Class[]{DownloadService.DownloadModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // TextUtils.equals treats two nulls as equal. A matching md5 is recorded so
                    // the next preload skips the download. A mismatch marks the archive as
                    // changed, which replaces any old extraction, and is not recorded.
                    if (TextUtils.equals(request.md5, model.md5)) {
                        onDownloaded(model, false);
                        ServiceLocator.get(PreferenceService.class).saveProperty(model.md5, model);
                    } else {
                        onDownloaded(model, true);
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                // Failures are ignored; since nothing is saved, the next downloadAnimation call
                // for this md5 tries again.
                @Override
                public void onFailure(int code, String errorMessage) {

                }
            });
        }
    }

    public static String getFramePath(String frameDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frameDir}, null, changeQuickRedirect, true, 377, new Class[]{String.class}, String.class);
        // A patch that handles the call supplies the returned path through proxy.result.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, getFramePath of fire yields the frames folder path followed by the platform
        // separator and fire.
        return FileUtils.getFilesFilePath(FRAMES_DIR) + File.separator + frameDir;
    }
}
