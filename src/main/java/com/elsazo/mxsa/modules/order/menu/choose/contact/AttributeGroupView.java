/*
 * Declares the view that receives a product's attribute groups, as a list of AttributeGroup, for
 * display.
 */
package com.elsazo.mxsa.modules.order.menu.choose.contact;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;

import java.util.List;

/**
 *  属性分组的View
 *
 */
public interface AttributeGroupView extends View2 {

    void showAttributeGroups(List<AttributeGroup> attributeGroup);
}
