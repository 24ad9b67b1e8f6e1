/*
 * Declares callbacks for a goods specification screen: a spec change at a list position, showing
 * spec group rows, choosing one spec value and refreshing final and original prices.
 */
package com.elsazo.mxsa.modules.order.quickorder.contact.goods;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GoodsPresenter extends View2 {
    /**
     * Receives the row position together with the spec name.
     */
    void onSpecChanged(int position, String specName);

    void showSpecGroups(List<ItemInfo> itemInfos);

    void selectSpecValue(@NotNull MxbcProduct.SpecificationGroupListBean.SpecValueVosBean specValueVosBean);

    void updatePrice(int finalPrice, int originalPrice);
}
