// Stand-in for Android-PickerView (not served): the picker's shell. It lays the picker over the
// activity's content (or the given decor view) with a dimmed backdrop; show/dismiss add and remove it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected FrameLayout rootView;
    protected ViewGroup contentContainer;
    protected View clickView;
    private OnDismissListener onDismissListener;
    private boolean showing;

    public BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
    }

    /** Builds the shell: a full-size backdrop, the content at the bottom, and the picker's own views. */
    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(mPickerOptions.outSideColor != -1 ? mPickerOptions.outSideColor : mPickerOptions.backgroundId);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        content.setBackgroundColor(mPickerOptions.bgColorWheel);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(content, lp);
        contentContainer = content;
    }

    /** The custom layout if one was given (handed to the app's CustomListener), else a title bar. */
    protected ViewGroup inflateBody() {
        if (mPickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(custom);
            }
            int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View holder = id != 0 ? custom.findViewById(id) : null;
            if (holder instanceof ViewGroup) {
                return (ViewGroup) holder;
            }
            return custom instanceof ViewGroup ? (ViewGroup) custom : contentContainer;
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = barText(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
            dismiss();
        });
        TextView title = barText(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(wheels);
        return wheels;
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(mPickerOptions.textSizeSubmitCancel);
        view.setPadding(30, 20, 30, 20);
        return view;
    }

    /** Hands the current choice to the app's listener; the subclasses fill it in. */
    public void returnData() {
    }

    public void show() {
        show(null, true);
    }

    public void show(View v) {
        show(v, true);
    }

    public void show(boolean withAnim) {
        show(null, withAnim);
    }

    /**
     * withAnim is ignored and the picker appears at once; the real picker animates it in when
     * asked.
     */
    public void show(View v, boolean withAnim) {
        if (showing) {
            return;
        }
        clickView = v;
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null && context instanceof Activity) {
            decor = ((Activity) context).findViewById(android.R.id.content);
        }
        if (decor != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Removes the view at once, with none of the exit animation the real picker plays.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Always false in this stub, so the isDialog option never shows a dialog, while the real
     * picker returns that option.
     */
    public boolean isDialog() {
        return false;
    }

    /**
     * Empty here, so the back key is not handled, unlike the real picker, which lets it dismiss
     * the picker.
     */
    public void setKeyBackCancelable(boolean isCancelable) {
    }

    protected static int textColor(int color) {
        return color == 0 ? Color.BLACK : color;
    }
}
