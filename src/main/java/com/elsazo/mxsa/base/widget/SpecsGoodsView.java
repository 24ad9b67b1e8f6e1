/*
 * Horizontal row with a goods name, a price and a quantity stepper; it is inflated from a layout,
 * and its child views are looked up once in the constructor. The add and minus buttons change
 * number by step within minLimit and maxLimit, but only when a listener is set. The listener is
 * told of each change and can reject it, which rolls number back. refreshView redraws the row from
 * number: above zero it shows the count area with red_e60012 text, otherwise it hides the count
 * area and uses black_777777 text. setNumberAndStep sets the count from outside and redraws.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;

public class SpecsGoodsView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView nameText;
    public TextView priceText;
    public LinearLayout specLayout;
    public RelativeLayout additionNumLayout;
    public TextView additionNumText;
    public ImageView minusButton;
    public ImageView addButton;

    /**
     * Inclusive upper bound checked by the add button; the default places no practical cap.
     */
    public int maxLimit = Integer.MAX_VALUE;
    /**
     * Inclusive lower bound checked by the minus button; this class has no setter for it.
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

    public SpecsGoodsView(Context context) {
        this(context, null);
    }

    public SpecsGoodsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecsGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.view_addition_goods_number, this);

        nameText = findViewById(R.id.name_text);
        priceText = findViewById(R.id.price_text);
        specLayout = findViewById(R.id.spec_Layout);
        additionNumLayout = findViewById(R.id.addition_num_layout);
        additionNumText = findViewById(R.id.addition_num);
        minusButton = findViewById(R.id.number_minus);
        addButton = findViewById(R.id.number_add);

        // Example: with number 2, step 2 and maxLimit 5, one click gives 4; the next fails 6 <= 5
        // and calls onMaxLimitExceeded(5) instead.
        addButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 834, new Class[]{View.class},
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
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 833, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            // Example: with number 1, step 1 and minLimit 0, one click reaches 0 and hides the
            // count; a second fails -1 >= 0 and calls onMinLimitReached(0).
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

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Sets both values without checking them against the limits or calling the listener, then
     * redraws.
     */
    public void setNumberAndStep(int number, int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(number), new Integer(step)}, this, changeQuickRedirect, false,
                830, new Class[]{int.class, int.class}, void.class).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{name, price}, this, changeQuickRedirect, false, 831,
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], void.class).isSupported) {
            return;
        }
        if (number > 0) {
            additionNumLayout.setVisibility(VISIBLE);
            // The selected state follows number, and LinearLayout passes setSelected on to its
            // child views.
            setSelected(true);
            nameText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
            priceText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
        } else {
            additionNumLayout.setVisibility(GONE);
            setSelected(false);
            nameText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            priceText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        }
        // The button icons are set to the same resources on every refresh.
        addButton.setImageResource(R.drawable.icon_number_add);
        minusButton.setImageResource(R.drawable.icon_number_minus);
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
