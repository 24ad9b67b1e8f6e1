/*
 * Hosts a tab strip and a swipeable pager of rights pages, one page per RightItem passed in the
 * launch Intent. start packs a copy of the list and the initial index into extras. initFragment
 * reads them back, picks the initial item, and wires tab taps and page swipes so that each one
 * moves the other. Back presses, activity results and right-action listeners are handed to the
 * fragment on the current page, so a web page can step back through its own history before the
 * screen closes. initFragment uses tabView and viewPager, so initView must have found them first.
 */
package com.elsazo.mxsa.modules.member.rights;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.JsInvoker;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.ScrollViewPager;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.rights.widget.RightsPagerAdapter;
import com.elsazo.mxsa.modules.member.rights.widget.RightsTabView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RightsActivity extends TitleActivity implements JsBridgeHost, RightsTabView.OnTabSelectedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 提交RightItem数组，用 serialize
    public List<RightItem> rights = new ArrayList<>();
    /**
     * Item whose page is shown. It is set from the launch position and then by each tab tap;
     * swipes only move the tab highlight and leave it unchanged.
     */
    public RightItem currentRight;

    public RightsTabView tabView;
    public ScrollViewPager viewPager;

    public RightsPagerAdapter pagerAdapter;

    /**
     * The list is copied into an ArrayList so it can travel as a Serializable extra. initFragment
     * reads position back with 0 as the default.
     */
    public static void start(Context context, List<RightItem> rights, int position) {
        if (PatchProxy.proxy(new Object[]{context, rights, Integer.valueOf(position)}, null, changeQuickRedirect, true, 2926, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, RightsActivity.class);
        intent.putExtra("rights", new ArrayList<RightItem>(rights));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        tabView = findViewById(R.id.rights_tab);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 将专区信息和位置通过Intent传入，用于初始化数据和展示位置
        Serializable rights = getIntent().getSerializableExtra("rights");
        // A missing extra, or one that is not a List, closes the screen at once because there is
        // nothing to show.
        if (!(rights instanceof List)) {
            finish();
            return;
        }
        int initPosition = getIntent().getIntExtra("position", 0);
        try {
            // The cast is unchecked, so elements of the wrong type only fail when they are read;
            // that ClassCastException lands in the catch below.
            List<RightItem> list = (List<RightItem>) rights;
            this.rights.clear();
            this.rights.addAll(list);
            // Only indexes past the end are reset. An index equal to size, a negative index or an
            // empty list still makes get throw, and the catch then finishes the activity. Example:
            // with 3 items, position 5 becomes 0, while position 3 throws.
            if (initPosition > this.rights.size()) {
                // 默认取第一个
                initPosition = 0;
            }
            this.currentRight = this.rights.get(initPosition);
            // Passes this activity as the listener, so tab taps come back through onTabSelected.
            tabView.setTabs(this.rights, currentRight, RightsActivity.this);
            // 根据所选，加载数据
            pagerAdapter = new RightsPagerAdapter(getSupportFragmentManager(), this.rights);
            // Keeps up to three pages on each side of the current one alive, so nearby web pages
            // are not rebuilt on every swipe.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            // 绑定viewPager与所选位置
            viewPager.setCurrentItem(this.rights.indexOf(currentRight));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Maps the swiped-to index back to its item so the tab strip highlight follows
                    // the pager.
                    tabView.setSelectedItem(RightsActivity.this.rights.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            viewPager.setScrollble(true);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean useWhiteBackIcon() {
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onTabSelected(RightItem item, RightItem last) {
        if (PatchProxy.proxy(new Object[]{item, last}, this, changeQuickRedirect, false, 2929, new Class[]{RightItem.class, RightItem.class}, Void.TYPE).isSupported) {
            return;
        }
        currentRight = item;
        // The adapter maps the item to its page. If the page changes, the pager's onPageSelected
        // then calls setSelectedItem on the tab strip again.
        viewPager.setCurrentItem(pagerAdapter.indexOfItem(item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rights_detail;
    }

    @Override
    public String getPageName() {
        return "RightsPage";
    }

    /**
     * This method and the three empty ones after it make the activity ignore JsBridgeHost requests
     * for title, divider, progress, right-action text and refresh.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setDividerVisible(boolean visible) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void setRightAction(String title, String titleColor, String icon) {
    }

    @Override
    public void refresh() {
    }

    /**
     * The current web page first steps back through its own history, and the default back handling
     * runs only when it has none left.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            // When the current page is not a RightsWebFragment, neither branch runs and the press
            // is consumed without closing.
            if (fragment instanceof RightsWebFragment) {
                RightsWebFragment webFragment = (RightsWebFragment) fragment;
                if (webFragment.canGoBack()) {
                    webFragment.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 2931, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 向Web抛onActivityResult
        try {
            // Hands the result to whichever fragment is on the current page. A null fragment
            // throws here, and that exception is only reported.
            Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * 右侧操作
     *
     * @param onClickListener 外部设置的点击事件
     */
    @Override
    public void setRightActionListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 2932, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a current-page fragment that implements JsBridgeHost receives the listener;
        // otherwise the call does nothing.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment instanceof JsBridgeHost) {
            ((JsBridgeHost) fragment).setRightActionListener(onClickListener);
        }
    }

    @Override
    public JsInvoker getJsInvoker() {
        // Returns null because the activity has no invoker of its own; the web fragment offers its
        // WebView instead.
        return null;
    }
}
