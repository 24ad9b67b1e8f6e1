/*
 * Builds a vertical option picker for one product attribute group, with a title above either a
 * wrapping row of chips or a two-row grid of add-on quantity views. bindGroup fills the chips, one
 * per attribute, as single-choice or multi-choice depending on the group, and then posts a step
 * that clicks the first chip if nothing is selected. bindAdditionGroup instead appends a grid
 * whose views report quantity changes. Selection lives in each child view's selected flag with the
 * attribute as the view's tag, so the getters read the state straight from the views. Most methods
 * first offer the call to PatchProxy and skip their own body when it reports the call as handled.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.AdditionGoodsView;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.nex3z.flowlayout.FlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsAttributeGroupView extends LinearLayout {
    /**
     * Static hook read by the PatchProxy guards of this class's own methods; when it reports a
     * call as supported, that method returns at once, or returns the proxy's result, instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 属性组
    private AttributeGroup group;

    // 属性构建
    private FlowLayout flowLayout;

    // 加料构建
    private GridLayout gridLayout;

    // 标题构建
    private TextView titleView;

    // 属性选择监听
    private AttributeSelectListener attributeSelectListener;

    // 加料选择监听
    private AdditionSelectListener additionSelectListener;

    /**
     * Becomes true only in bindAdditionGroup and is never reset, so getHasAdditionGroup tells
     * whether an add-on grid exists.
     */
    private boolean hasAdditionGroup = false;

    // 被选中属性
    private GoodsAttribute selectedAttribute = null;

    public GoodsAttributeGroupView(Context context) {
        this(context, null);
    }

    public GoodsAttributeGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the view is always vertical and already holds the
     * title and flow layout before any bind call.
     */
    public GoodsAttributeGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        init(context);
    }

    /**
     * 初始化单个元素样式
     *
     * @param context 上下文
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3223,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        // Starts from an empty layout so the title is child 0 and the flow layout child 1; a grid
        // added by bindAdditionGroup comes after them.
        removeAllViews();

        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // -2 is WRAP_CONTENT for both width and height.
        addView(titleView, new LinearLayout.LayoutParams(-2, -2));

        flowLayout = new FlowLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPx(12);
        addView(flowLayout, layoutParams);
        // Vertical gap between wrapped chip rows; horizontal gaps come from each chip's own right
        // margin.
        flowLayout.setRowSpacing(ScreenUtils.dpToPx(12));
    }

    /**
     * 绑定属性组数据
     *
     * @param group     属性组
     * @param selectedA 已选中的属性
     */
    public void bindGroup(AttributeGroup group, GoodsAttribute selectedA, int titleSize, int titleColor) {
        if (PatchProxy.proxy(new Object[]{group, selectedA, new Integer(titleSize), new Integer(titleColor)},
                this, changeQuickRedirect, false, 3224, new Class[]{AttributeGroup.class, GoodsAttribute.class,
                        int.class, int.class}, void.class).isSupported) {
            return;
        }

        // A null group leaves the title, chips and stored selection untouched.
        if (group == null) {
            return;
        }

        this.group = group;
        // Kept so the chip equal to it is drawn selected during rendering, which in turn stops
        // selectDefault from clicking the first chip.
        this.selectedAttribute = selectedA;
        updateTitleStyle(titleSize, titleColor);
        titleView.setText(group.getAttributeGroup());
        renderAttributes();
    }

    public void bindAdditionGroup(AttributeGroup group, GoodsAttribute selectedA, int titleSize, int titleColor) {
        if (PatchProxy.proxy(new Object[]{group, selectedA, new Integer(titleSize), new Integer(titleColor)},
                this, changeQuickRedirect, false, 3225, new Class[]{AttributeGroup.class, GoodsAttribute.class,
                        int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (group == null) {
            return;
        }

        // selectedA is not stored here, so add-on views get no preselection from it.
        this.group = group;
        updateTitleStyle(titleSize, titleColor);
        titleView.setText(group.getAttributeGroup());
        gridLayout = new GridLayout(getContext());
        // With vertical orientation and two rows, children fill column by column: items 0 and 1
        // form the first column, 2 and 3 the second, and so on.
        gridLayout.setRowCount(2);
        gridLayout.setOrientation(VERTICAL);
        LayoutParams additionLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A negative 6dp top margin pulls the grid up toward the views above it.
        additionLayoutParams.topMargin = ScreenUtils.dpToPx(6 * -1);
        addView(gridLayout, additionLayoutParams);
        hasAdditionGroup = true;
        renderAdditions();
    }

    private void renderAdditions() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3226, new Class[]{}, void.class)
                .isSupported) {
            return;
        }

        // If the group has no attribute list, existing grid children are left in place.
        if (group.getGoodsAttributes() != null) {
            gridLayout.removeAllViews();
            for (GoodsAttribute attribute : group.getGoodsAttributes()) {
                addAdditionView(attribute);
            }
        }
    }

    private void addAdditionView(final GoodsAttribute attribute) {
        if (PatchProxy.proxy(new Object[]{attribute}, this, changeQuickRedirect, false, 3227, new Class[]{GoodsAttribute.class},
                void.class).isSupported) {
            return;
        }

        // Only add-on detail beans carry the name, price and quantity this view shows; any other
        // attribute type gets no view at all.
        if (!(attribute instanceof MxbcProduct.SkuListBean.AdditionalProductBean.GroupDetailBean)) {
            return;
        }
        AdditionGoodsView goodsView = new AdditionGoodsView(getContext());
        // The tag lets getSelectAttributes and getSelectAddition map a selected add-on view back
        // to its attribute.
        goodsView.setTag(attribute);
        MxbcProduct.SkuListBean.AdditionalProductBean.GroupDetailBean bean = (MxbcProduct
                .SkuListBean.AdditionalProductBean.GroupDetailBean) attribute;
        // The price in cents is shown in yuan without trailing zeros. A price of 1250 shows as
        // "12.5", and 99 shows as "0.99".
        String addition = BigDecimal.valueOf(bean.getProductFinalPrice()).movePointLeft(2)
                .stripTrailingZeros().toPlainString();
        goodsView.setText(bean.getProductName() + "￥" + addition);

        // Each quantity change is written back onto the bean before the listener is called, so the
        // listener sees the updated quantity on the attribute it receives.
        goodsView.setNumberChangeListener(new AdditionGoodsView.NumberChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Hitting the lower or upper quantity limit is ignored here; no listener is called.
            @Override
            public void onMinLimitReached(int min) {

            }

            @Override
            public void onMaxLimitExceeded(int max) {

            }

            // The second argument, m, is stored as the new quantity; n is not used.
            @Override
            public void onNumberDecreased(int n, int m) {
                if (PatchProxy.proxy(new Object[]{new Integer(n), new Integer(m)}, this, changeQuickRedirect, false, 3240,
                        new Class[]{int.class, int.class}, void.class).isSupported) {
                    return;
                }

                ((MxbcProduct.SkuListBean.AdditionalProductBean.GroupDetailBean) attribute).setQty(m);
                if (additionSelectListener != null) {
                    additionSelectListener.onAdditionDecrease(attribute);
                }
            }

            // As for decreases, the second argument, j, becomes the stored quantity.
            @Override
            public void onNumberIncreased(int n, int j) {
                if (PatchProxy.proxy(new Object[]{new Integer(n), new Integer(j)}, this, changeQuickRedirect, false, 3241,
                        new Class[]{int.class, int.class}, void.class).isSupported) {
                    return;
                }

                ((MxbcProduct.SkuListBean.AdditionalProductBean.GroupDetailBean) attribute).setQty(j);
                if (additionSelectListener != null) {
                    additionSelectListener.onAdditionIncrease(attribute);
                }
            }
        });

        // Fixed 140 by 38 dp cell; the bottom and right margins space the cells apart within the
        // two-row grid.
        LayoutParams additionLayoutParams = new LayoutParams(ScreenUtils.dpToPx(140), ScreenUtils.dpToPx(38));
        additionLayoutParams.bottomMargin = ScreenUtils.dpToPx(6);
        additionLayoutParams.rightMargin = ScreenUtils.dpToPx(11);
        gridLayout.addView(goodsView, additionLayoutParams);
    }

    public boolean getHasAdditionGroup() {
        return hasAdditionGroup;
    }

    /**
     * titleSize is in dp and titleColor is a resolved color value, not a resource id; both
     * override the defaults set in init.
     */
    private void updateTitleStyle(int titleSize, int titleColor) {
        if (PatchProxy.proxy(new Object[]{titleSize, titleColor}, this, changeQuickRedirect, false, 3228,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
    }

    /**
     * Rebuilds the chips for the current group and then posts selectDefault. Posting defers the
     * default click to a later turn of the main-thread queue, so a listener set right after
     * bindGroup on the same thread is already in place when that click fires. The post happens
     * even when the group has no attribute list.
     */
    private void renderAttributes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3229, new Class[]{}, void.class)
                .isSupported) {
            return;
        }
        if (group.getGoodsAttributes() != null) {
            flowLayout.removeAllViews();
            for (GoodsAttribute attribute : group.getGoodsAttributes()) {
                // isMulti decides the chip kind; it is read per item but is the same for the whole
                // group.
                if (!group.isMulti()) {
                    addSingleAttribute(attribute);
                } else {
                    addMultiAttribute(attribute);
                }
            }
        }

        // 默认选中第一项
        post(this::selectDefault);
    }

    // 默认选中第一项
    private void selectDefault() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3239, new Class[]{}, void.class)
                .isSupported) {
            return;
        }

        // 还没有选择的时候，默认选择第一项
        if (getSelectAttributes().isEmpty() && flowLayout.getChildCount() > 0) {
            // getSelectAttributes also counts selected add-on views, so a selected add-on
            // suppresses this click. performClick runs the normal click handler, so the listener
            // gets onSelect for the first attribute just as after a tap; in a multi group the
            // first child is the frame that wraps the chip.
            flowLayout.getChildAt(0).performClick();
        }
    }

    /**
     * Shared base chip for single and multi groups: gray 13dp centered text, 9dp side padding and
     * the selectable background; selection later turns the text red.
     */
    private TextView getAttriTextView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                3230, new Class[]{}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }

        TextView textView = new TextView(getContext());
        textView.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_goods_attri_select);
        textView.setPadding(ScreenUtils.dpToPx(9), 0, ScreenUtils.dpToPx(9), 0);
        return textView;
    }

    private void addSingleAttribute(GoodsAttribute attribute) {
        if (PatchProxy.proxy(new Object[]{attribute}, this, changeQuickRedirect, false, 3231,
                new Class[]{GoodsAttribute.class}, void.class).isSupported) {
            return;
        }
        TextView textView = getAttriTextView();

        // Fixed 72 by 32 dp chip with a 12dp gap to its right neighbour.
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPx(72), ScreenUtils.dpToPx(32));
        layoutParams.rightMargin = ScreenUtils.dpToPx(12);
        flowLayout.addView(textView, layoutParams);
        textView.setText(attribute.getAttributeValue());
        textView.setGravity(Gravity.CENTER);
        textView.setTag(attribute);
        // The same view arrives as both arguments, so onSingleAttributeClick can treat textView
        // and v as one chip.
        textView.setOnClickListener(v -> onSingleAttributeClick(textView, v));

        if (attribute.equals(selectedAttribute)) {
            textView.setTextColor(ColorUtils.getColor2(R.color.red_FF0F4B));
            // 切勿删除 走增加选中态 否则重复选中会跳过
            textView.setSelected(true);
        }
    }

    /**
     * Single choice: an already-selected chip ignores clicks. A choice can therefore only be
     * changed by tapping another chip, never cleared, and the listener is not told again about the
     * current choice.
     */
    private void onSingleAttributeClick(TextView textView, View v) {
        if (PatchProxy.proxy(new Object[]{textView, v}, this, changeQuickRedirect, false, 3238,
                new Class[]{TextView.class, View.class}, void.class).isSupported) {
            return;
        }

        if (v.isSelected()) {
            return;
        }

        v.setSelected(true);
        textView.setTextColor(ColorUtils.getColor2(R.color.red_FF0F4B));
        // Runs after v is marked selected. The loop skips v and unselects every other child, so at
        // most one chip in a single group stays selected.
        clearOtherSelection(v);

        // The tag check keeps views without an attribute tag from reaching the listener.
        if (attributeSelectListener != null && v.getTag() instanceof GoodsAttribute) {
            attributeSelectListener.onSelect((GoodsAttribute) v.getTag());
        }
    }

    /**
     * 清除其它属性的选中态
     */
    private void clearOtherSelection(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3232, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            if (v == flowLayout.getChildAt(i)) {
                continue;
            }

            View view = flowLayout.getChildAt(i);
            view.setSelected(false);

            // Only text children get their color reset; for any other child just the selected flag
            // is cleared.
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            }
        }
    }

    /**
     * Multi-choice chip: a frame holding the text and a 10dp corner icon at bottom-right that
     * becomes visible only when the chip is selected. The frame, not the text, carries the tag and
     * the selected flag, so the getters read the frame.
     */
    private void addMultiAttribute(GoodsAttribute attribute) {
        if (PatchProxy.proxy(new Object[]{attribute}, this, changeQuickRedirect, false, 3233,
                new Class[]{GoodsAttribute.class}, void.class).isSupported) {
            return;
        }

        FrameLayout frameLayout = new FrameLayout(getContext());
        TextView attributeView = getAttriTextView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(28));
        frameLayout.addView(attributeView, layoutParams);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.icon_goods_multi_attribute_select);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(10),
                ScreenUtils.dpToPx(10));
        imageParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        frameLayout.addView(imageView, imageParams);
        imageView.setVisibility(INVISIBLE);

        // Width follows the text; the height matches the flow layout row, and an 11dp right margin
        // separates neighbouring chips.
        LayoutParams goodsLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        goodsLayoutParams.rightMargin = ScreenUtils.dpToPx(11);
        flowLayout.addView(frameLayout, goodsLayoutParams);

        attributeView.setText(attribute.getAttributeValue());
        frameLayout.setTag(attribute);
        frameLayout.setOnClickListener(v -> onMultiAttributeClick(attributeView, imageView, v));
        if (attribute.equals(selectedAttribute)) {
            // The chip gets the same selected look as after a click. A later click returns early
            // because the view is already selected.
            frameLayout.setSelected(true);
            attributeView.setTextColor(ColorUtils.getColor2(R.color.red_FF0F4B));
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike single chips, selecting here clears no other chip, so several can be selected
     * together. No click unselects a multi chip; only rebuilding the chips in renderAttributes
     * drops its state.
     */
    private void onMultiAttributeClick(TextView textView, ImageView imageView, View v) {
        if (PatchProxy.proxy(new Object[]{textView, imageView, v}, this, changeQuickRedirect, false, 3237,
                new Class[]{TextView.class, ImageView.class, View.class}, void.class).isSupported) {
            return;
        }

        if (v.isSelected()) {
            return;
        }
        v.setSelected(true);
        textView.setTextColor(ColorUtils.getColor2(R.color.red_FF0F4B));
        imageView.setVisibility(VISIBLE);

        if (attributeSelectListener != null && v.getTag() instanceof GoodsAttribute) {
            attributeSelectListener.onSelect((GoodsAttribute) v.getTag());
        }
    }

    /**
     * 获取当前已选属性
     *
     * @return 当前已选择的属性集合
     */
    List<GoodsAttribute> getSelectAttributes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3234, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<GoodsAttribute>) proxyResult.result;
        }

        // Gathers the tags of selected chips first, then those of selected add-on views, each in
        // child order; a new list is built on every call.
        List<GoodsAttribute> attributes = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            if (flowLayout.getChildAt(i).isSelected()) {
                Object obj = flowLayout.getChildAt(i).getTag();
                if (obj instanceof GoodsAttribute) {
                    attributes.add((GoodsAttribute) obj);
                }
            }
        }

        // gridLayout stays null until bindAdditionGroup runs, so plain attribute groups skip this
        // loop.
        if (gridLayout != null) {
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                if (gridLayout.getChildAt(i).isSelected()) {
                    Object obj = gridLayout.getChildAt(i).getTag();
                    if (obj instanceof GoodsAttribute) {
                        attributes.add((GoodsAttribute) obj);
                    }
                }
            }
        }
        return attributes;
    }

    /**
     * 获取当前已选加料
     *
     * @return 当前已选的加料
     */
    List<GoodsAttribute> getSelectAddition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                3235, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<GoodsAttribute>) proxyResult.result;
        }

        // Only add-on views count here; the list is empty when no add-on group is bound.
        List<GoodsAttribute> attributes = new ArrayList<>();
        if (gridLayout != null) {
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                if (gridLayout.getChildAt(i).isSelected()) {
                    Object obj = gridLayout.getChildAt(i).getTag();
                    if (obj instanceof GoodsAttribute) {
                        attributes.add((GoodsAttribute) obj);
                    }
                }
            }
        }

        return attributes;
    }

    /**
     * 判断当前属性组是否选择了属性
     *
     * @return 选择结果
     */
    boolean hasSelectedAttributes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                3236, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Selected add-on views count too, since getSelectAttributes includes the grid.
        return !getSelectAttributes().isEmpty();
    }

    /**
     * Replaces any previous listener; null is allowed because every use checks for it first.
     */
    public void setOnAdditionSelectListener(AdditionSelectListener additionSelectListener) {
        this.additionSelectListener = additionSelectListener;
    }

    /**
     * Replaces any previous listener. Because the default selection is posted, a listener set
     * right after bindGroup on the same thread still receives it.
     */
    public void setOnAttributeSelectListener(AttributeSelectListener attributeSelectListener) {
        this.attributeSelectListener = attributeSelectListener;
    }
}
