/*
 * Shows a combo product's detail page, built entirely from cached state: the shop, the add-to-cart
 * callback and the combo product item are read from CacheService, and the page closes if any is
 * missing. A ComboMenuPresenter owns the selection and prices, and its list items arrive through
 * showComboList, which builds the adapter with image, tip and product-list delegates. Tapping a
 * combo entry caches this page and the item, then opens ChooseComboAttributeActivity, and choices
 * return through onComboChanged, which refreshes the list and the totals. The add button hands the
 * product and its selections to the cached callback, while the pay button calls presenter.buyNow.
 * initFragment uses goodsNumberView, so it relies on initView having bound it first.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.combo.contract.ComboDetailView;
import com.elsazo.mxsa.modules.order.menu.combo.contract.ComboListView;
import com.elsazo.mxsa.modules.order.menu.combo.contract.ComboMenuPresenter;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboImageDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboProductListDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboTipDelegate;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/app/combo/menu")
public class ComboMenuActivity extends TitleActivity implements
        ComboListView, OnItemEventListener, ComboItemListener {

    /**
     * Result-intent extra holding 2 for errors and 1 for warnings, returned with result code 31 by
     * finishWithResult.
     */
    public static final String ERROR_TYPE_KEY = "key_error_type";
    public static final String SHOP_ERROR_CODE_KEY = "key_shop_error_code";
    /**
     * Cache key read in initFragment for the ComboAddCallback; if nothing is stored under it the
     * page finishes at once.
     */
    public static final String CHOOSE_COMBO_CALLBACK_KEY = "choose_combo_product_callback";
    /**
     * Cache key for the ProductItem whose product becomes this page's combo.
     */
    public static final String ORDER_COMBO_ITEM_KEY = "key_order_combo_item";                     // 套餐商品
    public ComboDetailView presenter;
    public RecyclerView recyclerView;
    public ImageView backButton4;
    public ImageView shareButton;
    public TextView addButton;
    public View titleBg;
    public GoodsNumberView goodsNumberView;
    public TextView originPriceView;
    public TextView currentPriceView;
    public TextView payButton;
    public LinearLayoutManager layoutManager;
    public MxbcProduct product;
    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter adapter;
    public ComboAddCallback chooseCallback;
    /**
     * Falls back to 1 when the intent has no "orderType" extra, and is passed unchanged to buyNow.
     */
    public int orderType = 1;
    public String consigneeAddressId;
    public ShopInfo shop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo_menu;
    }

    @NonNull
    @Override
    public String getPageName() {
        return "ComboMenuPage";
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initFragment() {
        orderType = this.getIntent().getIntExtra("orderType", 1);
        consigneeAddressId = this.getIntent().getStringExtra("consigneeAddressId");
        shop = (ShopInfo) ServiceLocator.getService(CacheService.class).getCache("key_order_shop");
        chooseCallback = (ComboAddCallback) ServiceLocator.getService(CacheService.class).getCache(CHOOSE_COMBO_CALLBACK_KEY);
        ProductItem item = (ProductItem) ServiceLocator.getService(CacheService.class).getCache(ORDER_COMBO_ITEM_KEY);
        // Any missing input closes the page and leaves product null, so initListener skips
        // showProduct and no list is built.
        if (item == null || item.getProduct() == null || chooseCallback == null || shop == null) {
            finish();
            return;
        }
        goodsNumberView.setLimits(100, 1);
        // Quantity starts at 1, and whatever it holds on add or pay is written to
        // product.productAmount.
        goodsNumberView.setNumberAndStep(1, 1);
        product = item.getProduct();
    }

    @Override
    public void initListener() {
        // Created after initFragment has set product; onDestroy calls release on it.
        presenter = new ComboMenuPresenter();
        presenter.attachView(this);
        if (product != null) {
            presenter.showProduct(product);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        currentPriceView = findViewById(R.id.current_price);
        originPriceView = findViewById(R.id.origin_price);
        recyclerView = findViewById(R.id.recyclerView);
        goodsNumberView = findViewById(R.id.goods_number);
        payButton = findViewById(R.id.pay_action);
        addButton = findViewById(R.id.add_action);
        backButton4 = findViewById(R.id.page_back);
        shareButton = findViewById(R.id.page_img_action);
        titleBg = findViewById(R.id.title_bg);
        titleBg.setVisibility(View.VISIBLE);
        // mutate keeps this drawable's state unshared, so the alpha change does not affect other
        // views using the same background; with scrollOffset at 0 the title starts fully
        // transparent.
        titleBg.getBackground().mutate().setAlpha(scrollOffset);
    }

    @Override
    public void initData() {
        backButton4.setOnClickListener(v -> {
            finish();
        });
        shareButton.setOnClickListener(v -> {
            shareProduct();
        });
        addButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                // Add proceeds only for a valid combo; unlike the pay button, an invalid selection
                // shows no toast here.
                if (presenter.isComboValid()) {
                    if (chooseCallback != null) {
                        // The quantity is stored on the shared product object before it is handed
                        // to the callback.
                        product.productAmount = goodsNumberView.getNumber();
                        chooseCallback.onAddToCart(product, presenter.getSelectedProducts());
                        finish();
                    }
                }
            }
        });
        payButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                if (presenter.isComboValid()) {
                    product.productAmount = goodsNumberView.getNumber();
                    // buyNow gets the shop, order type and address read in initFragment.
                    presenter.buyNow(product, presenter.getSelectedProducts(), shop,
                            orderType, consigneeAddressId);
                } else {
                    ToastUtils.showSafely("请选择商品规格");
                }
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 处理UI变化
                scrollOffset += dy;
                // dy is summed and clamped to the 0-255 alpha range, so the title fades in over
                // the first 255 px scrolled; e.g. scrolling down 100 then 300 gives 400, clamped
                // to 255, and then scrolling up 400 gives -145, clamped to 0.
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > 255) {
                    scrollOffset = 255;
                }
                titleBg.getBackground().mutate().setAlpha(scrollOffset);
            }
        });
        goodsNumberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onIncrease(final int number, final int step) {
                // Both callbacks recompute the same total, the main final price plus the
                // presenter's combo price; the number argument is not part of it.
                PriceUtils.setPriceSmallCents(currentPriceView, product.getFinalPrice() + presenter.getComboPrice(), 6);
                PriceUtils.setPriceWithStrike(originPriceView, product.getOriginalPrice() + presenter.getComboOriginalPrice(), true);
            }

            @Override
            public void onDecrease(final int number, final int step) {
                PriceUtils.setPriceSmallCents(currentPriceView, product.getFinalPrice() + presenter.getComboPrice(), 6);
                PriceUtils.setPriceWithStrike(originPriceView, product.getOriginalPrice() + presenter.getComboOriginalPrice(), true);
            }

            @Override
            public void onMinLimitReached(int minLimitNumber) {

            }

            @Override
            public void onLimitReached(final int number) {

            }
        });
    }

    @Override
    public void clearSelection() {
        // Clears the presenter's list directly and does not refresh the adapter.
        presenter.getComboProducts().clear();
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void goToPay() {
        // finish only schedules teardown, so this activity is still usable as the context for
        // starting the pay page.
        finish();
        OrderPayActivity.start(this);
    }

    @Override
    public void finishWithError(int errorCode, @Nullable final String errorMsg) {
        finishWithResult(2);
        ToastUtils.showSafely(errorMsg);
    }

    @Override
    public void finishWithWarning(int warningCode, @Nullable final String warningMsg) {
        // The warning message is discarded; only result type 1 is returned.
        finishWithResult(1);
    }

    private void finishWithResult(int errorType) {
        Intent intent = new Intent();
        intent.putExtra(ERROR_TYPE_KEY, errorType);
        setResult(31, intent);
        finish();
    }


    @Override
    public void showComboList(final List<ItemInfo> list) {
        // Appends to items, the same list the adapter and the bottom-spacing lambda read.
        items.addAll(list);
        // Strike-through price hides when the main product is not discounted, e.g. final 18 and
        // original 18; only the main product's prices are compared, not the combo totals.
        originPriceView.setVisibility(product.getFinalPrice() >= product.getOriginalPrice() ? View.GONE : View.VISIBLE);
        PriceUtils.setPriceSmallCents(currentPriceView, product.getFinalPrice() + presenter.getComboPrice(), 6);
        PriceUtils.setPriceWithStrike(originPriceView, product.getOriginalPrice() + presenter.getComboOriginalPrice(), true);

        adapter = new MultiItemAdapter(this, items);
        adapter.registerItemType(new ComboImageDelegate());
        adapter.registerItemType(new ComboTipDelegate());
        adapter.registerItemType(new ComboProductListDelegate());
        adapter.setItemListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Only the last position gets the 12 spacing; the lambda is true exactly when position
        // equals items.size() - 1.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position ->
                items.size() - 1 != position ? false : true, 12));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemEvent(final int type, final ItemInfo info, final int position, final Map<String,
            Object> bundle) {
        // Only event type 23 opens the attribute chooser; every other event type is ignored.
        if (type == 23) {
            showComboItem(info);
        }
    }

    @Override
    public void onComboChanged(final ComboDetailProduct newProduct) {
        // The presenter records the choice, the whole list is redrawn, and both prices are
        // recomputed from the updated combo totals.
        presenter.applyComboChoice(newProduct);
        adapter.notifyDataSetChanged();
        PriceUtils.setPriceSmallCents(currentPriceView, product.getFinalPrice() + presenter.getComboPrice(), 6);
        PriceUtils.setPriceWithStrike(originPriceView, product.getOriginalPrice() + presenter.getComboOriginalPrice(),
                true);
    }

    /**
     * 缓存当前套餐项并打开规格选择页
     *
     * @param comboItem 套餐商品item
     */
    @Override
    public void showComboItem(@NonNull final ItemInfo comboItem) {
        ServiceLocator.getService(CacheService.class).saveCache("on_combo_choose_listener", this);
        ServiceLocator.getService(CacheService.class).saveCache("key_combo_goods_item", comboItem);
        // Skips opening a second chooser when one is already on top of the stack, e.g. after a
        // quick double tap.
        if (!(ActivityStack.instance.getTopActivity() instanceof ChooseComboAttributeActivity)) {
            ChooseComboAttributeActivity.start(this);
        }
    }

    /**
     * Alpha for the title background, kept within 0-255 by onScrolled.
     */
    public int scrollOffset = 0;                   // 标题滑动偏移量 0-255

    /**
     * 分享到小程序
     */
    private void shareProduct() {
        // TextUtils.isEmpty also covers a null shop ID, so sharing silently does nothing without
        // one.
        if (TextUtils.isEmpty(shop.getShopId())) {
            return;
        }
        ShareMiniModel model = new ShareMiniModel();
        model.setTitle(product.getName());
        model.setUrl(product.getName());
        model.setImage(product.productLogo);
        model.setMiniProgramId("MINI_PROGRAM_ID");
        // For shop ID "12" and product ID "34" the path becomes
        // "/pages/menu/index?shopId=12&productId=34".
        model.setMiniProgramPath("/pages/menu/index?shopId=" + shop.getShopId() + "&productId="
                + product.productId);
        ShareService shareService = ServiceLocator.getService(ShareService.class);
        // Shares from whichever activity is on top of the stack, not necessarily this instance.
        shareService.shareMiniProgram(ActivityStack.instance.getTopActivity(), model);
    }
}
