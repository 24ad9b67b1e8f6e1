/*
 * Shows a combo product's detail screen: a pager of detail pictures, the product name, description
 * and price, and a list of the combo's member items, and on confirm hands the combo to a listener
 * supplied by the caller. Input arrives two ways: the shop as an intent extra, and the combo plus
 * the confirm listener from CacheService. Tapping a list item leaves this activity and the item in
 * the cache and opens ChooseComboAttributeActivity; a detail choice coming back through
 * onComboDetailChosen only redraws the list. The presenter is given the shop and serves data
 * requests.
 */
package com.elsazo.mxsa.modules.order.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.adapter.CartGoodsAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.PriceFormatter;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseComboAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.choose.ComboChooseListener;
import com.elsazo.mxsa.modules.order.menu.contact.ComboMenuPresenter;
import com.elsazo.mxsa.modules.order.menu.contact.ComboMenuPresenterImpl;
import com.elsazo.mxsa.modules.order.menu.contact.ComboMenuView;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboMenuDelegate;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboProduct;
import com.elsazo.mxsa.modules.order.widget.DragDownRecyclerView;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComboMenuActivity extends TitleActivity implements ActionListener, ComboChooseListener, ComboMenuView {

    /**
     * Cache key under which the caller stores a ComboChooseListener before opening this screen; if
     * nothing is stored there, the confirm button does nothing.
     */
    public static final String CHOOSE_COMBO_PRODUCT_CALLBACK_KEY = "choose_combo_product_callback";

    private AppBarLayout appBarLayout;
    private ViewPager bannerViewPager;
    private PagerDotView bannerDotView;
    private TextView menuTitle;
    private TextView tipTitle;
    private TextView tipContent;
    private TextView totalPrice;
    private TextView orderConfirm;
    private DragDownRecyclerView recyclerView;
    private EmptyView emptyView;

    private LinearLayoutManager layoutManager;
    private BannerAdapter bannerAdapter;
    private ComboMenuPresenter presenter;
    private CartGoodsAdapter adapter;

    private ShopInfo shop;
    private ComboProduct comboProduct;
    private ComboChooseListener chooseCallback;
    /**
     * Rows for the list, filled from the combo in initData. The adapter is built on this list and
     * isLastItem measures against it, so it should stay the same list object.
     */
    private List<AdapterItem> comboProducts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo_menu;
    }

    @Override
    public void initView() {
        super.initView();
        appBarLayout = findViewById(R.id.appbar_layout);
        bannerViewPager = findViewById(R.id.banner_viewpager);
        bannerDotView = findViewById(R.id.banner_dotview);
        menuTitle = findViewById(R.id.menu_title);
        tipTitle = findViewById(R.id.tip_title);
        tipContent = findViewById(R.id.tip_content);
        totalPrice = findViewById(R.id.total_price);
        recyclerView = findViewById(R.id.recyclerView);
        orderConfirm = findViewById(R.id.order_confirm);
        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void initData() {
        // All three inputs are read before the shop check.
        shop = (ShopInfo) getIntent().getSerializableExtra("shop");
        comboProduct = (ComboProduct) ((CacheService) ServiceLocator.get(CacheService.class)).getCache("key_combo_product");
        chooseCallback = (ComboChooseListener) ((CacheService) ServiceLocator.get(CacheService.class)).getCache(CHOOSE_COMBO_PRODUCT_CALLBACK_KEY);
        // Without a shop the screen closes at once; the early return also skips building the
        // adapter, so the adapter field stays null.
        if (shop == null) {
            finish();
            return;
        }
        // A missing combo still gets an empty list and adapter, but no banner, texts or price.
        if (comboProduct != null) {
            comboProducts.addAll(comboProduct.getComboProducts());
            tipTitle.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getName()));
            tipContent.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getDetailText()));
            PriceFormatter.setPrice(totalPrice, comboProduct.getProduct().getFinalPrice(), 6);
            bannerAdapter = new BannerAdapter(bannerViewPager, bannerDotView, toBanners(comboProduct.getDetailPicture()), false);
            bannerAdapter.setAutoPlay(true);
            bannerAdapter.setOnPageSelectedListener(this::selectDot);
            bannerViewPager.setAdapter(bannerAdapter);
            // One dot per detail picture, matching the one-banner-per-picture list from toBanners,
            // so positions passed to selectDot line up with dots.
            bannerDotView.setDotCount(comboProduct.getDetailPicture().size());
            bannerAdapter.start();
        }
        adapter = new CartGoodsAdapter<>(this, comboProducts);
        adapter.addDelegate(new ComboMenuDelegate());
        adapter.setActionListener(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration calls isLastItem with row positions to find the final row.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(this::isLastItem, 12));
        recyclerView.setAdapter(adapter);
    }

    private void selectDot(int position) {
        bannerDotView.setSelectPosition(position);
    }

    /**
     * True only for the final row: with 3 rows, index 2 gives 3 - 1 == 2. With no rows the target
     * is -1, so no valid index matches.
     */
    private boolean isLastItem(int index) {
        return comboProducts.size() - 1 == index;
    }

    @Override
    public void onAction(int v, AdapterItem item, int position, Map<String, Object> extra) {
        // 23: open the attribute chooser for a combo item
        if (v == 23) {
            // Action codes other than 23 fall through with no effect.
            chooseComboGoods(item);
        }
    }

    @Override
    public void initListener() {
        orderConfirm.setOnClickListener(this::onOrderConfirmClick);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // IDLE, the state between fully open and fully closed, is grouped with EXPANDED,
                // so the toolbar title appears only once the bar is fully collapsed.
                if (state == State.EXPANDED || state == State.IDLE) {
                    menuTitle.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    menuTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onOrderConfirmClick(View view) {
        // With no cached listener, the click does nothing and the screen stays open; otherwise the
        // combo is sent and the screen closes. The combo sent is null if the cache held none.
        if (chooseCallback != null) {
            chooseCallback.onComboProductChosen(comboProduct);
            finish();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new ComboMenuPresenterImpl();
        // The view is attached before the shop is set.
        presenter.attach(this);
        presenter.setShop(shop);
    }

    @Override
    public String getPageName() {
        return "ComboMenuPage";
    }

    public List<Banner> toBanners(List<String> banners) {
        // One Banner per picture string, in the same order; an empty input gives an empty list.
        List<Banner> list = new ArrayList<>();
        for (String banner : banners) {
            Banner b = new Banner();
            b.setAdImg(banner);
            list.add(b);
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData() {
        // Loading is left wholly to the presenter.
        presenter.requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showBanners(List<Banner> banners) {

    }

    @Override
    public void showEmpty() {
        emptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void chooseComboGoods(AdapterItem item) {
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("on_combo_choose_listener", this);
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("key_combo_goods_item", item);
        // start receives only this activity as context, so the listener and the tapped item are
        // first placed in the cache under the two keys above.
        ChooseComboAttributeActivity.start(this);
    }

    @Override
    public void onComboDetailChosen(ComboDetailProduct comboDetailProduct) {
        // The field is copied to a local and null-checked because the adapter is never built when
        // initData closes early for a missing shop. The chosen detail itself is not read; the
        // whole list is redrawn.
        CartGoodsAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComboProductChosen(ComboProduct comboProduct) {

    }
}
