/*
 * Implements Robust's callback so that every patch event goes to the app Logger under the tag
 * "robust". Results are logged at info level, and exceptions with their full stack trace at error
 * level. isNet and the patch list itself are not logged.
 */
package com.elsazo.mxsa.robust;

import android.util.Log;

import com.elsazo.mxsa.base.utils.Logger;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallback;

import java.util.List;

/**
 * Logs what the patch executor reports.
 */
public class RobustCallbackLogger implements RobustCallback {

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        Logger.info("robust", "patch list fetched: " + result);
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        // patch.getName() is called without a null check, so these callbacks need a non-null
        // patch.
        Logger.info("robust", "patch " + patch.getName() + " fetched: " + result);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Logger.info("robust", "patch " + patch.getName() + " applied: " + result);
    }

    @Override
    public void logNotify(String log, String where) {
        Logger.info("robust", where + ": " + log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        Logger.error("robust", where + ": " + Log.getStackTraceString(throwable));
    }
}
