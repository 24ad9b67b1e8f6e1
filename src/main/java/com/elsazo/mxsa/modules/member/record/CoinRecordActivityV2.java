/*
 * Hosts three record tabs above a pager, one page per tab. initView wraps the three tab layouts
 * with ids 0, 1 and 2. initFragment registers this activity as each tab's listener, builds the
 * pager adapter from tabIds and opens page 0. Tab callbacks and page changes both end in
 * onTabSelected, which moves the pager to the tab's page and lets each tab update its selected
 * look. The ids given to the tabs must match the entries of tabIds, since that list maps page
 * indexes to tab ids.
 */
package com.elsazo.mxsa.modules.member.record;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.ScrollViewPager;
import com.elsazo.mxsa.modules.member.record.adapter.RecordPagerAdapter;
import com.elsazo.mxsa.modules.member.record.tab.RecordTabItem;
import com.elsazo.mxsa.modules.order.manage.tab.TabItemView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/magicshop/coindetail")
public class CoinRecordActivityV2 extends TitleActivity implements TabItemView.TabSelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScrollViewPager viewPager;
    public List<RecordTabItem> tabs = new ArrayList<>();
    public List<Integer> tabIds = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 2867, new Class[]{Bundle.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "CoinRecordPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_record_v2;
    }

    @Override
    public void initView() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2868, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        super.initView();
        viewPager = findViewById(R.id.viewpager);

        // The last argument is the tab id, matching the entries later added to tabIds.
        tabs.add(new RecordTabItem(findViewById(R.id.tab_1_layout), findViewById(R.id.tab_1), findViewById(R.id.tab_1_sign), 0));
        tabs.add(new RecordTabItem(findViewById(R.id.tab_2_layout), findViewById(R.id.tab_2), findViewById(R.id.tab_2_sign), 1));
        tabs.add(new RecordTabItem(findViewById(R.id.tab_3_layout), findViewById(R.id.tab_3), findViewById(R.id.tab_3_sign), 2));
    }

    @Override
    public void initFragment() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 2869, new Class[0], Void.TYPE);
        if (result.isSupported) {
            return;
        }
        recordPage(StringUtils.getStringFromResource(R.string.point_value_detail));
        for (RecordTabItem tab : tabs) {
            tab.setListener(this);
        }
        // The index in tabIds is the page index and the value is the tab id; here they coincide,
        // so page 1 shows tab id 1.
        tabIds.add(0);
        tabIds.add(1);
        tabIds.add(2);
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), tabIds);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setScrollble(false);
        // Sends each page change to onTabSelected so the tabs follow the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, redirect, false, 2871, new Class[]{int.class}, Void.TYPE);
                if (result.isSupported) {
                    return;
                }
                onTabSelected(tabIds.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * A linear search maps the tab id to its page index, so id 2 goes to page 2. An id missing
     * from tabIds leaves the page as it is but still goes to each tab's applySelection.
     */
    @Override
    public void onTabSelected(int tabId) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabId}, this, redirect, false, 2870, new Class[]{int.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        for (int ii = 0; ii < tabIds.size(); ii++) {
            if (tabId == tabIds.get(ii)) {
                // Selecting page 2 fires onPageSelected, which calls back here with id 2. The
                // nested setCurrentItem(2) finds page 2 already current, and ViewPager returns
                // without firing again, so the round trip stops after one nested call.
                viewPager.setCurrentItem(ii);
            }
        }

        for (RecordTabItem tab : tabs) {
            tab.applySelection(tabId);
        }
    }
}
