/*
 * Declares the taste-choosing view. It shows taste items, reports whether a taste is selected and
 * whether editing is allowed, and applies a favourite-taste parameter. It also receives the
 * point-exchange result that MenuChooseView's exchangePoints sends, notice, failure and
 * error-dialog messages (each a code with an optional message), and a goToPay step.
 */
package com.elsazo.mxsa.modules.order.menu.choose.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.menu.model.PointExchangeCouponResult;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 *  口味选择的View
 *
 */
public interface TasteChooseView extends View2 {
    void showTasteList(List<ItemInfo> infos);

    boolean isTasteSelected();

    void applyTasteParam(FavouriteTasteParam favouriteTasteParam);

    void showExchangeResult(PointExchangeCouponResult response);

    void showNotice(int code, @Nullable String message);

    void showFailure(int code, @Nullable String message);

    void showErrorDialog(int code, @Nullable String message);

    void goToPay();

    boolean isEditable();
}
