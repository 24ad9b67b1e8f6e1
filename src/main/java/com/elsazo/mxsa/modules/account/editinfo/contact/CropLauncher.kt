/*
 * Opens uCrop when run, locking the crop to a square and capping the result at 1080 by 1080
 * pixels, then sets the top activity's status bar to colour 0 with a light style.
 */
package com.elsazo.mxsa.modules.account.editinfo.contact

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.elsazo.mxsa.base.activity.ActivityStack
import com.elsazo.mxsa.base.utils.StatusBarUtils
import com.yalantis.ucrop.UCrop

class CropLauncher(
    private val sourceUri: Uri,
    private val outputUri: Uri,
    private val options: UCrop.Options,
    private val activity: AppCompatActivity
) : Runnable {

    override fun run() {
        UCrop.of(sourceUri, outputUri)
            .withOptions(options)
            .withAspectRatio(1F, 1F)
            .withMaxResultSize(1080, 1080)
            .start(activity)
        StatusBarUtils.setStatusBarColor(ActivityStack.instance.topActivity, 0)
        StatusBarUtils.setLightStatusBar(ActivityStack.instance.topActivity, true)
    }
}
