/*
 * Links the confirm dialog to the exchange step: on confirm it submits the card code held by the
 * given CardQueryObserver, through that observer's fragment.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class ExchangeConfirmListener implements BaseActionDialog.ConfirmListener {
    public final CardQueryObserver observer;

    public ExchangeConfirmListener(CardQueryObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onConfirm() {
        GiftCardExchangeFragment.exchangeCard(observer.fragment, observer.cardCode);
    }
}
