/*
 * Shows a common prompt dialog with an optional title, a content text and up to two buttons. One
 * of the setup methods stores the texts, listeners and optional color resources in fields.
 * bindViews then looks up the views from R.layout.dialog_common, and configureDialog copies the
 * stored values onto them and wires the button clicks. An empty button text hides that button
 * along with the divider and makes the dialog cancelable. Each click dismisses the dialog first
 * when isAutoDismiss is true, then calls the matching listener.
 */
package com.elsazo.mxsa.modules.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elsazo.glide.R
import com.elsazo.mxbase.utils.ColorUtils
import com.elsazo.mxsa.modules.common.StringUtils

/**
 * 公共提示框
 */
open class CommonDialog : BaseActionDialog() {
    private var titleText: String? = null
    private var contentText: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var titleView: TextView? = null
    private var contentTextView: TextView? = null
    @JvmField
    protected var cancelView: TextView? = null
    @JvmField
    protected var confirmView: TextView? = null
    /**
     * Read through the open isAutoDismiss property, so a subclass can override it to keep the
     * dialog open after a button click.
     */
    private var autoDismiss = true
    /**
     * Color resource ids where 0 means unset; configureDialog applies them only when both are
     * nonzero.
     */
    private var confirmColor = 0
    private var cancelColor = 0
    /**
     * Read only in bindViews, so setLeftContent takes effect only if it is called before the views
     * are bound.
     */
    private var isLeft = false
    open val isAutoDismiss: Boolean
        get() = autoDismiss

    override fun bindViews(contentView: View) {
        super.bindViews(contentView)
        titleView = findViewById(R.id.title)
        contentTextView = findViewById(R.id.content)
        cancelView = findViewById(R.id.cancel)
        confirmView = findViewById(R.id.confirm)
        if (isLeft) {
            contentTextView?.gravity = Gravity.LEFT
        }
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    /**
     * 设置为左对齐
     */
    fun setLeftContent(isLeft: Boolean) {
        this.isLeft = isLeft
    }

    override fun configureDialog() {
        // Without a title, the content text is colored black_333333 instead.
        if (TextUtils.isEmpty(titleText)) {
            titleView?.visibility = View.GONE
            contentTextView?.setTextColor(ColorUtils.getColor2(R.color.black_333333))
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = titleText
        }
        contentTextView?.text = StringUtils.nullToEmpty(contentText)
        if (TextUtils.isEmpty(cancelText)) {
            cancelView?.visibility = View.GONE
            // The divider is hidden when either button is missing, so a single button shows no
            // separator.
            findViewById<View>(R.id.divider)?.visibility = View.GONE
        } else {
            cancelView?.visibility = View.VISIBLE
            cancelView?.text = cancelText
            cancelView?.setOnClickListener {
                // Dismissal is requested before the listener runs, so the callback fires after the
                // dialog has already been asked to close.
                if (isAutoDismiss) {
                    dismissAllowingStateLoss()
                }
                if (cancelListener != null) {
                    cancelListener!!.onCancel()
                }
            }
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmView?.visibility = View.GONE
            findViewById<View>(R.id.divider)?.visibility = View.GONE
        } else {
            confirmView?.visibility = View.VISIBLE
            confirmView?.text = confirmText
            confirmView?.setOnClickListener {
                if (isAutoDismiss) {
                    dismissAllowingStateLoss()
                }
                if (confirmListener != null) {
                    confirmListener!!.onConfirm()
                }
            }
        }
        // Setting only one color changes nothing: for example, confirmColor set with cancelColor 0
        // leaves both buttons at their layout colors.
        if (confirmColor != 0 && cancelColor != 0) {
            confirmView?.setTextColor(ColorUtils.getColor2(confirmColor))
            cancelView?.setTextColor(ColorUtils.getColor2(cancelColor))
        }
    }

    /**
     * 设置只有确认的Dialog
     */
    fun setupConfirm(
        title: String?,
        content: String?,
        confirmText: String?,
        confirmListener: ConfirmListener?
    ) {
        // Passing an empty cancel text hides the cancel button and the divider, and makes the
        // dialog cancelable.
        setup(title, content, "", confirmText, null, confirmListener)
    }

    /**
     * 设置只有取消的Dialog
     */
    fun setupCancel(
        title: String?,
        content: String?,
        cancelText: String?,
        cancelListener: CancelListener?
    ) {
        setup(title, content, cancelText, "", cancelListener, null)
    }

    /**
     * 设置Dialog参数和回调，取消或确认文案为空时可取消
     *
     * @param title           标题
     * @param content         内容
     * @param cancelText      取消操作文案
     * @param confirmText     确认操作文案
     * @param cancelListener  取消确认Listener
     * @param confirmListener 确认操作Listener
     */
    fun setup(
        title: String?,
        content: String?,
        cancelText: String?,
        confirmText: String?,
        cancelListener: CancelListener?,
        confirmListener: ConfirmListener?
    ) {
        titleText = title
        contentText = content
        this.cancelText = cancelText
        this.confirmText = confirmText
        this.cancelListener = cancelListener
        this.confirmListener = confirmListener
        // The dialog is cancelable only when at least one button is missing. For example,
        // cancelText "取消" with confirmText "" gives true, while two non-empty texts give false, so
        // the user must press a button.
        isCancelable = TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)
    }

    /**
     * 设置Dialog参数和回调，取消或确认文案为空时可取消
     *
     * @param title           标题
     * @param content         内容
     * @param cancelText      取消操作文案
     * @param confirmText     确认操作文案
     * @param confirmColor    确认操作文字颜色资源
     * @param cancelColor     取消操作文字颜色资源
     * @param cancelListener  取消确认Listener
     * @param confirmListener 确认操作Listener
     */
    fun setup(
        title: String?,
        content: String?,
        cancelText: String?,
        confirmText: String?,
        confirmColor: Int,
        cancelColor: Int,
        cancelListener: CancelListener?,
        confirmListener: ConfirmListener?
    ) {
        titleText = title
        contentText = content
        this.cancelText = cancelText
        this.confirmText = confirmText
        this.cancelListener = cancelListener
        this.confirmListener = confirmListener
        // The colors are stored here and applied later in configureDialog, only when both are
        // nonzero.
        this.confirmColor = confirmColor
        this.cancelColor = cancelColor
        isCancelable = TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)
    }

    override fun getLayoutId(): Int = R.layout.dialog_common
}
