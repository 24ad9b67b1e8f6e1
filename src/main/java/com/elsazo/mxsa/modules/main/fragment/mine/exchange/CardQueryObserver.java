/*
 * Handles the reply to a gift card lookup. If the reply carries a card face image, a confirmation
 * dialog shows that image, and confirming it runs the exchange using the fragment and code kept in
 * this observer's fields. A failed lookup only shows the server's error text as a toast.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.network.base.ResponseCallback;

public class CardQueryObserver extends ResponseCallback {
    public final GiftCardExchangeFragment fragment;

    public final String cardCode;

    public CardQueryObserver(GiftCardExchangeFragment fragment, String cardCode) {
        this.fragment = fragment;
        this.cardCode = cardCode;
    }

    @Override
    public void onSuccess(@NonNull JSONObject jsonObject) {
        jsonObject.getString("templateName");
        String imagUrl = jsonObject.getString("cardFaceImage");
        // A missing or empty image URL ends the flow with no dialog and no message.
        if (!TextUtils.isEmpty(imagUrl)) {
            ExchangeGiftCardConfirmDialog dialog = new ExchangeGiftCardConfirmDialog();
            dialog.setImageUrl(imagUrl);
            dialog.setConfirmListener(new ExchangeConfirmListener(this));
            dialog.show(fragment.getParentFragmentManager(), "ExchangeGiftCardConfirm");
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ToastUtils.showSafely(errorMessage);
    }
}
