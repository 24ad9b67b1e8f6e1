/*
 * Shows one product as a quick-order page and lets the user pick specs, attributes and a quantity,
 * then place the order. The product comes in through the intent extra and is handed to a goods
 * presenter, which fills the adapter list (showSpecGroups), pushes unit prices (updatePrice) and
 * marks spec choices (selectSpecValue). The quantity view multiplies the unit price into the shown
 * total. The confirm button checks the attribute selection and the nearest shop's status, then
 * asks the order presenter to place the order, which answers through submitOrder, openPayPage or
 * onCreateOrderFailed. The attribute view is shared through CacheService under ATTRIBUTE_VIEW_KEY.
 * initFragment needs the views found in initView, and the click handlers set in initData use the
 * presenters created in initListener.
 */
package com.elsazo.mxsa.modules.order.quickorder;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.VibratorUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.common.widget.ShadowListener;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.quickorder.contact.goods.GoodsPresenter;
import com.elsazo.mxsa.modules.order.quickorder.contact.goods.GoodsPresenter2;
import com.elsazo.mxsa.modules.order.quickorder.contact.goods.GoodsView;
import com.elsazo.mxsa.modules.order.quickorder.contact.order.OrderPresenter;
import com.elsazo.mxsa.modules.order.quickorder.contact.order.OrderPresenter2;
import com.elsazo.mxsa.modules.order.quickorder.contact.order.OrderView;
import com.elsazo.mxsa.modules.order.quickorder.delegate.GoodsAttributeDelegate;
import com.elsazo.mxsa.modules.order.quickorder.delegate.GoodsDelegate;
import com.elsazo.mxsa.modules.order.quickorder.delegate.ShopLocationDelegate;
import com.elsazo.mxsa.modules.order.quickorder.model.ProductItem2;
import com.elsazo.mxsa.modules.order.quickorder.model.SpecValueItem;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 极速点单
 */
@Deprecated
public class QuickOrderActivity extends BaseActivity
        implements GoodsPresenter, OrderPresenter, ShadowListener, OnItemEventListener {

    /**
     * Intent extra key: start() stores the product under it and initFragment reads it back as a
     * Serializable.
     */
    public static final String GOODS_ITEM_KEY = "key_goods_item";

    /**
     * CacheService key for the shared GoodsAttributeView; it is read on confirm, on item events
     * and at submit, and cleared in onDestroy.
     */
    public static final String ATTRIBUTE_VIEW_KEY = "key_attribute_view";

    public TextView totalPriceView;

    public TextView confirmButton;

    public GoodsNumberView goodsNumberView;

    public RecyclerView recyclerView;

    public LoadingFrame loadingFrame;

    /**
     * The adapter holds this same list, so showSpecGroups replaces its contents in place instead
     * of assigning a new list.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public MxbcProduct product;

    public GoodsView goodsPresenter;

    public OrderView orderPresenter;

    public MultiItemAdapter adapter;

    /**
     * Unit price for one item, in the integer units PriceUtils formats; totals are this times the
     * quantity.
     */
    public int finalPrice;

    public int originalPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onekey_order;
    }

    @Override
    public String getPageName() {
        return "QuickOrderPage";
    }

    @Override
    public void initView() {
        totalPriceView = findViewById(R.id.onekey_total_price);
        confirmButton = findViewById(R.id.onekey_order_confirm);
        goodsNumberView = findViewById(R.id.onepass_goods_number);
        // The quantity cannot go below 1; trying to do so calls onMinLimitReached.
        goodsNumberView.setLimits(Integer.MAX_VALUE, 1);
        goodsNumberView.setNumberAndStep(1, 1);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void initFragment() {
        product = (MxbcProduct) getIntent().getSerializableExtra(GOODS_ITEM_KEY);
        // Later steps dereference product, so with no extra the page closes at once.
        if (product == null) {
            finish();
            return;
        }
        // Seeds the unit prices from the product until the presenter sends updated ones through
        // updatePrice.
        finalPrice = product.getFinalPrice();
        originalPrice = product.getOriginalPrice();
        adapter = new MultiItemAdapter(this, items)
                .registerItemType(new GoodsDelegate())
                .registerItemType(new GoodsAttributeDelegate())
                .registerItemType(new ShopLocationDelegate())
        ;
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Shows the total for the starting quantity of 1.
        updateTotalPrice(finalPrice, originalPrice);
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(v -> {
            final GoodsAttributeView attributeView = getAttributeView();
            // A null attribute view means nothing has to be chosen, so the check is skipped.
            if (attributeView != null && !attributeView.isAllSelected()) {
                ToastUtils.showResource(R.string.choose_all_goods_attribute_tip);
                return;
            }
            // 未到营业时间点击无效
            ShopInfo shopInfo = ServiceLocator.getService(ShopService.class).getNearestShop();
            // Status values 2 and 3 each block the order with their own toast; if no nearest shop
            // is found, the order goes ahead.
            if (shopInfo != null && ShopStatusHelper.getStatus(shopInfo) == 2) {
                ToastUtils.showSafely("未到营业时间");
                return;
            }
            // 暂停接单 - 展示toast
            if (shopInfo != null && ShopStatusHelper.getStatus(shopInfo) == 3) {
                ToastUtils.showSafely("门店繁忙，暂停接单");
                return;
            }
            orderPresenter.placeOrder();
            // Disabled so repeated taps cannot start a second order; onCreateOrderFailed enables it
            // again when creating the order fails.
            confirmButton.setEnabled(false);
            // The click event is tagged with the product's spuId.
            EventTracker.trackEvent(this, new ClickEventBuilder("quick_order")
                    .setZone("一键下单")
                    .setContent(product.getSpuId()));
        });
        goodsNumberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onIncrease(int increaseNum, int number) {
                // 数量变化时
                if (finalPrice > 0 && originalPrice > 0 && number > 0) {
                    updateTotalPrice(finalPrice * number, originalPrice * number);
                }
            }

            @Override
            public void onDecrease(int decreaseNum, int number) {
                // 数量变化时
                if (finalPrice > 0 && originalPrice > 0 && number > 0) {
                    updateTotalPrice(finalPrice * number, originalPrice * number);
                }
            }

            @Override
            public void onMinLimitReached(int minNum) {
                // A 30 ms vibration plus a toast when the user tries to go below 1.
                VibratorUtils.vibrate(QuickOrderActivity.this, 30L);
                ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.reach_min_product_count));
            }

            // The upper limit is Integer.MAX_VALUE, so nothing is done here.
            @Override
            public void onLimitReached(int limitNum) {

            }
        });
        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });
        // An empty listener makes the content area clickable, so taps on it are consumed there
        // instead of reaching the views beneath.
        findViewById(R.id.content).setOnClickListener(v -> {});
    }

    @Override
    public void initListener() {
        goodsPresenter = new GoodsPresenter2();
        // Each presenter is attached before use so its callbacks reach this activity; the product
        // is given to the goods presenter right after.
        goodsPresenter.attachView(this);
        goodsPresenter.setProduct(product);
        orderPresenter = new OrderPresenter2();
        orderPresenter.attachView(this);
    }

    @Override
    public void updatePrice(int finalPrice, int originalPrice) {
        // Stores the new unit prices so later quantity changes use them.
        this.finalPrice = finalPrice;
        this.originalPrice = originalPrice;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ProductItem2) {
                ((ProductItem2) items.get(i)).setFinalPrice(finalPrice);
                ((ProductItem2) items.get(i)).setOriginalPrice(originalPrice);
                adapter.notifyItemChanged(i);
                // Only the first ProductItem2 in the list is updated.
                break;
            }
        }
        // Recomputes the total with the current quantity, e.g. unit 1500 at quantity 2 gives 3000.
        updateTotalPrice(finalPrice * goodsNumberView.getNumber(), originalPrice * goodsNumberView.getNumber());
    }

    private void updateTotalPrice(int finalPrice, int originalPrice) {
        // Renders the final total into totalPriceView through PriceUtils.
        PriceUtils.setPriceSmallCents(totalPriceView, finalPrice, 6);
    }

    @Override
    public void showSpecGroups(List<ItemInfo> items) {
        // A null list leaves the current items and selection untouched.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
            // Replacing the list drops the old spec items, so the presenter picks the SKU again,
            // keeping the shown selection and prices in line with the product.
            goodsPresenter.selectDefaultSku();
        }
    }

    @Override
    public void selectSpecValue(@org.jetbrains.annotations.NotNull MxbcProduct.SpecificationGroupListBean.SpecValueVosBean bean) {
        // Unlike updatePrice, this marks the bean on every SpecValueItem, not just the first.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SpecValueItem) {
                ((SpecValueItem) items.get(i)).setSelectedSpecValue(bean);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showLoading(String message) {
        // The dark loading state carries a message; onLoadingStart shows the normal state with no
        // text.
        loadingFrame.setLoadingText(message);
        loadingFrame.showDarkLoading();
    }

    @Override
    public void onLoadingStart() {
        loadingFrame.showNormalLoading();
    }

    @Override
    public void onFinish() {
        loadingFrame.reset();
    }

    @Override
    public void onSpecChanged(int specId, String valueId) {
        // The retry action clears the error and hands the same product to the goods presenter
        // again.
        loadingFrame.showNetworkError(v -> {
            loadingFrame.reset();
            goodsPresenter.setProduct(product);
        });
    }

    @Override
    public void openPayPage() {
        // The page closes after starting payment, so going back from the pay page does not return
        // here.
        OrderPayActivity.start(this);
        finish();
    }

    @Override
    public void submitOrder() {
        MxbcProduct goodsItem = goodsPresenter.getProduct();
        // With no product from the presenter, the submit stops silently.
        if (goodsItem == null) return;
        GoodsAttributeView attributeView = getAttributeView();
        // With no attribute view the item is added with no selected attributes.
        if (attributeView == null) {
            orderPresenter.addToOrder(goodsItem, new ArrayList<>(), Math.max(1, goodsNumberView.getNumber()));
        } else {
            List<GoodsAttribute> attributeList = attributeView.getSelectAttributes();
            // Clamps the quantity to at least 1, so 0 becomes 1.
            int number = Math.max(1, goodsNumberView.getNumber());
            orderPresenter.addToOrder(goodsItem, attributeList, number);
        }
    }

    @Override
    public void onCreateOrderFailed(int action, @org.jetbrains.annotations.Nullable String data) {
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.create_order_exception));
        // Re-enables confirm so the user can try again.
        confirmButton.setEnabled(true);
    }

    private GoodsAttributeView getAttributeView() {
        // Returns null when nothing is cached under the key.
        return (GoodsAttributeView) ServiceLocator.getService(CacheService.class).getCache(ATTRIBUTE_VIEW_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void releaseResources() {
        // Releases both presenters created in initListener.
        orderPresenter.release();
        goodsPresenter.release();
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int pos, Map<String, Object> data) {
        // Only event 3 is handled: it passes the currently selected attributes to the goods
        // presenter.
        if (event == 3) {
            final GoodsAttributeView attributeView = getAttributeView();
            if (attributeView != null) {
                goodsPresenter.showAttributes(attributeView.getSelectAttributes());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the cached attribute view so a later page does not read this one's view.
        ServiceLocator.getService(CacheService.class).clearKey(ATTRIBUTE_VIEW_KEY);
        super.onDestroy();
    }

    public static void start(Context context, MxbcProduct item) {
        Intent intent = new Intent(context, QuickOrderActivity.class);
        // The product travels as a Serializable extra and is read back in initFragment.
        intent.putExtra(GOODS_ITEM_KEY, item);
        context.startActivity(intent);
    }
}
