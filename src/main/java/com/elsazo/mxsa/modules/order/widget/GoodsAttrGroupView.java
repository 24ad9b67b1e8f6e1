/*
 * Builds a selectable row of attribute chips for one attribute group of a product: a bold title
 * followed by a flow layout of boxes, each holding a text chip and an optional corner tag badge.
 * bind stores the group and default, styles the title and calls refreshAttributes, which rebuilds
 * the chips through addAttributeItem and createItemLayout. Selection lives only in each chip's
 * selected state, and each chip's tag holds its GoodsAttribute, so getSelectAttributes,
 * getSelectCup and hasSelectedAttributes read it back by walking the flow layout. A click selects
 * one chip, clears the others through clearOtherSelection and notifies the listener.
 * applyMutexAttrs greys out excluded ids and then selects a fallback chip if none is selected.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.model.CornerTag;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods first hand the call to PatchProxy and return early, with its result where there is
 * one, when it reports the call as handled; the real logic follows that check.
 */
public class GoodsAttrGroupView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag value that marks a corner badge view, so findItemText can tell the badge apart from the
     * chip, whose tag is a GoodsAttribute.
     */
    public static final String CORNER_TAG_KEY = "corner_tag";
    public AttributeGroup attrGroup;

    public TextView titleView;
    public FlowLayout flowLayout;

    public OnAttributeSelectListener selectListener;
    /**
     * Ids that may not be chosen in this group; addAttributeItem reads it without a null check, so
     * setSelectAttributesMutexAttrs must be called before bind.
     */
    public List<String> mutexAttrIds;
    public GoodsAttribute defaultAttr = null;

    public GoodsAttrGroupView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsAttrGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsAttrGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        initViews(context);
    }

    /**
     * Lets the caller pass the orientation directly instead of the default vertical one used by
     * the other constructors.
     */
    public GoodsAttrGroupView(@NonNull Context context, int orientationHorizontal) {
        super(context, null, 0);
        setOrientation(orientationHorizontal);

        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5316, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears any children so the title and flow layout are always the first and second child,
        // even if this runs again.
        removeAllViews();

        titleView = new TextView(context);
        titleView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setMinWidth(ScreenUtils.dpToPx(24));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dpToPx(20);
        params.rightMargin = ScreenUtils.dpToPx(15);
        addView(titleView, params);

        flowLayout = new FlowLayout(context);
        LayoutParams flowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flowParams.topMargin = ScreenUtils.dpToPx(4);
        addView(flowLayout, flowParams);
    }

    /**
     * The title text size is in dp and the color is a resolved color int, not a resource id; a
     * null group is ignored and leaves any earlier binding in place.
     */
    public void bind(AttributeGroup attrGroup, GoodsAttribute defaultAttr, int titleTextSize, int titleTextColor) {
        if (PatchProxy.proxy(new Object[]{attrGroup, defaultAttr, new Integer(titleTextSize), new Integer(titleTextColor)}, this, changeQuickRedirect, false, 5317, new Class[]{AttributeGroup.class, GoodsAttribute.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (attrGroup == null) return;
        this.attrGroup = attrGroup;
        this.defaultAttr = defaultAttr;

        setTitleStyle(titleTextSize, titleTextColor);
        // Shows at most the first two characters of the group name, so a name of "Temperature"
        // shows "Te"; getAttributeGroupTitle still returns the full name.
        titleView.setText(attrGroup.getAttributeGroup().length() > 2 ? attrGroup.getAttributeGroup().substring(0, 2) : attrGroup.getAttributeGroup());
        refreshAttributes();
    }

    private void refreshAttributes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the group has no attribute list the old chips are kept, but the delayed auto select
        // below is still posted.
        if (attrGroup.getGoodsAttributes() != null) {
            flowLayout.removeAllViews();
            for (GoodsAttribute attr : attrGroup.getGoodsAttributes()) {
                addAttributeItem(attr);
            }
        }
        // Select the first enabled item once the items are laid out, if nothing was selected
        postDelayed(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5334, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Runs after a default chip may already have been clicked during addAttributeItem, so
            // auto select only applies when no default matched.
            if (getSelectAttributes().isEmpty() && flowLayout.getChildCount() > 0) {
                setAutoSelect(flowLayout);
            }
        }, 100);
    }

    /**
     * Clicks the first enabled chip, so selection goes through the same click handler and fires
     * the listener like a user tap.
     */
    private void setAutoSelect(FlowLayout flowLayout) {
        if (PatchProxy.proxy(new Object[]{flowLayout}, this, changeQuickRedirect, false, 5319, new Class[]{FlowLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RelativeLayout rllbox = (RelativeLayout) flowLayout.getChildAt(i);
            TextView item = findItemText(rllbox);
            if (item != null && item.isEnabled()) {
                item.performClick();
                break;
            }
        }
    }

    public int getAttrCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 5327, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Counts boxes in the flow layout, one per attribute added by refreshAttributes.
        return flowLayout.getChildCount();
    }

    public String getAttributeGroupTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5331, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Throws if bind has never set a group, because attrGroup starts null.
        return attrGroup.getAttributeGroup();
    }

    /**
     * Builds a new list on each call from the chips' selected state; it also sets selectAmount to
     * 1 on each selected spec, so calling it is not free of side effects.
     */
    public List<GoodsAttribute> getSelectAttributes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5328, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<GoodsAttribute> selectAttrs = new ArrayList<>();

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RelativeLayout rllbox = (RelativeLayout) flowLayout.getChildAt(i);
            TextView item = findItemText(rllbox);
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                Object tag = item.getTag();
                if (tag instanceof GoodsAttribute) {
                    if (tag instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                        ((MxbcProduct.ProductSpecsBean.SpecsBean) tag).selectAmount = 1;
                    }
                    selectAttrs.add((GoodsAttribute) tag);
                }
            }
        }

        return selectAttrs;
    }

    /**
     * Like getSelectAttributes but keeps only selected chips whose tag is a cup, and leaves
     * selectAmount alone.
     */
    public List<GoodsAttribute> getSelectCup() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5329, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<GoodsAttribute> cupAtts = new ArrayList<>();

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RelativeLayout rllbox = (RelativeLayout) flowLayout.getChildAt(i);
            TextView item = findItemText(rllbox);
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                Object tag = item.getTag();
                if (tag instanceof MxbcProduct.CupBean) {
                    cupAtts.add((GoodsAttribute) tag);
                }
            }
        }

        return cupAtts;
    }

    /**
     * Adds one box for the attribute, wires its click handler, and clicks it at once when it
     * matches defaultAttr, which fires the listener during bind.
     */
    private void addAttributeItem(GoodsAttribute attr) {
        if (PatchProxy.proxy(new Object[]{attr}, this, changeQuickRedirect, false, 5320, new Class[]{GoodsAttribute.class}, Void.TYPE).isSupported) {
            return;
        }
        String attributeName;
        // Spec prices are stored in hundredths: 0 shows only the name, 1500 shows "name ¥15" by
        // integer division, and 1250 shows "name ¥12.5" through float division.
        if (attr instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
            MxbcProduct.ProductSpecsBean.SpecsBean specsBean = (MxbcProduct.ProductSpecsBean.SpecsBean) attr;
            if (specsBean.specPrice == 0) {
                attributeName = String.format("%s", specsBean.specName);
            } else if (specsBean.specPrice % 100 == 0) {
                attributeName = String.format("%s ¥%s", specsBean.specName, specsBean.specPrice / 100);
            } else {
                attributeName = String.format("%s ¥%s", specsBean.specName, (float) specsBean.specPrice / 100);
            }
        } else {
            attributeName = attr.getAttributeValue();
        }

        RelativeLayout rllbox = createItemLayout(attr);
        // Boxes are 93 by 40 dp, but a label longer than five characters gets a content-wide box
        // so the text is not clipped.
        LayoutParams params = new LayoutParams(ScreenUtils.dpToPx(93), ScreenUtils.dpToPx(40));
        if (attributeName.length() > 5) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(40));
        }
        params.rightMargin = ScreenUtils.dpToPx(5);
        params.gravity = Gravity.CENTER;
        flowLayout.addView(rllbox, params);

        // The tag set here is what findItemText, getSelectAttributes and applyMutexAttrs later
        // rely on to map a chip back to its attribute.
        TextView item = findItemText(rllbox);
        item.setText(attributeName);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTag(attr);

        // Excluded attributes are only deselected and greyed; they stay enabled, so the click
        // handler below still accepts them.
        if (mutexAttrIds.contains(attr.getAttributeId())) {
            item.setSelected(false);
            item.setTextColor(ColorUtils.getColor2(R.color.grey_CCCCCC));
        }
        item.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 5333, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clicking a chip that is already selected does nothing, so the listener fires only on
            // a change of selection.
            if (!v.isSelected()) {
                v.setSelected(true);
                item.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                // Only chips already in the flow layout are cleared, so during a rebuild a default
                // click affects just the chips added before it.
                clearOtherSelection(item);
                if (selectListener != null && v.getTag() instanceof GoodsAttribute) {
                    selectListener.onSelected((GoodsAttribute) v.getTag());
                }
            }
        });

        // Matches the default by attribute id and not by object identity, and skips disabled
        // chips.
        if (defaultAttr != null && attr.getAttributeId().equals(defaultAttr.getAttributeId()) && item.isEnabled()) {
            item.performClick();
        }

    }

    private void setTitleStyle(int titleTextSize, int titleTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(titleTextSize), new Integer(titleTextColor)}, this, changeQuickRedirect, false, 5321, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
    }

    /**
     * The chip's label is computed again here only to size the chip: 100 by 37 dp, or content
     * width when the label has more than six characters.
     */
    private RelativeLayout createItemLayout(GoodsAttribute attribute) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attribute}, this,
                changeQuickRedirect, false, 5322, new Class[]{GoodsAttribute.class}, RelativeLayout.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout) proxyResult.result;
        }
        TextView item = new TextView(getContext());
        item.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        item.setGravity(Gravity.LEFT);
        item.setSingleLine();
        // The id lets the badge's ALIGN_RIGHT rule below line up with this chip's right edge.
        item.setId(R.id.title);
        item.setBackgroundResource(R.drawable.bg_goods_attri_select);

        item.setPadding(ScreenUtils.dpToPx(9), 0, ScreenUtils.dpToPx(9), 0);
        String attributeName = attribute.getAttributeValue();
        if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
            MxbcProduct.ProductSpecsBean.SpecsBean specsBean = (MxbcProduct.ProductSpecsBean.SpecsBean) attribute;
            int price = specsBean.specPrice;
            if (price == 0) {
                attributeName = String.format("%s", specsBean.specName);
            } else if (price % 100 == 0) {
                attributeName = String.format("%s ¥%s", specsBean.specName, price / 100);
            } else {
                attributeName = String.format("%s ¥%s", specsBean.specName, (float) price / 100);
            }
        }

        RelativeLayout rllbox = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.dpToPx(100), ScreenUtils.dpToPx(37));
        if (attributeName.length() > 6) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(37));
        }
        params.topMargin = ScreenUtils.dpToPx(9);
        params.rightMargin = ScreenUtils.dpToPx(6);

        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.title);
        // A negative right margin makes the badge stick 6 dp past the chip's right edge.
        tipParams.rightMargin = ScreenUtils.dpToPx(-6);

        rllbox.addView(item, params);
        // createCornerTagView is called twice here; the first result only serves as the null check
        // and a second view is built for adding.
        if (createCornerTagView(attribute.getCornerTag()) != null) {
            rllbox.addView(createCornerTagView(attribute.getCornerTag()), tipParams);
        }

        return rllbox;
    }

    /**
     * Returns null when there is no tag or its content is empty; otherwise bgColor and fontColor
     * must be strings Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private TextView createCornerTagView(CornerTag cornerTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cornerTag}, this,
                changeQuickRedirect, false, 5323, new Class[]{CornerTag.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        if (cornerTag == null || TextUtils.isEmpty(cornerTag.content)) {
            return null;
        }
        TextView cornerTagView = new TextView(getContext());
        GradientDrawable drawable =
                (GradientDrawable) getContext().getDrawable(R.drawable.bg_marking_text_icon_corner).mutate();

        drawable.setColor(Color.parseColor(cornerTag.bgColor));
        cornerTagView.setBackground(drawable);
        cornerTagView.setText(cornerTag.content);
        cornerTagView.setTextColor(Color.parseColor(cornerTag.fontColor));
        cornerTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        cornerTagView.setPadding(ScreenUtils.dpToPx(4), 2, ScreenUtils.dpToPx(4), 2);
        cornerTagView.setTag(CORNER_TAG_KEY);

        cornerTagView.setSingleLine();
        drawable.setColor(Color.parseColor(cornerTag.bgColor));
        return cornerTagView;
    }

    // Returns the item's text view, skipping the corner tag badge
    private TextView findItemText(RelativeLayout rllbox) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rllbox}, this,
                changeQuickRedirect, false, 5324, new Class[]{RelativeLayout.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        // Returns the first child whose tag is null or not the badge marker; the chip is added
        // before the badge, so it is normally found at index 0.
        for (int i = 0; i < rllbox.getChildCount(); i++) {
            if (rllbox.getChildAt(i).getTag() == null ||
                    (rllbox.getChildAt(i).getTag() != null && !rllbox.getChildAt(i).getTag().equals(CORNER_TAG_KEY))) {
                return (TextView) rllbox.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Deselects every chip except the given one and resets its text to the default grey; it
     * assumes every box has a chip.
     */
    public void clearOtherSelection(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5325, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RelativeLayout rllbox = (RelativeLayout) flowLayout.getChildAt(i);
            TextView item = findItemText(rllbox);
            if (v == item) {
                continue;
            }
            item.setSelected(false);
            item.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        }
    }

    /**
     * Every chip gets a fresh click handler that behaves like the one set in addAttributeItem;
     * each list entry is compared with attribute ids.
     */
    public void applyMutexAttrs(List<String> mutexAttrIds) {
        if (PatchProxy.proxy(new Object[]{mutexAttrIds}, this, changeQuickRedirect, false, 5326, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RelativeLayout rllbox = (RelativeLayout) flowLayout.getChildAt(i);
            TextView item = findItemText(rllbox);
            GoodsAttribute attribute = (GoodsAttribute) item.getTag();
            // An excluded chip loses its selection and turns light grey; a chip that is not
            // excluded and not selected gets back the default grey, and a selected one keeps its
            // red text.
            if (!mutexAttrIds.isEmpty() && mutexAttrIds.contains(attribute.getAttributeId())) {
                item.setSelected(false);
                item.setTextColor(ColorUtils.getColor2(R.color.grey_CCCCCC));
            } else if (!item.isSelected()) {
                item.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            }
            item.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 5332, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!v.isSelected()) {
                    v.setSelected(true);
                    item.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                    clearOtherSelection(item);
                    if (selectListener != null && v.getTag() instanceof GoodsAttribute) {
                        selectListener.onSelected((GoodsAttribute) v.getTag());
                    }
                }
            });
        }
        // If nothing is selected, select the first attribute that is not excluded
        if (getSelectAttributes().isEmpty()) {
            // Scans all chips but acts only while nothing is selected, so just the first chip that
            // is not excluded is selected; if every chip is excluded nothing is selected.
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                RelativeLayout rllbox = (RelativeLayout) flowLayout.getChildAt(i);
                TextView item = findItemText(rllbox);
                GoodsAttribute attribute = (GoodsAttribute) item.getTag();
                if (!mutexAttrIds.contains(attribute.getAttributeId()) && getSelectAttributes().isEmpty()) {
                    // Selects directly instead of through performClick, then notifies the listener
                    // itself.
                    item.setSelected(true);
                    item.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                    clearOtherSelection(item);
                    if (selectListener != null) {
                        selectListener.onSelected(attribute);
                    }
                }

            }
        }
    }

    public void setOnAttributeSelectListener(OnAttributeSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Stores the given list itself; addAttributeItem reads it while building chips, so set it
     * before bind.
     */
    public void setSelectAttributesMutexAttrs(List<String> mutexAttrs) {
        mutexAttrIds = mutexAttrs;
    }

    public boolean hasSelectedAttributes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5330, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Derived from the chips' current selected state, so it also sets selectAmount on selected
        // specs through getSelectAttributes.
        return !getSelectAttributes().isEmpty();

    }
}
