// Stand-in for Meituan Robust (hot patching, not served): lists and checks the app's patches, but
// loading a patch's code into the running app is what only Robust can do, so none is applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {

    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallback callback;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallback callback) {
        this.context = context.getApplicationContext();
        this.manipulate = manipulate;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Patch> patches = manipulate.fetchPatchList(context);
        callback.onPatchListFetched(patches != null, false, patches);
        if (patches == null) {
            return;
        }
        for (Patch patch : patches) {
            boolean present = manipulate.ensurePatchExist(patch) && manipulate.verifyPatch(context, patch);
            callback.onPatchFetched(present, false, patch);
            // This stub always reports false; Robust's executor loads each verified patch's
            // classes into the app and reports whether applying them worked.
            callback.onPatchApplied(false, patch);
        }
    }
}
