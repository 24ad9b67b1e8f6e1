/*
 * Contract the presenter drives: it either replaces the displayed item list or shows the empty
 * state.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OftenView extends View2 {

    void setItems(@NotNull List<ItemInfo> items);

    void showEmpty();
}
