/*
 * A counter widget with a name label, a count badge, and plus and minus buttons; each click moves
 * the count by a step within a range and reports the change through NumberChangeListener. Both
 * button listeners read and write the shared number, step and limits, and call refreshView after
 * each change so the icons, colors and badge match the new count. When updateNumber is false,
 * clicks do not change the count and only notify the listener. Callers set the start value with
 * setNumberAndStep and must call refreshView themselves to show it.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.ClickThrottleHelper;

public class AdditionGoodsView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView numImage;
    private TextView additionNumText;
    private TextView nameText;
    private ImageView addButton;
    private ImageView minusButton;
    /**
     * Upper bound checked on each plus click; it starts at Integer.MAX_VALUE and setMaxLimit
     * changes it.
     */
    private int maxLimit = Integer.MAX_VALUE;
    /**
     * Lower bound checked on each minus click; this class has no setter for it, so it stays 0
     * here.
     */
    private int minLimit = 0;
    private int number = 0;
    private int step = 1;
    private NumberChangeListener numberChangeListener;
    /**
     * When false, clicks leave number and the view unchanged and pass the current value as both
     * arguments to the listener.
     */
    private boolean updateNumber = true;

    public AdditionGoodsView(Context context) {
        this(context, null);
    }

    public AdditionGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdditionGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null and the listener setup would fail.
        inflate(context, R.layout.view_addition_goods_number, this);
        nameText = findViewById(R.id.name_text);
        additionNumText = findViewById(R.id.addition_num);

        numImage = findViewById(R.id.num_img);
        minusButton = findViewById(R.id.number_minus);
        addButton = findViewById(R.id.number_add);

        // This listener is built with 300L, while the minus listener uses DebounceClickListener's
        // default constructor, so the two buttons can filter repeated clicks differently.
        addButton.setOnClickListener(new DebounceClickListener(300L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View v) {
                // When the patch proxy reports the call as supported, the patched code handles the
                // click and the body below is skipped.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 750, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A step may land exactly on maxLimit: with number 2, step 1 and max 3, the click
                // sets 3 and reports (2, 3); the next click sees 4 > 3 and reports
                // onMaxLimitExceeded(3).
                if (number + step <= maxLimit) {
                    if (updateNumber) {
                        int preNumber = number;
                        number += step;
                        refreshView();
                        if (numberChangeListener != null) {
                            numberChangeListener.onNumberIncreased(preNumber, number);
                        }
                    } else {
                        // Nothing else changes number on this path, so a caller that keeps the
                        // count must store it through setNumberAndStep and call refreshView.
                        if (numberChangeListener != null) {
                            numberChangeListener.onNumberIncreased(number, number);
                        }
                    }
                } else {
                    if (numberChangeListener != null) {
                        numberChangeListener.onMaxLimitExceeded(maxLimit);
                    }
                }
            }
            @Override
            public void onFastClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks filtered out by the debounce show a toast only when the shared
                // ClickThrottleHelper allows it, so a burst of fast clicks does not show a burst
                // of toasts.
                if (ClickThrottleHelper.getInstance().canShowToast()) {
                    ToastUtils.show("操作太快啦");
                }
            }
        });

        minusButton.setOnClickListener(new DebounceClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 752, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With number 1, step 1 and minLimit 0, the click sets 0, reports (1, 0) and
                // switches the view to its empty state; the next click sees -1 < 0 and reports
                // onMinLimitReached(0).
                if (number - step >= minLimit) {

                    if (updateNumber) {
                        int preNumber = number;
                        number -= step;
                        refreshView();
                        if (numberChangeListener != null) {
                            numberChangeListener.onNumberDecreased(preNumber, number);
                        }
                    } else {
                        if (numberChangeListener != null) {
                            numberChangeListener.onNumberDecreased(number, number);
                        }
                    }

                } else {
                    if (numberChangeListener != null) {
                        numberChangeListener.onMinLimitReached(minLimit);
                    }
                }
            }
            @Override
            public void onFastClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 753, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ClickThrottleHelper.getInstance().canShowToast()) {
                    ToastUtils.show("操作太快啦");
                }
            }
        });
    }

    /**
     * Stores both values without checking them against the limits and without redrawing; call
     * refreshView afterwards to show the new count.
     */
    public void setNumberAndStep(int number, int step) {
        this.number = number;
        this.step = step;
    }

    public int getNumber() {
        return number;
    }

    public void setUpdateNumber(boolean isUpdate) {
        updateNumber = isUpdate;
    }

    public void setMaxLimit(int max) {
        this.maxLimit = max;
    }

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }

    /**
     * Always sets the gray color, even when number is positive, so calling this after refreshView
     * hides the red "selected" color until refreshView runs again.
     */
    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        nameText.setText(text);
        nameText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any count above zero shows the badge, marks the view selected and uses the red color and
        // active minus icon; zero or a negative count hides the badge and uses the gray and
        // disabled icons.
        if (number>0) {
            numImage.setVisibility(VISIBLE);
            additionNumText.setVisibility(VISIBLE);
            setSelected(true);
            nameText.setTextColor(ColorUtils.getColor2(R.color.red_FF0F4B));
            addButton.setImageResource(R.drawable.icon_number_add);
            minusButton.setImageResource(R.drawable.icon_number_minus_alive);
        } else {
            numImage.setVisibility(GONE);
            additionNumText.setVisibility(GONE);
            setSelected(false);
            nameText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            addButton.setImageResource(R.drawable.icon_number_add_disable);
            minusButton.setImageResource(R.drawable.icon_number_minus);
        }
        if (additionNumText != null ) {
            additionNumText.setText(String.valueOf(number));
        }
    }

    /**
     * Increase and decrease calls receive the old and new count; the limit calls receive the bound
     * that stopped the click.
     */
    public interface NumberChangeListener {
        void onMaxLimitExceeded(int maxLimit);

        void onNumberDecreased(int preNumber, int number);

        void onMinLimitReached(int minLimit);

        void onNumberIncreased(int preNumber, int number);
    }
}
