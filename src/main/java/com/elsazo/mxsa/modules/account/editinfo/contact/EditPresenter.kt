/*
 * Takes a picked avatar through shrinking, cropping and upload, and sends profile saves and
 * refreshes to an attached view. shrinkAndCropAvatar reads the image, downsamples it, recompresses
 * it to about 100 KB and saves the result. It then passes that copy to cropAvatar and deletes the
 * original. cropAvatar records its URI and schedules a CropLauncher. uploadAvatar then sends a
 * file and deletes both it and the recorded URI's file. Results go to editView, which is set by
 * attachView and cleared by release.
 */
package com.elsazo.mxsa.modules.account.editinfo.contact

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.elsazo.glide.R
import com.elsazo.mxsa.base.activity.ActivityStack
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.mxsa.base.safe.SafeRunnable
import com.elsazo.mxsa.base.utils.AppContext
import com.elsazo.mxbase.utils.ColorUtils
import com.elsazo.mxsa.base.utils.FileUtils
import com.elsazo.mxsa.base.utils.ImageCacheFiles
import com.elsazo.mxsa.base.utils.UriPathUtils
import com.elsazo.mxsa.modules.account.AccountService
import com.elsazo.mxsa.modules.common.model.UserInfo
import com.elsazo.mxsa.network.NetworkManager
import com.elsazo.mxsa.network.base.ResponseCallback
import com.elsazo.mxsa.network.mxbc.UploadService
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager
import com.yalantis.ucrop.UCrop
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

class EditPresenter : ContactInfoView {

    /**
     * Null until attachView receives a ContactResultView, and null again after release; every
     * callback goes through ?., so results that arrive while it is null are dropped.
     */
    private var editView: ContactResultView? = null
    /**
     * Holds the URI last passed to cropAvatar, and only that one.
     */
    private var cacheImageUri: Uri? = null

    /**
     * Any other View2 is ignored and editView keeps its previous value.
     */
    override fun attachView(baseView: View2) {
        if (baseView is ContactResultView) {
            editView = baseView
        }
    }

    override fun cropAvatar(activity: AppCompatActivity, uri: Uri) {
        // Each call replaces the previous URI, so deleteCacheImage only ever removes the most
        // recent crop source.
        cacheImageUri = uri

        //用文件保存裁剪后的图片 (the pictures directory is made on the first crop)
        val picturesDir = File(FileUtils.getFilesFilePath(Environment.DIRECTORY_PICTURES))
        picturesDir.mkdirs()
        // Each crop writes to a new file, separate from the source URI, so the source can be
        // deleted on its own.
        val destinationUri = Uri.fromFile(File(picturesDir, "Cropped_" + ImageCacheFiles.generateName()))

        // 设置裁剪参数
        val options = UCrop.Options()
        // The circular dimmed layer with a hidden frame and transparent grid shows a round mask
        // over a crop that is still square.
        options.setCircleDimmedLayer(true)
        options.setShowCropFrame(false)
        options.setCropGridColor(ColorUtils.getColor2(R.color.transparent))
        options.setCropFrameColor(ColorUtils.getColor2(R.color.transparent))
        options.setStatusBarColor(ColorUtils.getColor2(R.color.white))
        options.setToolbarTitle("头像裁剪")
        // The crop does not start here: CropLauncher is handed to ThreadPoolManager with a delay
        // of 100, so cropAvatar returns before uCrop starts.
        ThreadPoolManager.getInstance().postDelayed(
            CropLauncher(
                uri,
                destinationUri,
                options,
                activity
            ), 100
        )
    }

    /**
     * The SafeRunnable is built and its run() called at once, so this work happens on the caller's
     * thread.
     */
    override fun shrinkAndCropAvatar(uri: Uri) {
        object : SafeRunnable() {
            override fun execute() {
                val inputStream = AppContext.context.contentResolver.openInputStream(uri)
                inputStream?.let {
                    val options = BitmapFactory.Options()
                    // This bounds-only pass allocates no pixels and only fills outWidth and
                    // outHeight. Because it consumes the stream, the real decode has to reopen it.
                    options.inJustDecodeBounds = true
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    BitmapFactory.decodeStream(it, null, options)
                    it.close()
                    var outWidth = options.outWidth
                    var outHeight = options.outHeight
                    // A value of -1 means the header couldn't be read; nothing is cropped and the
                    // source file is kept.
                    if (outWidth != -1 && outHeight != -1) {
                        var scale = 1
                        //设定基准，超过640的就做点缩小
                        val WIDTH = 640
                        val HEIGHT = 800
                        // For example, 2000x1500 gives 2000/640 = 3.125, truncated to 3, and
                        // 1000x1200 gives 1200/800 = 1.5, so 1. A square image matches neither
                        // branch and keeps scale 1 whatever its size.
                        if (outWidth > outHeight && outWidth > WIDTH) {
                            scale = (outWidth.toFloat() / WIDTH.toFloat()).toInt()
                        } else if (outWidth < outHeight && outHeight > HEIGHT) {
                            scale = (outHeight.toFloat() / HEIGHT.toFloat()).toInt()
                        }
                        if (scale <= 0) {
                            scale = 1
                        }
                        val options1 = BitmapFactory.Options()
                        // inSampleSize divides each side, and the decoder rounds it down to a
                        // power of two, so 3 acts as 2.
                        options1.inSampleSize = scale
                        options1.inPreferredConfig = Bitmap.Config.RGB_565
                        val inputStream1 =
                            AppContext.context.contentResolver.openInputStream(uri)
                        // A null bitmap here ends the whole flow without notifying the view.
                        val bitmap = BitmapFactory.decodeStream(inputStream1, null, options1)
                        inputStream1?.close()
                        bitmap?.let {
                            val tempUri =
                                FileUtils.saveBitmapToPictures(compressImage(it), ImageCacheFiles.generateName())
                            val activity = ActivityStack.instance.topActivity
                            // If the top activity isn't an AppCompatActivity, no crop starts, the
                            // original stays and the saved copy is left on disk.
                            if (activity is AppCompatActivity) {
                                cropAvatar(activity, tempUri)
                                FileUtils.deleteRecursively(
                                    UriPathUtils.getPath(
                                        AppContext.context,
                                        uri
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }.run()
    }

    override fun saveContactInfo(param: Map<String, Any>) {
        // If getAccountApi or updateCustomer returns null, nothing is sent and the view is never
        // told.
        NetworkManager.getInstance().getAccountApi()?.updateCustomer(param)?.subscribe(
            object : ResponseCallback() {
                override fun onSuccess(jsonObject: JSONObject) {
                    editView?.onSaveSuccess()
                }

                override fun onFailure(code: Int, msg: String?) {
                    editView?.onSaveFailed(code, msg)
                }
            })
    }

    override fun release() {
        editView = null
    }

    /**
     * On either outcome, the view is told first, then the file at path and the file behind
     * cacheImageUri are deleted.
     */
    override fun uploadAvatar(path: String) {
        ServiceLocator.getService(UploadService::class.java).uploadImage(
            path, object : UploadService.Callback {
                override fun onFailed(code: Int, msg: String) {
                    editView?.onUploadFailed(code, msg)
                    FileUtils.deleteRecursively(path)
                    deleteCacheImage()
                }

                override fun onSuccess(url: String) {
                    editView?.showUploadedAvatar(url)
                    FileUtils.deleteRecursively(path)
                    deleteCacheImage()
                }
            }
        )
    }

    /**
     * cacheImageUri isn't cleared, so a later call targets the same path again.
     */
    private fun deleteCacheImage() {
        cacheImageUri?.let {
            FileUtils.deleteRecursively(
                UriPathUtils.getPath(
                    AppContext.context,
                    it
                )
            )
        }
    }

    /**
     * Re-encodes the bitmap as JPEG and returns a new Bitmap decoded from the last encoding, so
     * JPEG loss is applied and the input bitmap is left as it was.
     */
    private fun compressImage(bitmap: Bitmap): Bitmap {
        val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        // Lower the JPEG quality step by step until the data is at most 100 KB
        while (byteArrayOutputStream.toByteArray().size / 1024 > 100) {
            byteArrayOutputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
            // The first loop pass re-encodes at 100 again. For 350 KB at 100 and 95 KB at 80, the
            // encodings run 100, 100, 90, 80, and the loop exits with quality at 70. The lowest
            // quality tried is 10, after which the loop breaks even if the data is still over 100
            // KB.
            quality -= 10
            if (quality <= 0) {
                break
            }
        }
        val inputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        return BitmapFactory.decodeStream(inputStream, null, null)!!
    }

    override fun refreshUserInfo() {
        ServiceLocator.getService(AccountService::class.java)
            .refreshUserInfo(object : AccountService.UserInfoCallback {
                override fun onResult(info: UserInfo?) {
                    // null when the info can't be had: the page keeps what it shows
                    info?.let { editView?.showUserInfo(it) }
                }
            })
    }
}
