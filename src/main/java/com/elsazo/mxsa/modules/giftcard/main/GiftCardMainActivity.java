/*
 * Hosts a two-tab pager with the tab strip bound to it: tab 0 comes from GiftCardMenuFragment and
 * tab 1 from MyGiftCardFragment. initFragment uses the views that initView finds, so it must run
 * after initView. Each resume checks a cache flag; when it is Boolean.TRUE, the flag is cleared
 * and the pager switches to tab 0.
 */
package com.elsazo.mxsa.modules.giftcard.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.giftcard.main.menu.GiftCardMenuFragment;
import com.elsazo.mxsa.modules.giftcard.main.my.MyGiftCardFragment;
import com.elsazo.service.ServiceLocator;
import com.google.android.material.tabs.TabLayout;

/**
 * Gift card main page: the buy-a-card menu (tab 0) and my cards (tab 1). A record page that asks
 * for the buy page leaves "jump_buy_card" in the cache; it is taken up when this page resumes.
 */
public class GiftCardMainActivity extends TitleActivity {

    /**
     * Assigned in initView and null before then.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_main;
    }

    @Override
    public String getPageName() {
        return "GiftCardMainPage";
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void initFragment() {
        recordPage("礼品卡");
        final String[] titles = {"购买礼品卡", "我的礼品卡"};
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible tab's fragment to RESUMED;
        // the other tab's fragment stays at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the cards fragment; since getCount returns 2,
                // that is position 1 only.
                return position == 0 ? GiftCardMenuFragment.newInstance() : MyGiftCardFragment.newInstance();
            }

            @Override
            public int getCount() {
                // The tab count follows the titles array, so adding a tab needs a new title and a
                // new getItem branch.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Once bound to the pager, the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        CacheService cacheService = ServiceLocator.getService(CacheService.class);
        // Boolean.TRUE.equals is false for null or any non-Boolean value, so a missing key does
        // nothing.
        if (Boolean.TRUE.equals(cacheService.getCache("jump_buy_card"))) {
            // Cleared before switching, so a later resume does not jump back to the buy tab.
            cacheService.clearKey("jump_buy_card");
            showBuyCardTab();
        }
    }

    public void showBuyCardTab() {
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
    }
}
