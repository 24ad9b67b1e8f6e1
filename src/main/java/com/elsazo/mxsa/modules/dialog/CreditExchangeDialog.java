/*
 * Shows a credit-exchange offer (image, title, description and credit amount) in an action dialog.
 * The offer arrives either as a JSON string parsed with fastjson or as a ready model. In both
 * cases it is stored as the serializable argument "data". configureDialog reads the argument back
 * and fills the views that bindViews looked up, so it depends on bindViews having run first. The
 * close and action buttons each notify the matching inherited listener and then dismiss.
 */
package com.elsazo.mxsa.modules.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.dialog.model.CreditExchangeModel;

@Deprecated
public class CreditExchangeDialog extends BaseActionDialog {
    public RoundImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView creditView;
    public TextView actionView;

    public CreditExchangeModel exchangeModel;

    /**
     * When parsing yields null, the dialog is returned with no arguments, and configureDialog then
     * dismisses it at once.
     */
    public static CreditExchangeDialog fromJson(@NonNull String data) {
        CreditExchangeModel creditExchangeModel = JSON.parseObject(data, CreditExchangeModel.class);
        if (creditExchangeModel != null) {
            return newInstance(creditExchangeModel);
        }
        return new CreditExchangeDialog();
    }

    public static CreditExchangeDialog newInstance(@NonNull CreditExchangeModel data) {
        CreditExchangeDialog dialog = new CreditExchangeDialog();
        Bundle args = new Bundle();
        // Storing the model through putSerializable requires CreditExchangeModel to be
        // Serializable; it is read back under the same "data" key.
        args.putSerializable("data", data);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.imageView = view.findViewById(R.id.image);
        this.titleView = view.findViewById(R.id.title);
        this.descView = view.findViewById(R.id.desc);
        this.creditView = view.findViewById(R.id.credit);
        this.actionView = view.findViewById(R.id.action);
    }

    @Override
    public void setupListeners() {
        // closeView, cancelListener and confirmListener come from the base class; either listener
        // may be null, in which case the button just dismisses.
        this.closeView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismissAllowingStateLoss();
        });

        this.actionView.setOnClickListener(v -> {
            if (this.confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void configureDialog() {
        // With no arguments or no stored model, the dialog closes itself before any view is
        // filled, so the views never show half-set data.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }

        this.exchangeModel = (CreditExchangeModel) getArguments().getSerializable("data");
        if (this.exchangeModel == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Rounds the image corners by 6 dp, converted to pixels for the screen's density.
        this.imageView.setRadius(ScreenUtils.dpToPx(6));
        ImageLoader.loadImage(new ImageLoadConfig(this.imageView,
                this.exchangeModel.getImage()));
        this.titleView.setText(StringUtils.nullToEmpty(this.exchangeModel.getTitle()));
        this.descView.setText(StringUtils.nullToEmpty(this.exchangeModel.getDesc()));
        // Converts the credit to text first; an int passed straight to setText would be looked up
        // as a string resource ID.
        this.creditView.setText(String.valueOf(this.exchangeModel.getCredit()));

        // Only reached once the model is valid, so back-key dismissal is enabled for dialogs that
        // actually show content.
        setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_credit_exchange;
    }
}
