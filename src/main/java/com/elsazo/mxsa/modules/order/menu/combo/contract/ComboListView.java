package com.elsazo.mxsa.modules.order.menu.combo.contract;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

import org.jetbrains.annotations.e;

/**
 * Combo list view that also reports load errors and warnings and closes its loading state.
 */
public interface ComboListView extends View2 {
    void showComboList(List<ItemInfo> comboList);

    void clearSelection2();

    void showComboItem(@i0 ItemInfo comboItem);

    /**
     * requestId tells the view which request failed; response may be null.
     */
    void showError(int requestId, @e String response);

    void showWarning(int code, @e String message);

    void hideLoading();
}
