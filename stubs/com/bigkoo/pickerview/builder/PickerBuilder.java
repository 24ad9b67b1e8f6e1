// Stand-in for Android-PickerView (not served): the settings that both pickers' builders collect.
package com.bigkoo.pickerview.builder;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;

abstract class PickerBuilder<B extends PickerBuilder<B>> {

    protected final PickerOptions mPickerOptions;

    PickerBuilder(PickerOptions options) {
        mPickerOptions = options;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B addOnCancelClickListener(View.OnClickListener cancelListener) {
        mPickerOptions.cancelListener = cancelListener;
        return self();
    }

    public B isAlphaGradient(boolean isAlphaGradient) {
        mPickerOptions.isAlphaGradient = isAlphaGradient;
        return self();
    }

    public B isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return self();
    }

    public B isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return self();
    }

    public B setBgColor(int color) {
        mPickerOptions.bgColorWheel = color;
        return self();
    }

    public B setCancelColor(int color) {
        mPickerOptions.textColorCancel = color;
        return self();
    }

    public B setCancelText(String text) {
        mPickerOptions.textContentCancel = text;
        return self();
    }

    public B setContentTextSize(int size) {
        mPickerOptions.textSizeContent = size;
        return self();
    }

    public B setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return self();
    }

    public B setDividerColor(int color) {
        mPickerOptions.dividerColor = color;
        return self();
    }

    public B setItemVisibleCount(int count) {
        mPickerOptions.itemsVisibleCount = count;
        return self();
    }

    public B setLayoutRes(int res, CustomListener listener) {
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = listener;
        return self();
    }

    public B setLineSpacingMultiplier(float multiplier) {
        mPickerOptions.lineSpacingMultiplier = multiplier;
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return self();
    }

    public B setOutSideColor(int color) {
        mPickerOptions.outSideColor = color;
        return self();
    }

    public B setSubCalSize(int size) {
        mPickerOptions.textSizeSubmitCancel = size;
        return self();
    }

    public B setSubmitColor(int color) {
        mPickerOptions.textColorConfirm = color;
        return self();
    }

    public B setSubmitText(String text) {
        mPickerOptions.textContentConfirm = text;
        return self();
    }

    public B setTextColorCenter(int color) {
        mPickerOptions.textColorCenter = color;
        return self();
    }

    public B setTextColorOut(int color) {
        mPickerOptions.textColorOut = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        mPickerOptions.bgColorTitle = color;
        return self();
    }

    public B setTitleColor(int color) {
        mPickerOptions.textColorTitle = color;
        return self();
    }

    public B setTitleSize(int size) {
        mPickerOptions.textSizeTitle = size;
        return self();
    }

    public B setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        return self();
    }
}
