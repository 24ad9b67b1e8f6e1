/*
 * Horizontal row with a goods name, a price, an optional colored corner tag and a quantity
 * stepper, inflated from a layout whose child views are looked up once in the constructor. The add
 * and minus buttons change number by step within minLimit and maxLimit, but only when a listener
 * is set; the listener sees each change and can reject it, which rolls number back. refreshView
 * redraws the row from number: at zero it hides the minus button and the count and turns the texts
 * black_777777, otherwise it shows both and turns the texts red_e60012. setCornerTag styles the
 * tag from the colors carried in the tag.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.model.CornerTag;

public class SpecsGoodsViewV2 extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView nameText;
    public TextView priceText;
    public TextView specCornerTag;
    public LinearLayout specLayout;
    public TextView additionNumText;
    public ImageView minusButton;
    public ImageView addButton;

    /**
     * Inclusive upper bound checked by the add button; the default places no practical cap.
     */
    public int maxLimit = Integer.MAX_VALUE;
    /**
     * Inclusive lower bound checked by the minus button; setMinLimit can change it.
     */
    public int minLimit = 0;
    public int number = 0;
    /**
     * Amount each click adds or removes; it is set together with number through setNumberAndStep.
     */
    public int step = 1;
    /**
     * When false, clicks leave number unchanged and only report the current value to the listener
     * as both the old and the new value.
     */
    public boolean updateNumber = true;

    public NumberChangeListener numberChangeListener;

    public SpecsGoodsViewV2(Context context) {
        this(context, null);
    }

    public SpecsGoodsViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecsGoodsViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.view_addition_goods_number_v2, this);

        nameText = findViewById(R.id.name_text);
        priceText = findViewById(R.id.price_text);
        specLayout = findViewById(R.id.spec_Layout);
        specCornerTag = findViewById(R.id.spec_corner_tag);
        additionNumText = findViewById(R.id.addition_num);
        minusButton = findViewById(R.id.number_minus);
        addButton = findViewById(R.id.number_add);

        // Example: with number 0, step 1 and maxLimit 1, one click gives 1 and shows the minus
        // button; the next fails 2 <= 1 and calls onMaxLimitExceeded(1).
        addButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 840, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            if (number + step <= maxLimit) {
                if (updateNumber) {
                    // With updateNumber on but no listener set, a click changes nothing.
                    if (numberChangeListener != null) {
                        int oldNumber = number;
                        number += step;
                        // The view is refreshed before the listener runs, so the new count is
                        // already shown when the listener decides.
                        refreshView();
                        // roll back when the listener rejects the change
                        if (!numberChangeListener.onNumberIncrease(oldNumber, number)) {
                            // Subtracting step restores oldNumber only if the listener left number
                            // and step unchanged.
                            number -= step;
                            refreshView();
                        }
                    }
                } else {
                    if (numberChangeListener != null) {
                        // The click is reported with unchanged values, and the return value is
                        // ignored.
                        numberChangeListener.onNumberIncrease(number, number);
                    }
                }
            } else {
                if (numberChangeListener != null) {
                    numberChangeListener.onMaxLimitExceeded(maxLimit);
                }
            }
        });
        minusButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 839, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            // Example: with number 2, step 2 and minLimit 0, one click reaches 0 and hides the
            // minus button and the count; with minLimit 1 the check 0 >= 1 fails and
            // onMinLimitReached(1) is called.
            if (number - step >= minLimit) {
                if (updateNumber) {
                    if (numberChangeListener != null) {
                        int oldNumber = number;
                        number -= step;
                        refreshView();
                        // roll back when the listener rejects the change
                        if (!numberChangeListener.onNumberDecrease(oldNumber, number)) {
                            number += step;
                            refreshView();
                        }
                    }
                } else {
                    if (numberChangeListener != null) {
                        numberChangeListener.onNumberDecrease(number, number);
                    }
                }
            } else {
                if (numberChangeListener != null) {
                    numberChangeListener.onMinLimitReached(minLimit);
                }
            }
        });
    }

    public void setCornerTag(CornerTag tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 837, new Class[]{CornerTag.class},
                void.class).isSupported) {
            return;
        }
        // A null tag or empty content leaves the tag view's visibility and text as they were, so a
        // tag shown earlier stays shown.
        if (tag != null && !TextUtils.isEmpty(tag.content)) {
            specCornerTag.setVisibility(VISIBLE);
            String colorStrBg = tag.bgColor;
            String colorStrFont = tag.fontColor;
            // The cast requires the resource to inflate as a GradientDrawable; mutate gives this
            // view its own drawable state, so setColor below does not recolor other users of the
            // resource.
            GradientDrawable drawable = (GradientDrawable) getContext().getDrawable(R.drawable.bg_marking_text_icon_corner).mutate();
            specCornerTag.setBackground(drawable);
            specCornerTag.setText(tag.content);
            // Color.parseColor throws for a string it cannot parse, for example anything other
            // than forms such as #RRGGBB or #AARRGGBB.
            specCornerTag.setTextColor(Color.parseColor(colorStrFont));
            specCornerTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            // The horizontal padding is 4dp converted to pixels, while the vertical padding is 2
            // raw pixels.
            specCornerTag.setPadding(ScreenUtils.dpToPx(4), 2, ScreenUtils.dpToPx(4), 2);
            specCornerTag.setSingleLine();
            // The color is set after the drawable is attached; because it is the same instance,
            // the displayed background takes the new color.
            drawable.setColor(Color.parseColor(colorStrBg));
        }
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public int getNumber() {
        return number;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    /**
     * Sets both values without checking them against the limits or calling the listener, then
     * redraws.
     */
    public void setNumberAndStep(int number, int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(number), new Integer(step)}, this, changeQuickRedirect, false,
                835, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        this.number = number;
        this.step = step;
        refreshView();
    }

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }

    public void setNameAndPrice(String name, String price) {
        if (PatchProxy.proxy(new Object[]{name, price}, this, changeQuickRedirect, false, 836,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Both texts are reset to black_777777 whatever number is; a later refreshView turns them
        // red when number is above zero.
        nameText.setText(name);
        nameText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        priceText.setText(price);
        priceText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
    }

    public void setUpdateNumber(boolean updateNumber) {
        this.updateNumber = updateNumber;
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 838, new Class[0], void.class).isSupported) {
            return;
        }
        if (number > 0) {
            // The selected state follows number, and LinearLayout passes setSelected on to its
            // child views.
            setSelected(true);
            minusButton.setVisibility(VISIBLE);
            additionNumText.setVisibility(VISIBLE);
            nameText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
            priceText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
        } else {
            setSelected(false);
            // At zero the minus button disappears, so only the add button can be clicked until the
            // count rises again.
            minusButton.setVisibility(GONE);
            additionNumText.setVisibility(GONE);
            nameText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            priceText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        }
        if (additionNumText != null) {
            additionNumText.setText(String.valueOf(number));
        }
    }

    /**
     * The increase and decrease callbacks return false to reject a change the view has already
     * applied; the limit callbacks receive the bound that blocked the click.
     */
    public interface NumberChangeListener {
        boolean onNumberIncrease(int oldNum, int newNum);

        void onMaxLimitExceeded(int maxLimit);

        boolean onNumberDecrease(int oldNum, int newNum);

        void onMinLimitReached(int minLimit);
    }
}
