/*
 * Tells Robust which patch files to load for this app version. fetchPatchList builds the list from
 * a comma-separated string of names, and Robust's verify and exist checks are answered by looking
 * at those files on disk. The files are looked up under filesDir/robust/<versionCode>/, so one
 * version's patches are never picked up by another version.
 */
package com.elsazo.mxsa.robust;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The patches of this version: each name in the server's list is a file in the app's patch folder.
 */
public class RobustPatchLoader extends PatchManipulate {

    private final int versionCode;
    private final String files;

    public RobustPatchLoader(int versionCode, String files) {
        this.versionCode = versionCode;
        this.files = files;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<>();
        File dir = new File(context.getFilesDir(), "robust/" + versionCode);
        // Example: files " a.jar, ,b.jar" gives patches a.jar and b.jar; names are trimmed and
        // blank entries are skipped.
        for (String name : files.split(",")) {
            if (!name.trim().isEmpty()) {
                Patch patch = new Patch();
                patch.setName(name.trim());
                patch.setLocalPath(new File(dir, name.trim()).getAbsolutePath());
                patches.add(patch);
            }
        }
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        // A patch counts as verified when its file is non-empty; File.length() is 0 for a missing
        // file too.
        return new File(patch.getLocalPath()).length() > 0;
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        return new File(patch.getLocalPath()).exists();
    }
}
