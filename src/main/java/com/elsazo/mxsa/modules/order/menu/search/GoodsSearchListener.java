package com.elsazo.mxsa.modules.order.menu.search;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.List;

/**
 * 商品搜索
 */
public interface GoodsSearchListener {

    /**
     * 供搜索的商品列表
     */
    List<ItemInfo> getGoodsItems();

    /**
     * 选择搜索商品
     */
    void onGoodsSelected(ItemInfo item);
}
