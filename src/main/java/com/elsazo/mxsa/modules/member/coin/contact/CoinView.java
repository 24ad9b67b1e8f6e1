/*
 * Callbacks the coin presenter uses to report to its screen: a full item list to show, an error
 * message with its type, or a network failure.
 */
package com.elsazo.mxsa.modules.member.coin.contact;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

public interface CoinView extends View2 {

    void showError(int errorType, String errorMsg);

    void showCoinList(@NotNull List<ItemInfo> itemList);

    void showNetworkError();
}
