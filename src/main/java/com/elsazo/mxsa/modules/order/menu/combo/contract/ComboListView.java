package com.elsazo.mxsa.modules.order.menu.combo.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Combo list view that also reports load errors and warnings and closes its loading state.
 */
public interface ComboListView extends View2 {
    void showComboList(List<ItemInfo> comboList);

    void notifyListChanged();

    void showComboItem(@NonNull ItemInfo comboItem);

    /**
     * requestId tells the view which request failed; response may be null.
     */
    void showError(int requestId, @Nullable String response);

    void showWarning(int code, @Nullable String message);

    void hideLoading();
}
