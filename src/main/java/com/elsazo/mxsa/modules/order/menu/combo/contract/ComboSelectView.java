/*
 * Contract for a combo option selection screen: it shows the option list or a single option item,
 * and can clear the current selection.
 */
package com.elsazo.mxsa.modules.order.menu.combo.contract;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

public interface ComboSelectView extends View2 {
    void showComboList(List<ItemInfo> comboList);

    void clearSelection();

    void showComboItem(@NonNull ItemInfo comboItem);
}
