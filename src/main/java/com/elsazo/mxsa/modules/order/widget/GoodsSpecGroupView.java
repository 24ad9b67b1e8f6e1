/*
 * Shows one spec group as a title above a two-column grid of counter cells, with one
 * SpecsGoodsView per spec option tagged with its SpecsBean. bind sets the title suffix from the
 * group's limits and fills the grid. The counter callbacks write the chosen count back into the
 * SpecsBean and notify specsSelectListener. Selection is read back from the grid cells that report
 * isSelected, and getTotalSelectAmount sums their beans' selectAmount; both the increase guard and
 * validateSelection compare that sum with the group's min and max.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.SpecsGoodsView;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecGroupView extends LinearLayout {
    public TextView titleView;
    public GridLayout optionsGrid;

    public AttributeGroup attributeGroup;
    public OnSpecsSelectListener specsSelectListener;

    public GoodsSpecGroupView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsSpecGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSpecGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initViews(context);
    }

    /**
     * The title defaults set here (16dp, fixed color) are overwritten by applyTextStyle on each
     * bind.
     */
    private void initViews(Context context) {
        removeAllViews();

        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setMinWidth(ScreenUtils.dpToPx(24));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, params);

        optionsGrid = new GridLayout(getContext());
        // Two cells per row; with 140dp cells plus an 11dp right margin, a full row needs about
        // 302dp.
        optionsGrid.setColumnCount(2);
        optionsGrid.setOrientation(GridLayout.HORIZONTAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dpToPx(8);
        addView(optionsGrid, params);
    }

    public void bind(AttributeGroup attributeGroup,
                     int textSize, int textColor) {
        // A null group leaves the previous title and cells untouched.
        if (attributeGroup == null) {
            return;
        }
        this.attributeGroup = attributeGroup;
        applyTextStyle(textSize, textColor);
        if (attributeGroup instanceof MxbcProduct.ProductSpecsBean) {
            // Suffix rules: maxSelect above 1 with isMulti reads as multi-select, repeatable;
            // maxSelect above 1 without it reads as multi-select, not repeatable; otherwise single
            // choice. Groups that are not ProductSpecsBean keep the old title text.
            if (((MxbcProduct.ProductSpecsBean) attributeGroup).maxSelect > 1) {
                if (attributeGroup.isMulti()) {
                    titleView.setText(String.format("%s（多选，可重复）", attributeGroup.getAttributeGroup()));
                } else {
                    titleView.setText(String.format("%s（多选，不可重复）", attributeGroup.getAttributeGroup()));
                }
            } else {
                titleView.setText(String.format("%s（单选）", attributeGroup.getAttributeGroup()));
            }
        }
        populateSpecs();
    }


    private void populateSpecs() {
        if (attributeGroup.getGoodsAttributes() != null) {
            // The grid is cleared only when the attribute list is non-null, so a null list keeps
            // the previous cells.
            optionsGrid.removeAllViews();
            for (GoodsAttribute attribute : attributeGroup.getGoodsAttributes()) {
                addSpecView(attribute, attributeGroup.isMulti());
            }
        }
    }

    private void addSpecView(GoodsAttribute attribute, boolean multiSelect) {
        // Attributes other than SpecsBean get no cell, so they can never be selected or counted.
        if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
            SpecsGoodsView specsGoodsView = new SpecsGoodsView(getContext());
            specsGoodsView.setTag(attribute); // 将当前attribute和view组装
            // A non-multi group caps each cell at 1, so an option can be picked at most once even
            // if maxSelect is larger.
            specsGoodsView.setMaxLimit(multiSelect ? ((MxbcProduct.ProductSpecsBean) attributeGroup).maxSelect : 1);
            MxbcProduct.ProductSpecsBean.SpecsBean specsBean = (MxbcProduct.ProductSpecsBean.SpecsBean) attribute;
            StringBuilder priceBuilder = new StringBuilder();
            // A zero price shows no price text.
            if (specsBean.specPrice != 0) {
                priceBuilder.append(formatPrice(specsBean));
            }
            specsGoodsView.setNameAndPrice(specsBean.specName, priceBuilder.toString());
            // Starts from the count left in the bean, which GoodsAttributeView seeds from the
            // defaults.
            specsGoodsView.setNumberAndStep(specsBean.selectAmount, 1);
            specsGoodsView.setNumberChangeListener(new SpecsGoodsView.NumberChangeListener() {
                @Override
                public boolean onNumberIncrease(int maxLimit, int currentNumber) {
                    // Checks the whole group, not just this cell. For example, maxSelect 3 with
                    // selected cells at 2 and 1 sums to 3, so the increase is refused and a toast
                    // names the limit. The group and listener are read through the static
                    // accessors at event time, so a listener set after bind is still used.
                    if (getTotalSelectAmount((MxbcProduct.ProductSpecsBean) getGroupOf(GoodsSpecGroupView.this)) >= ((MxbcProduct.ProductSpecsBean) getGroupOf(GoodsSpecGroupView.this)).maxSelect) {
                        ToastUtils.showSafely(String.format("最多选择%s份%s", ((MxbcProduct.ProductSpecsBean) getGroupOf(GoodsSpecGroupView.this)).maxSelect, ((MxbcProduct.ProductSpecsBean) getGroupOf(GoodsSpecGroupView.this)).specName));
                        return false;
                    }
                    // Only accepted increases write the new count into the shared bean.
                    specsBean.selectAmount = currentNumber;
                    if (getSpecsListener(GoodsSpecGroupView.this) != null) {
                        getSpecsListener(GoodsSpecGroupView.this).onSelected(attribute);
                    }
                    return true;
                }

                @Override
                public boolean onNumberDecrease(int minLimit, int currentNumber) {
                    // Decreases are always accepted; the bean takes the new count before the
                    // listener receives onDeselected.
                    specsBean.selectAmount = currentNumber;
                    if (getSpecsListener(GoodsSpecGroupView.this) != null) {
                        getSpecsListener(GoodsSpecGroupView.this).onDeselected(attribute);
                    }
                    return true;
                }

                @Override
                public void onMinLimitReached(int minLimit) {
                }

                @Override
                public void onMaxLimitExceeded(int maxLimit) {
                    // This is the per-cell limit: 1 means the option cannot be repeated; otherwise
                    // the message quotes the group's maximum.
                    if (maxLimit == 1) {
                        ToastUtils.showSafely("不可重复选择");
                    } else {
                        ToastUtils.showSafely(String.format("最多选择%s份%s", maxLimit, ((MxbcProduct.ProductSpecsBean) getGroupOf(GoodsSpecGroupView.this)).specName));
                    }
                }
            });
            LayoutParams params = new LayoutParams(ScreenUtils.dpToPx(140), ScreenUtils.dpToPx(41));
            params.bottomMargin = ScreenUtils.dpToPx(6);
            params.rightMargin = ScreenUtils.dpToPx(11);
            optionsGrid.addView(specsGoodsView, params);
        }
    }

    //格式化规格价格
    private String formatPrice(MxbcProduct.ProductSpecsBean.SpecsBean specsBean) {
        // specPrice is in hundredths: 500 gives ￥5, 250 gives ￥2.5, 199 gives ￥1.99.
        int priceF = specsBean.specPrice;
        String price;
        if (priceF % 100 == 0) {
            price = String.valueOf(priceF / 100);
        } else {
            price = String.valueOf(priceF / 100.0);
        }
        return "￥" + price;
    }

    private void applyTextStyle(int textSize, int textColor) {
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setOnSpecsSelectListener(OnSpecsSelectListener specsSelectListener) {
        this.specsSelectListener = specsSelectListener;
    }

    public static OnSpecsSelectListener getSpecsListener(GoodsSpecGroupView instance) {
        return instance.specsSelectListener;
    }

    public static AttributeGroup getGroupOf(GoodsSpecGroupView instance) {
        return instance.attributeGroup;
    }

    public int getTotalSelectAmount(MxbcProduct.ProductSpecsBean product) {
        int totalSelectAmount = 0;
        for (GoodsAttribute goodsAttribute : getSelectAttributes()) {
            if (goodsAttribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                // Counts only beans that belong to the given group, matched by equals through
                // contains, and sums their selectAmount rather than the number of cells.
                if (product.specs.contains(goodsAttribute)) {
                    totalSelectAmount += ((MxbcProduct.ProductSpecsBean.SpecsBean) goodsAttribute).selectAmount;
                }
            }
        }
        return totalSelectAmount;
    }

    /**
     * Shows a toast on failure. For example, minSelect 1 with no selected cell gives a total of 0
     * and fails. Groups that are not ProductSpecsBean always pass.
     */
    public boolean validateSelection() {
        if (attributeGroup instanceof MxbcProduct.ProductSpecsBean) {
            int selectAmount = getTotalSelectAmount((MxbcProduct.ProductSpecsBean) attributeGroup);
            if (selectAmount < ((MxbcProduct.ProductSpecsBean) attributeGroup).minSelect) {
                ToastUtils.showSafely(String.format("最少选择%s份%s", ((MxbcProduct.ProductSpecsBean) attributeGroup).minSelect, ((MxbcProduct.ProductSpecsBean) attributeGroup).specName));
                return false;
            }
            if (selectAmount > ((MxbcProduct.ProductSpecsBean) attributeGroup).maxSelect) {
                ToastUtils.showSafely(String.format("最多选择%s份%s", ((MxbcProduct.ProductSpecsBean) attributeGroup).maxSelect, ((MxbcProduct.ProductSpecsBean) attributeGroup).specName));
                return false;
            }
        }
        return true;
    }

    public String getAttributeGroupTitle() {
        return attributeGroup.getAttributeGroup();
    }

    /**
     * Selection is whatever SpecsGoodsView reports through isSelected. The tag set in addSpecView
     * maps each selected cell back to its bean.
     */
    public List<GoodsAttribute> getSelectAttributes() {
        List<GoodsAttribute> list = new ArrayList<>();
        if (optionsGrid != null) {
            for (int gridCount = 0; gridCount < optionsGrid.getChildCount(); gridCount++) {
                if (optionsGrid.getChildAt(gridCount).isSelected()) {
                    Object tag = optionsGrid.getChildAt(gridCount).getTag();
                    if (tag instanceof GoodsAttribute) {
                        list.add((GoodsAttribute) tag);
                    }
                }
            }
        }
        return list;
    }
}
