/*
 * A quantity stepper with minus and plus buttons around a number. Clicks check number against
 * minNumber and maxNumber, change it by step when updateNumber is true, report through
 * NumberChangeListener, and refreshText redraws the text. setState and setAddEnable switch the
 * view to unavailable looks by swapping the add icon and visibility, and getEnable reports the
 * result through the add button's enabled state.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;

public class GoodsNumberView extends LinearLayout {

    public GoodsNumberView(Context context) {
        this(context, null);
    }

    public GoodsNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inclusive bounds; the default maximum leaves only the lower bound in effect.
     */
    public int maxNumber = Integer.MAX_VALUE;
    public int minNumber = 0;
    public int number = 0;
    public int step = 1;

    /**
     * When false, clicks only notify the listener with equal old and new values, so the caller can
     * change the count itself through setNumberAndStep.
     */
    public boolean updateNumber = true;

    public ImageView addButton;
    public ImageView minusButton;
    public TextView numberText;

    public GoodsNumberView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.view_goods_number, this);
        numberText = findViewById(R.id.number_text);
        minusButton = findViewById(R.id.number_minus);
        addButton = findViewById(R.id.number_add);
        addButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The whole step must fit: with number 4, step 2 and maxNumber 5, 6 exceeds the
                // limit and onLimitReached(5) fires instead of stopping at 5.
                if (number + step <= maxNumber) {
                    if (updateNumber) {
                        int lastNumber = number;
                        number += step;
                        if (numberChangeListener != null) {
                            // The listener runs before refreshText, so getNumber already returns
                            // the new value while the text still shows the old one.
                            numberChangeListener.onIncrease(lastNumber, number);
                        }
                        refreshText();
                    } else {
                        if (numberChangeListener != null) {
                            numberChangeListener.onIncrease(number, number);
                        }
                    }
                } else {
                    if (numberChangeListener != null) {
                        numberChangeListener.onLimitReached(maxNumber);
                    }
                }
            }
        });
        minusButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Mirror of the add check: with number 1, step 1 and minNumber 0 the count drops
                // to 0 and refreshText hides the minus button and number.
                if (number - step >= minNumber) {
                    if (updateNumber) {
                        int lastNumber = number;
                        number -= step;
                        if (numberChangeListener != null) {
                            numberChangeListener.onDecrease(lastNumber, number);
                        }
                        refreshText();
                    } else {
                        if (numberChangeListener != null) {
                            numberChangeListener.onDecrease(number, number);
                        }
                    }
                } else {
                    if (numberChangeListener != null) {
                        numberChangeListener.onMinLimitReached(minNumber);
                    }
                }
            }
        });
    }

    /**
     * Maximum comes first, then minimum; the current number is not clamped to the new range.
     */
    public void setLimits(int maxNumber, int minNumber) {
        this.maxNumber = maxNumber;
        this.minNumber = minNumber;
    }

    private void refreshText() {
        numberText.setText(String.valueOf(number));
        // At zero only the add button stays visible.
        if (number == 0) {
            minusButton.setVisibility(GONE);
            numberText.setVisibility(GONE);
        } else {
            minusButton.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
        }
    }

    /**
     * isPark switches to an unavailable message and hides both buttons; otherwise it restores the
     * number style but leaves visibility and the add button as they were.
     */
    public void setState(int state, boolean isPark, boolean isLocDeliver) {
        LinearLayout.LayoutParams lp = (LayoutParams) numberText.getLayoutParams();
        if (isPark) {
            // state 1 shows cant_order; any other state shows cant_delivery.
            if (state == 1) {
                numberText.setText(R.string.cant_order);
            } else {
                numberText.setText(R.string.cant_delivery);
            }
            minusButton.setVisibility(GONE);
            numberText.setVisibility(VISIBLE);
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            numberText.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
            addButton.setEnabled(false);
            addButton.setImageResource(R.drawable.icon_number_sale_out);
            addButton.setVisibility(GONE);

            numberText.setLayoutParams(lp);
        } else {
            if (number > 0) {
                numberText.setText(String.valueOf(number));
            } else {
                // Zero shows blank text rather than 0.
                numberText.setText("");
            }
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            lp.rightMargin = ScreenUtils.dpToPx(0);
            numberText.setLayoutParams(lp);
            numberText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        }
    }

    public int getNumber() {
        return number;
    }

    /**
     * Sets both values without checking them against the limits, then redraws, so visibility
     * follows the new number.
     */
    public void setNumberAndStep(int number, int step) {
        this.number = number;
        this.step = step;
        refreshText();
    }

    public void setAddEnable(boolean enable) {
        addButton.setEnabled(enable);
        // Enabling shows the minus button and number even at zero, which refreshText would hide.
        if (enable) {
            addButton.setImageResource(R.drawable.icon_number_add);
            addButton.setVisibility(VISIBLE);
            minusButton.setVisibility(VISIBLE);
            numberText.setVisibility(VISIBLE);
        } else {
            // Disabling keeps the add button visible with the sold-out icon while hiding the rest.
            addButton.setImageResource(R.drawable.icon_number_sale_out);
            minusButton.setVisibility(GONE);
            numberText.setVisibility(GONE);
        }
    }

    /**
     * Reflects whichever of setState or setAddEnable last touched the add button.
     */
    public boolean getEnable() {
        return addButton.isEnabled();
    }

    public NumberChangeListener numberChangeListener;

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }

    public void setUpdateNumber(boolean updateNumber) {
        this.updateNumber = updateNumber;
    }

    public interface NumberChangeListener {
        void onIncrease(int lastNumber, int currentNumber);
        void onDecrease(int lastNumber, int currentNumber);
        void onLimitReached(int maxNumber);
        void onMinLimitReached(int minNumber);
    }
}
