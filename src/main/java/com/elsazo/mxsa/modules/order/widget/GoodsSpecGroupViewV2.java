/*
 * Renders one product specification group as a title above a single-column grid, with one counter
 * row per spec option, and enforces the group's selection limits. bind stores the group, styles
 * and sets the title, then populateSpecs clears the grid and calls addSpecView for each attribute.
 * Each row carries its SpecsBean as its view tag. The counter callbacks write the new count back
 * into that bean and report it to the OnSpecsSelectListener. getSelectAttributes and
 * getSelectedAmount read the rows back from the grid, so they reflect only what the last bind
 * built. bind must run before any row is used, because the row callbacks cast specGroup.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.SpecsGoodsViewV2;
import com.elsazo.mxsa.modules.model.MxbcProduct.ProductSpecsBean;
import com.elsazo.mxsa.modules.model.MxbcProduct.ProductSpecsBean.SpecsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 商品的规格组
 */

public class GoodsSpecGroupViewV2 extends LinearLayout {
    /**
     * Hook checked first by every method below that calls PatchProxy.proxy: when the proxy reports
     * the call as supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsSpecGroupViewV2(@NonNull Context context) {
        this(context, null);
    }

    public GoodsSpecGroupViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All standard constructors end here, so a view built from code or from XML is vertical and
     * already holds its title and grid before bind is called.
     */
    public GoodsSpecGroupViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initViews(context);
    }

    /**
     * Group passed to the last non-null bind, and null until then; the row callbacks and
     * validateSelection cast it to ProductSpecsBean.
     */
    public AttributeGroup specGroup;
    public TextView titleView;
    public GridLayout specGrid;
    /**
     * May stay null; each notification checks it first, so rows still count without a listener.
     */
    public OnSpecsSelectListener specsSelectListener;

    /**
     * Lets the caller choose the orientation instead of vertical; attrs and style are skipped, but
     * the title and grid are still built right away.
     */
    public GoodsSpecGroupViewV2(@NonNull Context context, int orientation) {
        super(context, null, 0);
        this.setOrientation(orientation);
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5360, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first guarantees the layout holds exactly two children, the title at index 0
        // and the grid at index 1.
        removeAllViews();
        titleView = new TextView(context);
        // Default look only: bind replaces the color and size through setTitleStyle, while the
        // bold typeface and margins stay.
        titleView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setMinWidth(ScreenUtils.dpToPx(24));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ScreenUtils.dpToPx(20);
        titleParams.rightMargin = ScreenUtils.dpToPx(15);
        addView(titleView, titleParams);

        specGrid = new GridLayout(getContext());
        // One column stacked vertically, so each spec row spans the full width, one under another.
        specGrid.setColumnCount(1);
        specGrid.setOrientation(GridLayout.VERTICAL);
        LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = ScreenUtils.dpToPx(4);
        addView(specGrid, gridParams);

    }

    private void populateSpecs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null attribute list leaves the previous rows in place; the grid is cleared only when
        // there is a list to rebuild it from.
        if (specGroup.getGoodsAttributes() != null) {
            specGrid.removeAllViews();
            for (GoodsAttribute goodsAttribute : specGroup.getGoodsAttributes()) {
                addSpecView(goodsAttribute, specGroup.isMulti());
            }
        }
    }


    /**
     * A null group is ignored and the view keeps its earlier content. The title text is replaced
     * only for ProductSpecsBean groups; other groups keep whatever title was shown before.
     */
    public void bind(AttributeGroup specGroup, int titleTextSize, int colorInt) {
        if (PatchProxy.proxy(new Object[]{specGroup, new Integer(titleTextSize), new Integer(colorInt)}, this, changeQuickRedirect, false, 5361, new Class[]{AttributeGroup.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (specGroup == null) {
            return;
        }
        this.specGroup = specGroup;
        setTitleStyle(titleTextSize, colorInt);
        if (specGroup instanceof ProductSpecsBean) {
             // Titles longer than two characters are cut to their first two, so "ABCD" shows "AB",
             // while "AB" or "A" show unchanged.
             titleView.setText(specGroup.getAttributeGroup().length() > 2 ? specGroup.getAttributeGroup().substring(0, 2) : specGroup.getAttributeGroup());
        }
        populateSpecs();
    }

    /**
     * Builds one counter row, but only for SpecsBean attributes; any other attribute type adds
     * nothing to the grid.
     */
    private void addSpecView(GoodsAttribute attribute, boolean isMultiSpec) {
        if (PatchProxy.proxy(new Object[]{attribute, new Byte(isMultiSpec ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5363, new Class[]{GoodsAttribute.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (attribute instanceof SpecsBean) {
            final SpecsGoodsViewV2 goodsViewV2 = new SpecsGoodsViewV2(getContext());
            // The tag is how getSelectAttributes maps a selected row back to its attribute.
            goodsViewV2.setTag(attribute);
            //多选：可选多个同规格，最多n个  单选：只可选一个同规格，
            goodsViewV2.setMaxLimit(isMultiSpec ? ((ProductSpecsBean) specGroup).maxSelect : 1);
            SpecsBean specsBean = (SpecsBean) attribute;
            StringBuilder price = new StringBuilder();
            // A zero price leaves the string empty, so the row shows no price, e.g. specPrice 0
            // gives "" and 300 gives "￥3".
            if (specsBean.specPrice != 0) {
                price.append(formatPrice(specsBean));
            }
            goodsViewV2.setNameAndPrice(specsBean.specName, price.toString());
            goodsViewV2.setCornerTag(specsBean.cornerTag);
            // The counter starts from the count already stored in the bean, so a rebind restores
            // earlier choices, and it moves by 1 per tap.
            goodsViewV2.setNumberAndStep(specsBean.selectAmount, 1);
            goodsViewV2.setNumberChangeListener(new SpecsGoodsViewV2.NumberChangeListener() {
                @Override
                public boolean onNumberIncrease(int oldNum, int newNum) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(oldNum), new Integer(newNum)}, this, changeQuickRedirect, false, 5370, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // The limit is checked against the whole group, not this row. For example,
                    // with maxSelect 3 and selected rows at 2 and 1, the total is 3, so the toast
                    // shows and false rejects the increase.
                    if (getSelectedAmount((ProductSpecsBean) specGroup) >= ((ProductSpecsBean) specGroup).maxSelect) {
                        ToastUtils.showSafely(String.format("最多选择%s份%s", ((ProductSpecsBean) specGroup).maxSelect, ((ProductSpecsBean) specGroup).specName));
                        return false;
                    } else {
                        ((SpecsBean) attribute).selectAmount = newNum;
                        if (GoodsSpecGroupViewV2.this.specsSelectListener != null) {
                            specsSelectListener.onSelected(attribute);
                        }
                        return true;
                    }
                }

                @Override
                public boolean onNumberDecrease(int oldNum, int newNum) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(oldNum), new Integer(newNum)}, this, changeQuickRedirect, false, 5369, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    ((SpecsBean) attribute).selectAmount = newNum;
                    if (GoodsSpecGroupViewV2.this.specsSelectListener != null) {
                        specsSelectListener.onDeselected(attribute);
                    }
                    return true;
                }

                @Override
                public void onMinLimitReached(int minLimit) {
                    if (PatchProxy.proxy(new Object[]{new Integer(minLimit)}, this, changeQuickRedirect, false, 5372, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The message uses the row's own minLimit but the group's specName.
                    ToastUtils.showSafely(String.format("最少选择%s份%s", minLimit, ((ProductSpecsBean) specGroup).specName));
                }

                @Override
                public void onMaxLimitExceeded(int maxLimit) {
                    if (PatchProxy.proxy(new Object[]{new Integer(maxLimit)}, this, changeQuickRedirect, false, 5371, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A limit of 1 means a single-select row, so it gets the no-repeat message
                    // instead of the count message.
                    if (maxLimit == 1) {
                        ToastUtils.showSafely("不可重复选择");
                    } else {
                        ToastUtils.showSafely(String.format("最多选择%s份%s", maxLimit, ((ProductSpecsBean) specGroup).specName));
                    }
                }
            });
            // Each row is a fixed 40dp tall, with 12dp right and 6dp bottom spacing inside the
            // grid.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40));
            params.rightMargin = ScreenUtils.dpToPx(12);
            params.bottomMargin = ScreenUtils.dpToPx(6);
            specGrid.addView(goodsViewV2, params);
        }
    }

    private void setTitleStyle(int textSize, int colorInt) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize), new Integer(colorInt)}, this, changeQuickRedirect, false, 5364, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        titleView.setTextColor(colorInt);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Sums selectAmount over the selected rows whose attribute is in addition.specs. Rows that are
     * not in the selected state add nothing, even if their bean holds a count.
     */
    public int getSelectedAmount(ProductSpecsBean addition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{addition}, this, changeQuickRedirect, false, 5366, new Class[]{ProductSpecsBean.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        List<GoodsAttribute> attributes = getSelectAttributes();
        for (GoodsAttribute attribute : attributes) {
            if (attribute instanceof SpecsBean && addition.specs.contains(attribute)) {
                count += ((SpecsBean) attribute).selectAmount;
            }
        }
        return count;
    }

    /**
     * Returns attributes in grid order, taken only from children in the selected state with a
     * GoodsAttribute tag. The result is empty if nothing is selected or the grid is absent.
     */
    public List<GoodsAttribute> getSelectAttributes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5365, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<GoodsAttribute> attributes = new ArrayList<>();
        if (specGrid != null) {
            for (int i = 0; i < specGrid.getChildCount(); i++) {
                if (specGrid.getChildAt(i).isSelected()) {
                    Object tag = specGrid.getChildAt(i).getTag();
                    if (tag instanceof GoodsAttribute) {
                        attributes.add((GoodsAttribute) tag);
                    }
                }
            }
        }
        return attributes;
    }

    /**
     * Groups that are not ProductSpecsBean always pass. Otherwise the total must lie in
     * [minSelect, maxSelect]: with minSelect 1 and a total of 0, it toasts and returns false.
     */
    public boolean validateSelection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5367, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (specGroup instanceof ProductSpecsBean) {
            int amountNum = getSelectedAmount((ProductSpecsBean) specGroup);
            if (amountNum < ((ProductSpecsBean) specGroup).minSelect) {
                ToastUtils.showSafely(String.format("最少选择%s份%s", ((ProductSpecsBean) specGroup).minSelect, ((ProductSpecsBean) specGroup).specName));
                return false;
            }
            if (amountNum > ((ProductSpecsBean) specGroup).maxSelect) {
                ToastUtils.showSafely(String.format("最多选择%s份%s", ((ProductSpecsBean) specGroup).maxSelect, ((ProductSpecsBean) specGroup).specName));
                return false;
            }
        }
        return true;
    }

    /**
     * specPrice is in hundredths. Whole amounts use integer division, e.g. 1200 gives "￥12".
     * Others use double division, e.g. 1250 gives "￥12.5" and 1205 gives "￥12.05".
     */
    private String formatPrice(SpecsBean specsBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specsBean}, this, changeQuickRedirect, false, 5368, new Class[]{SpecsBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int specsPrice = specsBean.specPrice;
        return "￥" + (specsPrice % 100 == 0 ? String.valueOf(specsPrice / 100) : String.valueOf(specsPrice / 100.0));
    }

    public void setOnSpecsSelectListener(OnSpecsSelectListener specsSelectListener) {
        this.specsSelectListener = specsSelectListener;
    }
}
