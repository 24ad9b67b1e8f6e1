/*
 * Crops an image with the UCrop library and uploads an image file through UploadService, passing
 * the outcome to an attached IImageCropView. Results reach a view only after attachView has stored
 * one, and release clears it so later upload callbacks are dropped. startCrop prepares the options
 * and a destination file, then hands both to CropStarter, which launches the crop screen after a
 * 100 ms delay on ThreadPoolManager.
 */
package com.elsazo.mxsa.modules.webview.handler.image

import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.elsazo.glide.R
import com.elsazo.mxsa.base.activity.ActivityStack
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxbase.utils.ColorUtils
import com.elsazo.mxsa.base.utils.FileUtils
import com.elsazo.mxsa.base.utils.ImageCacheFiles
import com.elsazo.mxsa.base.utils.StatusBarUtils
import com.elsazo.mxsa.network.mxbc.UploadService
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager
import com.yalantis.ucrop.UCrop
import java.io.File

class ImageCropPresenter : IImageCropPresenter {

    private var imageCropView: IImageCropView? = null
    private var cacheImageUri: Uri? = null

    override fun uploadImage(path: String?) {
        if (path == null) {
            return
        }
        // Both callbacks delete the uploaded file at path, so it is removed whether or not the
        // upload works; success passes the returned URL, failure passes an empty string instead.
        ServiceLocator.getService(UploadService::class.java).uploadSnowImage(path, object : UploadService.Callback {
            override fun onSuccess(url: String) {
                imageCropView?.onResult(url)
                FileUtils.deleteRecursively(path)
            }

            override fun onFailed(errorCode: Int, msg: String) {
                imageCropView?.onResult("")
                FileUtils.deleteRecursively(path)
            }
        })
    }

    override fun release() {
        imageCropView = null
    }

    override fun attachView(baseView: View2) {
       // A view that does not implement IImageCropView is ignored, leaving any earlier view
       // attached.
       if (baseView is IImageCropView){
           this.imageCropView = baseView
       }
    }

    override fun startCrop(activity: AppCompatActivity?, uri: Uri?, widthRatio: Int, heightRatio: Int) {
        // Missing input returns silently, with no callback to the view.
        if (activity === null || uri == null) {
            return
        }
        cacheImageUri = uri
        // The crop output goes to a new, uniquely named file under the app's pictures directory
        // (made on the first crop), so earlier crops are not overwritten.
        val picturesDir = File(FileUtils.getFilesFilePath(Environment.DIRECTORY_PICTURES))
        picturesDir.mkdirs()
        val destUri = Uri.fromFile(File(picturesDir, "Cropped_" + ImageCacheFiles.generateName()))
        val options = UCrop.Options()
        options.setShowCropFrame(true)
        options.setShowCropGrid(false)
        options.setCropFrameColor(ColorUtils.getColor2(R.color.red_e60012))
        options.setStatusBarColor(ColorUtils.getColor2(R.color.white))
        options.setToolbarTitle("图片裁剪")
        ThreadPoolManager.getInstance().postDelayed(CropStarter(uri, destUri, options, widthRatio, heightRatio, activity), 100L)
    }


    /**
     * Keeps a strong reference to the activity until the delayed run happens.
     */
    private class CropStarter(
        private val sourceUri: Uri,
        private val destUri: Uri,
        private val options: UCrop.Options,
        private val widthRatio: Int,
        private val heightRatio: Int,
        private val activity: AppCompatActivity
    ) : Runnable {
        override fun run() {
            // Ratios 4 and 3 lock the crop frame to 4:3, and the result is capped at 1080 by 2160
            // pixels.
            UCrop.of(sourceUri, destUri)
                .withOptions(options)
                .withAspectRatio(widthRatio.toFloat(), heightRatio.toFloat())
                .withMaxResultSize(1080, 2160)
                .start(activity)
            // Status bar styling goes to whatever activity is at the top of ActivityStack when
            // this runs.
            StatusBarUtils.setStatusBarColor(ActivityStack.instance.getTopActivity(), 0)
            StatusBarUtils.setLightStatusBar(ActivityStack.instance.getTopActivity(), true)
        }

    }
}
