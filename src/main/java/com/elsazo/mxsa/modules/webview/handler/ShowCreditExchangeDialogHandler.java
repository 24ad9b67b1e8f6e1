/*
 * Shows a credit-exchange dialog for the deprecated "showCreditExchangeDialog" bridge call and
 * reports the user's choice back to the page. The parameter is parsed into a CreditExchangeModel.
 * The callback, model and dialog are kept in fields so the dialog's confirm and cancel listeners
 * can answer later, with a success string or code -1.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.dialog.CreditExchangeDialog;
import com.elsazo.mxsa.modules.dialog.model.CreditExchangeModel;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;

/**
 * 展示积分兑换对话框（已废弃）
 */
@Deprecated
@JsHandlerName(name = "showCreditExchangeDialog")
public class ShowCreditExchangeDialogHandler extends BaseHandler {
    private ResponseCallback callBackFunction;
    private CreditExchangeModel exchangeModel;
    private CreditExchangeDialog exchangeDialog;

    @Override
    public void handler(String parameter, ResponseCallback callBackFunction) {
        // The listeners read this field when they fire, so a later call replaces the callback that
        // an earlier, still-open dialog will answer.
        this.callBackFunction = callBackFunction;
        exchangeModel = JSON.parseObject(parameter, CreditExchangeModel.class);

        if (exchangeModel != null) {
            showExchangeDialog();
        }
    }

    private void showExchangeDialog() {
        exchangeDialog = CreditExchangeDialog.newInstance(exchangeModel);
        exchangeDialog.setConfirmListener(() -> callBackFunction.onResult(JsResponse.generateResponseString("兑换成功")));
        exchangeDialog.setCancelListener(() -> callBackFunction.onResult(JsResponse.generateResponseString(-1, "取消兑换")));
        Activity topActivity = ActivityStack.instance.getTopActivity();
        // Showing the dialog needs a support FragmentManager. If the top activity is not an
        // AppCompatActivity, nothing is shown and no answer is ever sent.
        if (topActivity instanceof AppCompatActivity) {
            exchangeDialog.show(((AppCompatActivity) topActivity).getSupportFragmentManager(), "exchange_dialog");
        }

    }
}
