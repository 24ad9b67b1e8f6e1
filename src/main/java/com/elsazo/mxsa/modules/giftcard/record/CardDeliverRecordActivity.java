/*
 * Shows the gift card give-away records as four swipeable tabs. A ViewPager holds one record
 * fragment per tab, and a TabLayout takes its labels from the same titles array. The views are
 * bound in initView, and initFragment then builds the pager from them, so initView has to run
 * first.
 */
package com.elsazo.mxsa.modules.giftcard.record;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.giftcard.record.fragment.ExchangedGiftCardFragment;
import com.elsazo.mxsa.modules.giftcard.record.fragment.GiftCardRecordFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Gift card give-away records in four tabs: cards sent (the receiver is shown), cards received
 * (the sender is shown), gifts still being sent (cancelable) and cards exchanged by code.
 */
public class CardDeliverRecordActivity extends TitleActivity {

    /**
     * Bound in initView; TabLayout mirrors the pager's pages and follows its selection.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_deliver_record;
    }

    @Override
    public String getPageName() {
        return "CardDeliverRecordPage";
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void initFragment() {
        recordPage("收赠记录");
        // The order of these titles must match the positions in getItem, and the length of this
        // array is the page count, so adding a tab means changing both places.
        final String[] titles = {"已送出", "已收到", "赠送中", "已兑换"};
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab's fragment reaches
        // RESUMED; the other fragments stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return GiftCardRecordFragment.newInstance(GiftCardRecordFragment.TYPE_RECEIVER);
                    case 1:
                        return GiftCardRecordFragment.newInstance(GiftCardRecordFragment.TYPE_SENDER);
                    case 2:
                        return GiftCardRecordFragment.newInstance(GiftCardRecordFragment.TYPE_CANCELABLE);
                    // Catches position 3, the last tab.
                    default:
                        return ExchangedGiftCardFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The limit of 3 keeps all four pages alive next to the current one, so switching tabs
        // never rebuilds a page.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates one tab per page and uses getPageTitle for its label.
        tabLayout.setupWithViewPager(viewPager);
    }
}
