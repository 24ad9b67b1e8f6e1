package com.elsazo.mxsa.modules.order.menu.search;

import com.elsazo.mxsa.base.adapter.base.BaseItem;

import java.util.List;

/**
 * 商品搜索
 */
public interface GoodsSearchListener {

    /**
     * 供搜索的商品列表
     */
    List<BaseItem> getGoodsItems();

    /**
     * 选择搜索商品
     */
    void onGoodsSelected(BaseItem item);
}
