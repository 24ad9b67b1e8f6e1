/*
 * Builds a vertical list of option groups for a product: each group in attributeGroups becomes
 * either a spec-count group view or a single-choice attribute group view, stacked with 12dp top
 * margins. Default choices come in through selectedAttribute and selectedAttributes and are
 * applied while rebuildGroups creates the children. Later reads (isAllSelected, getNotChooseTitle,
 * getSelectAttributes) walk the child views rather than the model lists. Listeners and text style
 * are handed to children only when they are created, so set them before any setter that rebuilds.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttributeView extends LinearLayout {

    /**
     * Both listeners are handed to child views inside addGroupView; replacing them later does not
     * reach groups that are already built.
     */
    public OnAttributeSelectListener attributeSelectListener;
    public OnSpecsSelectListener specsSelectListener;

    /**
     * Text size and color are read only when a group view is bound, so a later setTextStyle shows
     * only after rebuildGroups.
     */
    public int textSize;
    public int textColor;
    /**
     * Default for single-choice groups. addGroupView overwrites it with a match from
     * selectedAttributes and never resets it between groups, so a group with no match is bound
     * with whatever the previous group or setAttributeGroupsWithSelected left here.
     */
    public GoodsAttribute selectedAttribute = null;
    // 默认选中属性的数组
    public final List<GoodsAttribute> selectedAttributes = new ArrayList<>();
    public List<AttributeGroup> attributeGroups;
    /**
     * When true, spec groups use GoodsSpecGroupViewV2 and attribute groups are laid out vertically
     * instead of horizontally.
     */
    public boolean compactMode = false;

    public GoodsAttributeView(Context context) {
        this(context, null);
    }

    public GoodsAttributeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsAttributeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setAttributeGroups(List<AttributeGroup> groups) {
        this.attributeGroups = groups;
        rebuildGroups();
    }

    //用selectAttribute接收初始化的默认选中属性
    public void setAttributeGroupsWithSelected(List<AttributeGroup> groups, GoodsAttribute selectAttribute) {
        this.attributeGroups = groups;
        this.selectedAttribute = selectAttribute;
        rebuildGroups();
    }

    /**
     * Stores the mode and the defaults before rebuilding, since addGroupView reads both. A null or
     * empty list keeps the previous defaults rather than clearing them.
     */
    public void setAttributesWithSelected(List<AttributeGroup> groups, List<GoodsAttribute> selectAttributes, boolean compactMode) {
        this.attributeGroups = groups;
        this.compactMode = compactMode;
        setSelectedAttributes(selectAttributes);
        rebuildGroups();
    }

    public void setSelectedAttributes(List<GoodsAttribute> selectAttributes) {
        if (selectAttributes == null || selectAttributes.isEmpty()) {
            // 次处判空只针对设置参数selectAttribute中的非空设置，不代表selectedAttributes中存放的实际值不能为空
            return;
        } else {
            // Replaces the defaults instead of appending, so defaults from an earlier call do not
            // linger.
            selectedAttributes.clear();
            //将selectAttribute中存放的内容追加到selectedAttributes
            selectedAttributes.addAll(selectAttributes);
        }

    }

    public void rebuildGroups() {
        // Drops every previous group view first, so repeated calls never stack duplicates. With a
        // null list the view is left empty.
        removeAllViews();
        if (attributeGroups == null) {
            return;
        }
        for (AttributeGroup group : attributeGroups) {
            addGroupView(group);
        }
    }

    /**
     * 按属性组类型添加规格组视图或属性组视图
     */
    private void addGroupView(AttributeGroup group) {
        // Spec groups carry per-option counts; any other group is treated as a single-choice
        // attribute group.
        if (group instanceof MxbcProduct.ProductSpecsBean) {
            final MxbcProduct.ProductSpecsBean spec = (MxbcProduct.ProductSpecsBean) group;
            if (spec.specs == null) {
                return;
            }
            // A spec group whose minSelect and maxSelect are both 1 adds no view here.
            if (spec.maxSelect != 1 || spec.minSelect != 1) {
                //选中数量记录
                int selectedAmountTotal = 0;
                for (MxbcProduct.ProductSpecsBean.SpecsBean specsBean : spec.specs) {
                    // Copies default counts onto the shared model beans until the running total
                    // reaches maxSelect. For example, maxSelect 2 with three defaults of 1 each
                    // gives 1, 1, 0. Options not in the defaults are reset to 0, so counts from a
                    // previous bind do not carry over.
                    if (containsAttribute(selectedAttributes, specsBean) && selectedAmountTotal < spec.maxSelect) {
                        specsBean.selectAmount = getSelectedAmount(selectedAttributes, specsBean);
                        selectedAmountTotal += getSelectedAmount(selectedAttributes, specsBean);
                    } else {
                        specsBean.selectAmount = 0;
                    }
                }
                if (compactMode) {
                    // compactMode is true in this branch, so the orientation argument is always
                    // VERTICAL.
                    GoodsSpecGroupViewV2 specGroupView = new GoodsSpecGroupViewV2(getContext(), !compactMode ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtils.dpToPx(12);
                    addView(specGroupView, params);
                    specGroupView.setOnSpecsSelectListener(specsSelectListener);
                    specGroupView.bind(group, textSize, textColor);
                } else {
                    GoodsSpecGroupView specGroupView = new GoodsSpecGroupView(getContext());
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtils.dpToPx(12);
                    addView(specGroupView, params);
                    specGroupView.setOnSpecsSelectListener(specsSelectListener);
                    specGroupView.bind(group, textSize, textColor);
                }
            }
        } else {
            // 设置默认选中的属性
            for (GoodsAttribute attr : group.getGoodsAttributes()) {
                // The last matching attribute in the group wins.
                if (containsAttribute(selectedAttributes, attr)) {
                    selectedAttribute = attr;
                }
            }
            GoodsAttrGroupView attrGroupView = new GoodsAttrGroupView(getContext(), !compactMode ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.dpToPx(12);
            addView(attrGroupView, params);
            // Called after addView, so the exclusion list is gathered from attribute group views
            // already in place: the earlier groups and this one, which is not yet bound.
            attrGroupView.setSelectAttributesMutexAttrs(getSelectAttributesMutexAttrs());
            attrGroupView.setOnAttributeSelectListener(attributeSelectListener);
            attrGroupView.bind(group, selectedAttribute, textSize, textColor);
        }
    }

    //是否包含默认选中的attribute
    public boolean containsAttribute(List<GoodsAttribute> attrList, GoodsAttribute attr) {
        // Matches by attribute id, not object identity, so a default from a separate model copy
        // still counts. An empty list yields false.
        for (GoodsAttribute goodsAttribute : attrList) {
            if (goodsAttribute.getAttributeId().equals(attr.getAttributeId())) {
                return true;
            }
        }
        return false;
    }

    //获取默认选中的attribute的数量
    public int getSelectedAmount(List<GoodsAttribute> attrList, GoodsAttribute attr) {
        // Only spec options carry an amount; other attribute types with the same id are skipped,
        // and no match gives 0.
        for (GoodsAttribute goodsAttribute : attrList) {
            if (goodsAttribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                if (goodsAttribute.getAttributeId().equals(attr.getAttributeId())) {
                    return ((MxbcProduct.ProductSpecsBean.SpecsBean) goodsAttribute).selectAmount;
                }
            }
        }
        return 0;
    }

    public void setTextStyle(int textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    //判断各个组是否已经完成选择(包括规格组)
    public boolean isAllSelected() {
        // Stops at the first incomplete child in layout order. The spec views' validateSelection
        // also shows a toast when it fails.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof GoodsAttrGroupView) {
                if (!((GoodsAttrGroupView) getChildAt(index)).hasSelectedAttributes()) {
                    return false;
                }
            } else if (getChildAt(index) instanceof GoodsSpecGroupView) {
                if (!((GoodsSpecGroupView) getChildAt(index)).validateSelection()) {
                    return false;
                }
            } else if (getChildAt(index) instanceof GoodsSpecGroupViewV2) {
                if (!((GoodsSpecGroupViewV2) getChildAt(index)).validateSelection()) {
                    return false;
                }
            }
        }
        return true;
    }

    public String getNotChooseTitle() {
        // Attribute groups are reported before spec groups regardless of layout order. Only
        // GoodsSpecGroupView is consulted for specs, and an empty string means no unfinished group
        // was found.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof GoodsAttrGroupView) {
                GoodsAttrGroupView attrGroupView = (GoodsAttrGroupView) getChildAt(i);
                if (!(attrGroupView).hasSelectedAttributes()) {
                    return attrGroupView.getAttributeGroupTitle();
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof GoodsSpecGroupView) {
                GoodsSpecGroupView specGroupView = (GoodsSpecGroupView) getChildAt(i);
                if (!(specGroupView).validateSelection()) {
                    return specGroupView.getAttributeGroupTitle();
                }
            }
        }
        return "";
    }

    public List<GoodsAttribute> getSelectAttributes() {
        List<GoodsAttribute> list = new ArrayList<>();
        // Collects from the child views' current selection, in layout order, not from
        // selectedAttributes.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof GoodsAttrGroupView) {
                list.addAll(((GoodsAttrGroupView) getChildAt(index)).getSelectAttributes());
            } else if (getChildAt(index) instanceof GoodsSpecGroupView) {
                list.addAll(((GoodsSpecGroupView) getChildAt(index)).getSelectAttributes());
            } else if (getChildAt(index) instanceof GoodsSpecGroupViewV2) {
                list.addAll(((GoodsSpecGroupViewV2) getChildAt(index)).getSelectAttributes());
            }
        }
        return list;
    }

    public List<String> getSelectAttributesMutexAttrs() {
        List<String> mutexAttrsList = new ArrayList<>();
        List<GoodsAttribute> list = new ArrayList<>();
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) instanceof GoodsAttrGroupView) {
                list.addAll(((GoodsAttrGroupView) getChildAt(index)).getSelectAttributes());
            }
        }
        // Only cup and product-attribute beans contribute mutexAttrs. Entries are appended as they
        // are, so duplicates from several selections remain.
        for (GoodsAttribute attr : list) {
            if (attr instanceof MxbcProduct.CupBean) {
                MxbcProduct.CupBean cupBean = (MxbcProduct.CupBean) attr;
                if (cupBean.hasMutexAttrs()) {
                    mutexAttrsList.addAll(cupBean.mutexAttrs);
                }
            }
            if (attr instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                MxbcProduct.ProductAttrsBeanX.ProductAttrsBean productBean = (MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) attr;
                if (productBean.hasMutexAttrs()) {
                    mutexAttrsList.addAll(productBean.mutexAttrs);
                }
            }
        }
        return mutexAttrsList;
    }

    /**
     * Takes effect for groups built by the next rebuildGroups.
     */
    public void setOnAttributeSelectListener(OnAttributeSelectListener listener) {
        this.attributeSelectListener = listener;
    }

    public void setOnSpecsSelectListener(OnSpecsSelectListener specsSelectListener) {
        this.specsSelectListener = specsSelectListener;
    }
}
