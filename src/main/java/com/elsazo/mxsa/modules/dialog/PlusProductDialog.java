/*
 * Lets the user pick add-on products from a swipeable card pager before confirming.
 * configureDialog registers this dialog in CacheService, loads the PlusMarketingInfo cached under
 * "plus_marketing_info", and feeds its products to the pager adapter; with nothing cached, the
 * dialog dismisses itself. The select, remove and add callbacks change productAmount on the shared
 * product objects and keep the confirm button and the "已选" summary in step with getProductTotal.
 * Confirm goes through only when checkAllChosen passes, and then hands marketingInfo to the
 * PlusMarketingCallback; close calls onLoadFinished instead.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.dialog.view.PlusCardView;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.adapter.PlusCardPagerAdapter;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.contact.PlusMarketingCallback;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.contact.PlusProductCallback;
import com.elsazo.service.ServiceLocator;

import java.util.List;

public class PlusProductDialog extends BaseActionDialog implements PlusProductCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView closeIcon;
    public TouchCallbackViewPager pager;
    public PagerDotView dotNavigation;
    public TextView allProductDesc;
    public PlusCardPagerAdapter adapter;

    /**
     * Must be set through setConfirmListener before either button is tapped, because both click
     * handlers call it without a null check.
     */
    public PlusMarketingCallback actionListener;

    // 首次打开位置
    public int position;

    public TextView confirmButton;

    /**
     * Replaced by the cached instance in configureDialog, so the products, their amounts and the
     * order limit all come from the cache.
     */
    public PlusMarketingInfo marketingInfo = new PlusMarketingInfo();

    /**
     * configureDialog stores this dialog in CacheService under this key.
     */
    public static final String CACHE_KEY_PLUS_LISTENER = "on_plus_listener_key";

    public PlusProductDialog() {
    }

    public PlusProductDialog(int position) {
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_plus_product;
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1619, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(root);
        closeIcon = (ImageView) findViewById(R.id.close);
        pager = (TouchCallbackViewPager) findViewById(R.id.card_pager);
        dotNavigation = (PagerDotView) findViewById(R.id.dot);
        allProductDesc = (TextView) findViewById(R.id.all_product_desc);
        confirmButton = (TextView) findViewById(R.id.confirm);

        adapter = new PlusCardPagerAdapter();
        pager.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive instead of destroying them as
        // the user swipes.
        pager.setOffscreenPageLimit(10);
        pager.setClipToPadding(false);
        // A negative page margin, here 74 dp converted to pixels, pulls neighbouring cards inward
        // so they overlap the current one. With clipToPadding off, those cards stay visible in the
        // pager's padding.
        int paddingW = ScreenUtils.dpToPx(-74);
        pager.setPageMargin(paddingW);

    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    // Moves the dot indicator to the page the user swiped to.
                    dotNavigation.setSelectPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        confirmButton.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1631, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When some card still has an unchosen option, nothing happens beyond the toast shown
            // by checkAllChosen.
            if (checkAllChosen()) {
                // The callback receives marketingInfo after dealUploadPlusProduct(true) has run,
                // and the dialog closes only after the callback returns.
                marketingInfo.dealUploadPlusProduct(true);
                actionListener.onMarketingInfoLoaded(marketingInfo);
                PlusProductDialog.this.dismissAllowingStateLoss();
            }
        });


        closeIcon.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1630, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Closing passes false to dealUploadPlusProduct and calls onLoadFinished rather than
            // onMarketingInfoLoaded.
            marketingInfo.dealUploadPlusProduct(false);
            actionListener.onLoadFinished();
            PlusProductDialog.this.dismissAllowingStateLoss();
        });

    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saved before the cache read, so it happens even when the dialog then dismisses for lack
        // of data.
        ServiceLocator.get(CacheService.class).saveCache(CACHE_KEY_PLUS_LISTENER, this);

        PlusMarketingInfo info = (PlusMarketingInfo) ServiceLocator.get(CacheService.class).getCache("plus_marketing_info");
        marketingInfo = info;
        if (info != null) {
            adapter.setProducts(marketingInfo.products);
            adapter.notifyDataSetChanged();

            // The button is enabled and the summary shown only if some products already arrive
            // with a positive amount.
            if (getProductTotal() > 0) {
                confirmButton.setEnabled(true);
                allProductDesc.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setEnabled(false);
                allProductDesc.setVisibility(View.INVISIBLE);
            }

            // Opens on the page given to the constructor, or 0 for the no-argument constructor,
            // and points the dots at the same page.
            pager.setCurrentItem(position);
            updateDotNavigation(marketingInfo.products.size(), position);
        } else {
            // With no cached marketing info there is nothing to show, so the dialog closes itself.
            PlusProductDialog.this.dismissAllowingStateLoss();
        }

    }

    // 检查是否所有都服务项目都选了
    public boolean checkAllChosen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1627, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Walks every card in order and stops at the first one with a non-empty tip, showing that
        // tip. It returns true only when no card has a tip, which includes the case where the
        // adapter has no cards.
        List<PlusCardView> cardViews = adapter.getCardViews();
        for (PlusCardView v : cardViews) {
            if (!TextUtils.isEmpty(v.getNotChooseTip())) {
                ToastUtils.showSafely(v.getNotChooseTip());
                return false;
            }
        }
        return true;
    }

    public void setConfirmListener(PlusMarketingCallback actionListener) {
        this.actionListener = actionListener;
    }

    public void updateDotNavigation(int total, int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{total, selectedIndex}, this, changeQuickRedirect, false, 1622, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dotNavigation.setDotCount(total);
        dotNavigation.setSelectPosition(selectedIndex);
    }

    @Override
    public void onRemoveProduct(PlusMarketingInfo.PlusProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 1623, new Class[]{PlusMarketingInfo.PlusProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decrements the amount by one. The button is disabled and the summary hidden only once
        // the total across all products reaches 0, but the summary text is refreshed either way.
        product.productAmount -= 1;
        if (getProductTotal() == 0) {
            confirmButton.setEnabled(false);
            allProductDesc.setVisibility(View.INVISIBLE);
        }
        allProductDesc.setText("已选：" + marketingInfo.getPlusProductDesc());
    }

    @Override
    public void onAddProduct(PlusMarketingInfo.PlusProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 1625, new Class[]{PlusMarketingInfo.PlusProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Changes no amount; it only rebuilds the summary text from the current amounts.
        allProductDesc.setText("已选：" + marketingInfo.getPlusProductDesc());
    }

    @Override
    public void onSelectProduct(PlusMarketingInfo.PlusProduct product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 1624, new Class[]{PlusMarketingInfo.PlusProduct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with amounts 0 and 0, selecting the first product gives 1. The total of 1 then
        // enables confirm and shows "已选：" followed by getPlusProductDesc().
        product.productAmount += 1;
        if (getProductTotal() > 0) {
            confirmButton.setEnabled(true);
            allProductDesc.setVisibility(View.VISIBLE);
            allProductDesc.setText("已选：" + marketingInfo.getPlusProductDesc());
        }
    }

    @Override
    public boolean isProductChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1626, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only on an exact match, for example a limit of 3 with amounts 1 and 2.
        return getProductTotal() == marketingInfo.orderLimitTotal;
    }


    /**
     * Sums productAmount over marketingInfo.products, skipping zero and negative amounts; for
     * example, amounts 2, 0 and -1 give 2. It walks the list directly, so marketingInfo must
     * already be loaded.
     */
    public int getProductTotal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1628, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;
        for (PlusMarketingInfo.PlusProduct plusProduct : marketingInfo.products) {
            if (plusProduct.productAmount > 0) {
                count += plusProduct.productAmount;
            }
        }
        return count;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with orderLimitTotal 5 the toast reads "每单最多加购5件".
        ToastUtils.showSafely("每单最多加购" + marketingInfo.orderLimitTotal + "件");
    }
}
