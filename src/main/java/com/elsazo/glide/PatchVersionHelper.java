/*
 * Reads the stored patch version under a key built from the current version code, and falls back
 * to that version code when nothing is stored.
 */
package com.elsazo.glide;

import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.PreferenceUtils;

public class PatchVersionHelper {

    public static String getPatchVersion() {

        return PreferenceUtils.getInstance().getString("patch_" + AppInfoUtils.getVersionCode(), String.valueOf(AppInfoUtils.getVersionCode()));
    }
}
