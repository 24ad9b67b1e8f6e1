/*
 * Container list entry (group 2, item type 7) holding a list of AttributeGroup together with the
 * specification value currently selected. It only stores what its setters receive, and both fields
 * stay null until they are set.
 */
package com.elsazo.mxsa.modules.order.quickorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;

import java.util.List;

/**
 * 规格参数容器Item
 */
public class SpecValueItem implements ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<AttributeGroup> itemList;

    /**
     * Null means no value has been selected yet; nothing here checks that the value belongs to one
     * of the groups in itemList.
     */
    public MxbcProduct.SpecificationGroupListBean.SpecValueVosBean selectedSpecValue;

    public List<AttributeGroup> getItemList() {
        return itemList;
    }

    public MxbcProduct.SpecificationGroupListBean.SpecValueVosBean getSelectedSpecValue() {
        return selectedSpecValue;
    }

    public void setItemList(List<AttributeGroup> itemList) {
        this.itemList = itemList;
    }

    public void setSelectedSpecValue(MxbcProduct.SpecificationGroupListBean.SpecValueVosBean selectedSpecValue) {
        this.selectedSpecValue = selectedSpecValue;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 7;
    }
}
