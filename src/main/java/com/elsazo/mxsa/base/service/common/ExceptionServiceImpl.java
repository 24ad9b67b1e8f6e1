/*
 * Turns a throwable into a CrashItem filled with the app's package, version, a formatted time and
 * the full stack trace text. It logs that text and writes the item as UTF-8 fastjson JSON to a new
 * file named crash-<millis>.txt. Whether the report came through CrashHandler is worked out from
 * the current thread's stack rather than passed in.
 */
package com.elsazo.mxsa.base.service.common;

import android.util.Log;

import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.CrashHandler;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.test.crash.model.CrashItem;
import com.elsazo.service.ServiceRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Logs each reported exception and keeps it as a record in the files folder "crash", which the
 * test panel's crash screen lists.
 */
@ServiceRegistry(serviceApi = ExceptionService.class, servicePath = "com.elsazo.mxsa.base.service.common.ExceptionServiceImpl")
public class ExceptionServiceImpl implements ExceptionService {

    @Override
    public void catchException(Throwable throwable) {
        String cause = Log.getStackTraceString(throwable);
        Logger.error("exception", cause);
        CrashItem crash = new CrashItem();
        crash.app = AppInfoUtils.getPackageName();
        crash.time = DateUtils.formatDateTimeMillis(System.currentTimeMillis());
        crash.cause = cause;
        crash.versionCode = String.valueOf(AppInfoUtils.getVersionCode());
        crash.versionName = AppInfoUtils.getVersionName();
        // reported from the uncaught exception handler, or caught by the app's own code
        crash.catched = true;
        // Any CrashHandler frame on the calling thread's stack marks the report as uncaught. The
        // loop keeps going after a match, but the result stays the same.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().equals(CrashHandler.class.getName())) {
                crash.catched = false;
            }
        }
        String dir = FileUtils.getFilesFilePath("crash");
        // The folder is made before writing, because FileOutputStream fails when the folder is
        // missing.
        FileUtils.ensureDirectory(dir);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + System.currentTimeMillis() + ".txt"))) {
            out.write(com.alibaba.fastjson.JSON.toJSONString(crash).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("exception", Log.getStackTraceString(e));
        }
    }
}
