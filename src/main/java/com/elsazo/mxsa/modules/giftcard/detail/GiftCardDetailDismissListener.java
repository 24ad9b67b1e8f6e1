/*
 * Links the activation dialog back to its detail page: on dismiss it reloads card info for the
 * activity's stored card number through the activity's static helpers.
 */
package com.elsazo.mxsa.modules.giftcard.detail;

import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

/**
 * Reloads the card details once the activation dialog is dismissed.
 */
public class GiftCardDetailDismissListener implements BaseActionDialog.DismissListener {
    /**
     * Holds the activity until the dialog drops this listener.
     */
    public final GiftCardDetailActivity activity;

    public GiftCardDetailDismissListener(GiftCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        GiftCardDetailActivity.refreshCard(activity, GiftCardDetailActivity.getCardNo(activity));
    }
}
