/*
 * Runs a two-tab exchange screen: a ViewPager2 backed by ExchangeTabAdapter shows coupon codes at
 * page 0 and gift cards at page 1, and a custom header of two labels with underline bars is kept
 * in step with it. initData attaches listeners to the views and pager that initView looks up, so
 * initView must have run first. Header taps restyle the header and move the pager, the pager
 * callback repeats that styling on page changes, and onResume can jump straight to the card page
 * from an intent extra.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;

/**
 * 兑换中心
 */
public class ExchangeCenterActivity extends TitleActivity {


    public ExchangeTabAdapter pagerAdapter;

    public TextView couponText;
    public TextView cardText;
    public View couponBar;
    public View cardBar;

    public ConstraintLayout couponLayout;
    public ConstraintLayout cardLayout;

    public ViewPager2 viewPager;

    @Override
    public String getPageName() {
        return "ExchangeCenter";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_center;
    }

    @Override
    public void initFragment() {
        recordPage("兑换中心");
    }

    @Override
    public void initData() {
        super.initData();
        // Each tap styles the header before moving the pager, so the header changes at once; the
        // page callback below applies the same styling again when the page actually changes.
        couponLayout.setOnClickListener(view -> {
            showCouponTab();
            viewPager.setCurrentItem(0);
        });
        cardLayout.setOnClickListener(view -> {
            showCardTab();
            viewPager.setCurrentItem(1);
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled, matching the two items the adapter reports.
                if (position == 0){
                    selectCouponTab(ExchangeCenterActivity.this);
                } else if (position == 1) {
                    selectCardTab(ExchangeCenterActivity.this);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        couponLayout = findViewById(R.id.exchange_coupon);
        cardLayout = findViewById(R.id.exchange_card);
        couponText = findViewById(R.id.exchange_coupon_str);
        cardText = findViewById(R.id.exchange_card_str);
        couponBar = findViewById(R.id.exchange_coupon_bar);
        cardBar = findViewById(R.id.my_card_bar);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new ExchangeTabAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so the page only changes through setCurrentItem calls from the
        // header taps and onResume.
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The extra defaults to 0, which leaves the current tab as it is; only the value 2 selects
        // the card page at index 1. This runs on every resume, so coming back to an activity
        // started with 2 switches to the card tab again even after the user picked coupons.
        int tabNumber = getIntent().getIntExtra("tab_number", 0);
        if (tabNumber == 2) {
            showCardTab();
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Static forwarders used by the anonymous page callback to reach the instance styling methods.
     */
    private static void selectCouponTab(ExchangeCenterActivity activity) {
        activity.showCouponTab();
    }

    private static void selectCardTab(ExchangeCenterActivity activity) {
        activity.showCardTab();
    }

    /**
     * Makes the coupon label bold and dark with its bar visible, and resets the card label to
     * normal weight, lighter colour and hidden bar; showCardTab is the exact mirror, so styling
     * changes must be made in both.
     */
    private void showCouponTab() {
        couponText.setTypeface(Typeface.DEFAULT_BOLD);
        couponText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        couponBar.setVisibility(View.VISIBLE);
        cardText.setTypeface(Typeface.DEFAULT);
        cardText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        cardBar.setVisibility(View.GONE);
    }

    private void showCardTab() {
        cardText.setTypeface(Typeface.DEFAULT_BOLD);
        cardText.setTextColor(ColorUtils.getColor2(R.color.black_333333));
        cardBar.setVisibility(View.VISIBLE);
        couponText.setTypeface(Typeface.DEFAULT);
        couponText.setTextColor(ColorUtils.getColor2(R.color.black_777777));
        couponBar.setVisibility(View.GONE);
    }

}
