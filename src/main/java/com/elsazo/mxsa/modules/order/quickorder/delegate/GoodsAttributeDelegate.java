/*
 * Binds a spec-value row to a GoodsAttributeView and turns the user's picks into adapter events.
 * Each bind builds a fresh holder, fills the view with the item's spec groups and current
 * selection, and wires a listener. That listener forwards only SpecValueVosBean picks, as event 3
 * carrying the row position. The view is then stored in CacheService under "key_attribute_view",
 * so each bind replaces the entry with the view bound most recently.
 */
package com.elsazo.mxsa.modules.order.quickorder.delegate;

import android.view.View;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.SimpleItem;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.quickorder.model.SpecValueItem;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.service.ServiceLocator;

public class GoodsAttributeDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        // All four delegates in this package report group type 2, so this item type (7) is what
        // tells this row apart from the goods (6), pay-type (8) and shop (9) rows.
        return itemInfo.getDataItemType() == 7;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {
        // Any item with type 7 must be a SpecValueItem, or this cast throws ClassCastException.
        SpecValueItem item = (SpecValueItem) itemInfo;
        // The holder is not kept between binds, so findViewById runs on every bind.
        GoodsAttributeDelegate.GoodsAttributeHolder goodsHolder = new GoodsAttributeDelegate.GoodsAttributeHolder(viewHolder.itemView);
        // The position in the event is the one captured at this bind; picks of any other attribute
        // type raise no event.
        goodsHolder.attributeView.setOnAttributeSelectListener((attribute) -> {
            if (attribute instanceof MxbcProduct.SpecificationGroupListBean.SpecValueVosBean) {
                dispatchEvent(3, new SimpleItem(attribute), position, null);
            }
        });
        goodsHolder.bind(item);
        // The attribute view is shared with other components through the cache
        ServiceLocator.getService(CacheService.class).saveCache("key_attribute_view", goodsHolder.attributeView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_one_key_goods_attri;
    }

    public static class GoodsAttributeHolder {

        public GoodsAttributeView attributeView;

        public GoodsAttributeHolder(View root) {
            attributeView = root.findViewById(R.id.goods_attri);
        }

        public void bind(SpecValueItem item) {
            // A null item or item list returns before styling, and the view keeps whatever groups
            // it already shows.
            if (item == null || item.getItemList() == null) {
                return;
            }
            // Text style is set before the groups are supplied.
            attributeView.setTextStyle(12, ColorUtils.getColor2(R.color.grey_AAAAAA));
            // The item's selected spec value is passed along with the groups, so the view opens
            // with that value chosen.
            attributeView.setAttributeGroupsWithSelected(item.getItemList(), item.getSelectedSpecValue());
        }
    }
}
