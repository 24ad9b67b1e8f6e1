package com.elsazo.mxsa.modules.order.menu.combo.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Combo list view that also closes itself on a buy-now error or warning, or goes on to pay.
 */
public interface ComboListView extends View2 {
    void showComboList(List<ItemInfo> comboList);

    void notifyListChanged();

    void showComboItem(@NonNull ItemInfo comboItem);

    /**
     * code is the error code of the failed buy-now request; message may be null.
     */
    void finishWithError(int code, @Nullable String message);

    void finishWithWarning(int code, @Nullable String message);

    void goToPay();
}
