/*
 * Shows an app-update prompt and drives the APK download through the update service.
 * showUpdateDialog builds the dialog, configureDialog wires the buttons by whether the update is
 * forced, and the three download callbacks rewrite the confirm button as progress, failure or
 * success arrives. updateModel is shared state read by isAutoDismiss, configureDialog and every
 * download request; showUpdateDialog sets it before show so the forced branch can see it.
 */
package com.elsazo.mxsa.modules.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.elsazo.glide.R
import com.elsazo.mxsa.base.service.common.DownloadService
import com.elsazo.mxsa.modules.common.StringUtils
import com.elsazo.mxsa.modules.dialog.model.VersionUpdateModel
import com.elsazo.mxsa.modules.update.UpdateService
import com.elsazo.service.ServiceLocator
import com.elsazo.threadpool.ThreadPoolManager

class VersionUpdateDialog : CommonDialog(), DownloadService.DownloadListener {
    /**
     * 获取需要绑定的界面布局的资源ID
     *
     * @return 资源ID
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_version_update
    }

    private var updateModel: VersionUpdateModel? = null
    /**
     * Auto-dismiss is off only when isForce equals 1; any other isForce value turns it on, and
     * with no model the parent's setting applies.
     */
    override val isAutoDismiss: Boolean
        get() = if (updateModel != null) {
            updateModel!!.isForce != 1
        } else {
            super.isAutoDismiss
        }

    private fun downLoadApk() {
        // Passing this dialog as the listener routes progress, failure and success back to the
        // callbacks below.
        ServiceLocator.getService(UpdateService::class.java).downloadApk(updateModel, this)
    }

    /**
     * 下载进度回调
     */
    @SuppressLint("SetTextI18n")
    override fun onDownloadProgress(progress: Int) {
        // Callbacks may arrive off the main thread, so view changes are posted to the UI thread.
        ThreadPoolManager.getInstance().runOnUiThread(Runnable {
            // A disabled button ignores taps, so a second download cannot be started mid-download.
            confirmView?.isEnabled = false
            // For example, progress 42 shows "下载进度 42%".
            confirmView?.text = String.format("下载进度 %s", progress).toString() + "%"
        })
    }

    /**
     * 下载失败回调
     */
    override fun onDownloadFailed(code: Int, msg: String) {
        ThreadPoolManager.getInstance().runOnUiThread(Runnable {
            confirmView?.isEnabled = true
            confirmView?.text = "立即升级"
            // Replaces the click handler so a tap retries the download with the same model and
            // listener.
            confirmView?.setOnClickListener {
                ServiceLocator.getService(UpdateService::class.java).downloadApk(
                    updateModel, this@VersionUpdateDialog
                )
            }
        })
    }

    override fun configureDialog() {
        super.configureDialog()
        if (updateModel != null) {
            // 强制升级：隐藏取消按钮和分割线，只能升级
            if (updateModel!!.isForce == 1) {
                cancelView?.visibility = View.GONE
                confirmView?.text = "立即升级"
                val view = findViewById<View>(R.id.divider)
                view?.visibility = View.GONE
                confirmView?.setOnClickListener { downLoadApk() }
                return
            }
        }
        cancelView?.setOnClickListener { dismissAllowingStateLoss() }
        // confirmListener only gates the download here; it is not itself invoked.
        confirmView?.setOnClickListener { if (confirmListener != null) downLoadApk() }
    }

    /**
     * 下载成功回调
     */
    override fun onDownloadSuccess(respModel: DownloadService.DownloadModel) {
        ThreadPoolManager.getInstance().runOnUiThread(Runnable {
            confirmView?.isEnabled = true
            confirmView?.text = "立即安装"
            // After success, taps go to checkInstall instead of downloading again.
            confirmView?.setOnClickListener {
                ServiceLocator.getService(UpdateService::class.java).checkInstall()
            }
        })
    }

    fun setUpdateModel(updateModel: VersionUpdateModel?) {
        this.updateModel = updateModel
    }

    companion object {
        @JvmStatic
        fun showUpdateDialog(
            fragmentManager: FragmentManager?,
            versionUpdateModel: VersionUpdateModel?,
            confirmListener: BaseActionDialog.ConfirmListener?
        ) {
            // Nothing is shown without a fragment manager, a model, or non-empty upgrade content.
            if (fragmentManager == null || versionUpdateModel == null || TextUtils.isEmpty(
                    versionUpdateModel.upgradeContent
                )
            ) {
                return
            }
            // For example, versionNo "2.3.1" gives the title "版本升级(v2.3.1)".
            val title = String.format("版本升级(v%s)", versionUpdateModel.versionNo)
            val dialog = VersionUpdateDialog()
            dialog.setup(
                title,
                StringUtils.nullToEmpty(versionUpdateModel.upgradeContent),
                "暂不升级",
                "抢先体验",
                BaseActionDialog.CancelListener { },
                confirmListener
            )
            dialog.setUpdateModel(versionUpdateModel)
            // Back presses and outside taps cannot close the dialog.
            dialog.isCancelable = false
            dialog.show(fragmentManager, "version_update_dialog")
        }
    }
}
