/*
 * An Android screen where the user configures one menu product (spec counts, attribute choices,
 * quantity) and then adds it to the cart, buys it now, or redeems it with points. initFragment
 * reads the shop, the product and a ChooseListener from CacheService and closes the screen if any
 * is missing. initListener then has ChooseAttriPresenterV2 load the detail, which returns through
 * showTasteList. List events arrive in onItemEvent, which swaps in the live ProductAttrItem and
 * reprices through updatePriceDisplay and refreshHeaderItems. Those two methods read the adapter
 * by fixed index: the header is at 1, and the attribute item is at 2 or 3.
 */
package com.elsazo.mxsa.modules.order.menu.choose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.dialog.PointExchangeConfirmDialog;
import com.elsazo.mxsa.modules.dialog.PointExchangeRulerDialog;
import com.elsazo.mxsa.modules.dialog.PointExchangeSuccessDialog;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ProductDiscountExtraInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ChooseAttriPresenterV2;
import com.elsazo.mxsa.modules.order.menu.choose.contact.MenuChooseView;
import com.elsazo.mxsa.modules.order.menu.choose.contact.TasteChooseView;
import com.elsazo.mxsa.modules.order.menu.delegate.CreditsExchangeDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ProductAttrDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ProductDetailDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ProductHeaderDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ProductImgDelegate;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.PointExchangeCouponResult;
import com.elsazo.mxsa.modules.order.menu.model.ProductAttrItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductDetailExtraInfoBean;
import com.elsazo.mxsa.modules.order.menu.model.ProductHeaderItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the presenter's TasteChooseView, the adapter's item-event listener and the captcha
 * callback, so one activity instance holds all selection, price and exchange state.
 */
@Route(path = "/menu/choose/v2")
public class ChooseAttributeActivityV2 extends BaseActivity implements TasteChooseView, OnItemEventListener, CaptchaResultHandler.CaptchaVerifyListener {

    /**
     * Cache key under which the caller stores the ProductItem; initFragment reads it.
     */
    public static final String KEY_GOODS_ITEM = "key_goods_item";
    /**
     * Cache key for the ChooseListener that receives the configured product on add-to-cart and
     * supplies the cart items for syncNumberWithCart.
     */
    public static final String KEY_CHOOSE_LISTENER = "on_choose_listener";
    /**
     * Used both as the result Intent extra name and, as the same literal, as the CacheService key
     * in finishWithErrorType.
     */
    public static final String KEY_ERROR_TYPE = "key_error_type";


    public RecyclerView recyclerView;
    public LinearLayout productNameLayout;
    public RelativeLayout closeLayout;
    public TextView productNameText;
    public ImageView closeButton;
    public ImageView shareButton;
    public ImageView favouriteButton;
    public TextView favouriteTipText;
    public TextView currentPriceText;
    public TextView saleTipText;
    public TextView originPriceText;
    public TextView productAttrText;
    public GoodsNumberView goodsNumberView;
    public TextView payButton;
    public TextView addButton;

    // 点数兑换卡片
    public ConstraintLayout exchangeView;
    public ImageView exchangeQuestionButton;
    public TextView exchangeNowButton;
    public LinearLayout bottomLayout;


    /**
     * Backing list shared with the adapter; showTasteList replaces its contents in place, so the
     * adapter must keep this same instance.
     */
    public List<ItemInfo> adapterItems = new ArrayList<>();
    public MultiItemAdapter adapter;
    public ProductItem productItem;
    public ShopInfo shopInfo;
    /**
     * Starts empty but is replaced by the list's own ProductAttrItem in onItemEvent and
     * refreshHeaderItems, so selections read later come from the rendered item.
     */
    public ProductAttrItem productAttrItem = new ProductAttrItem();
    public ChooseListener chooseListener;
    public MenuChooseView choosePresenter;
    /**
     * Defaults to 1 when the Intent carries no "orderType" extra; it is passed unchanged to every
     * presenter call.
     */
    public int orderType = 1;
    /**
     * -1 until updatePriceDisplay computes a price; afterwards it holds the last value written to
     * currentPriceText.
     */
    public double currentPrice = -1;
    public String consigneeAddressId;
    public boolean pointExchangeAvailable = false;
    /**
     * Empty means no captcha token is held; onTokenReceived stores one and showExchangeResult
     * clears it again.
     */
    public String captchaCode = "";
    /**
     * -1 means no successful point exchange yet; once showExchangeResult stores a price,
     * updatePriceDisplay shows it and needsGoodsLabel drops the label.
     */
    public double exchangeEstimatedPrice = -1;
    /**
     * One rule dialog instance is reused by both rule entry points, the question button and list
     * event 79.
     */
    public PointExchangeRulerDialog ruleDialog = new PointExchangeRulerDialog();
    public PointExchangeSuccessDialog successDialog = new PointExchangeSuccessDialog();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_choose_attri_v2;
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public String getPageName() {
        return "ChooseAttributePageV2";
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        productNameLayout = findViewById(R.id.product_name_layout);
        closeLayout = findViewById(R.id.close_layout);
        productNameText = findViewById(R.id.product_name);
        closeButton = findViewById(R.id.close);
        shareButton = findViewById(R.id.share);
        favouriteButton = findViewById(R.id.favourite);
        favouriteTipText = findViewById(R.id.favourite_tip);
        currentPriceText = findViewById(R.id.current_price);
        saleTipText = findViewById(R.id.sale_tip);
        originPriceText = findViewById(R.id.origin_price);
        productAttrText = findViewById(R.id.product_attr);
        goodsNumberView = findViewById(R.id.goods_number);
        payButton = findViewById(R.id.pay_action);
        addButton = findViewById(R.id.add_action);
        exchangeView = findViewById(R.id.product_exchange_view);
        exchangeQuestionButton = findViewById(R.id.product_exchange_question);
        exchangeNowButton = findViewById(R.id.product_exchange_now);
        bottomLayout = findViewById(R.id.bottom_layout);
        StatusBarUtils.fitsStatusBar(closeLayout, 0);

        // The question button starts visible only for logged-in users; showTasteList later
        // re-decides it from the loaded exchange detail.
        if (!ServiceLocator.getService(AccountService.class).isLogin()) {
            exchangeQuestionButton.setVisibility(View.GONE);
        } else {
            exchangeQuestionButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initFragment() {
        // Inputs come partly from Intent extras and partly from CacheService, so the opener must
        // fill the cache keys before starting this screen.
        orderType = getIntent().getIntExtra("orderType", 1);
        consigneeAddressId = getIntent().getStringExtra("consigneeAddressId");
        shopInfo = (ShopInfo) ServiceLocator.getService(CacheService.class).getCache("key_order_shop");
        productItem = (ProductItem) ServiceLocator.getService(CacheService.class).getCache(KEY_GOODS_ITEM);
        chooseListener = (ChooseListener) ServiceLocator.getService(CacheService.class).getCache(KEY_CHOOSE_LISTENER);
        // Without the product, its MxbcProduct, the listener or the shop nothing on this screen
        // can work, so it closes before building the adapter; initListener repeats part of this
        // check before loading.
        if (productItem == null || productItem.getProduct() == null || chooseListener == null || shopInfo == null) {
            finish();
            return;
        }

        // Seeds the placeholder attribute item with list and origin prices so a price exists
        // before any ProductAttrItem arrives from the list.
        productAttrItem.setProductPrice(productItem.getProduct().productPrice);
        productAttrItem.setOriginPrice(productItem.getProduct().originPrice);
        productNameText.setText(productItem.getProduct().productName);
        // setLimits(100, 1) bounds the quantity stepper; going past the top fires onLimitReached,
        // which shows the maximum-quantity toast.
        goodsNumberView.setLimits(100, 1);
        goodsNumberView.setNumberAndStep(1, 1);

        // Each delegate renders one item type that the presenter may put into adapterItems: image,
        // header, credits card, attributes and details.
        adapter = new MultiItemAdapter(this, adapterItems)
                .registerItemType(new ProductImgDelegate())
                .registerItemType(new ProductHeaderDelegate())
                .registerItemType(new CreditsExchangeDelegate())
                .registerItemType(new ProductAttrDelegate())
                .registerItemType(new ProductDetailDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The predicate is true only for the last position, so the 100 spacing goes under the
        // final item alone, leaving room above the bottom bar.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> {
            if (position != adapterItems.size() - 1) {
                return false;
            }
            return true;
        }, 100));
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The floating name bar appears once the first item (position 0) has scrolled out
                // of view, and hides again when it is back at the top.
                if (mLayoutManager != null && mLayoutManager.findFirstVisibleItemPosition() != 0) {
                    productNameLayout.setVisibility(View.VISIBLE);
                } else {
                    productNameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        goodsNumberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onLimitReached(int num) {
                ToastUtils.showSafely("超过最大加购数量");
            }

            @Override
            public void onMinLimitReached(int num) {

            }

            // Quantity changes reprice the screen in both directions; reaching the minimum does
            // nothing.
            @Override
            public void onIncrease(int oldNumber, int newNumber) {
                updatePriceDisplay();
            }

            @Override
            public void onDecrease(int oldNumber, int newNumber) {
                updatePriceDisplay();
            }
        });
        addButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Add-to-cart writes the chosen attributes and quantity into the shared
                // ProductItem, hands it to the listener and closes; nothing is sent if validation
                // fails.
                if (!validateSpecsSelected()) return;
                productItem.setChooseAttributes(productAttrItem.selectAttributes);
                productItem.setChooseNumber(goodsNumberView.getNumber());
                chooseListener.selectProduct(productItem);
                finish();
            }
        });
        payButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Buy-now fills the same fields as add-to-cart but leaves the next step to the
                // presenter, which may call goToPay or one of the error callbacks.
                if (!validateSpecsSelected()) return;
                productItem.setChooseNumber(goodsNumberView.getNumber());
                productItem.setChooseAttributes(productAttrItem.selectAttributes);
                choosePresenter.buyNow(productItem, shopInfo, orderType, consigneeAddressId);
            }
        });
        favouriteButton.setOnClickListener(v -> {
            // The button's selected state mirrors the header's favourite flag, so a second tap
            // cancels the saved taste by product id instead of saving.
            if (favouriteButton.isSelected()) {
                choosePresenter.cancelFavouriteTaste(productItem.getProduct().productId);
            } else {
                // An empty selection cannot be saved as a favourite, so a toast asks the user to
                // pick tastes first.
                if (productAttrItem.selectAttributes.size() < 1) {
                    ToastUtils.showSafely("请选好口味后收藏");
                    return;
                }
                choosePresenter.saveFavouriteTaste(productAttrItem.selectAttributes);
            }


        });
        closeButton.setOnClickListener(v -> finish());
        shareButton.setOnClickListener(v -> {

            shareMiniProgram4();

        });
        // 底部栏自身消费点击
        findViewById(R.id.bottom_layout).setOnClickListener(null);
        // Exchange-only products order through this card instead of the bottom bar; the 1000 ms
        // debounce drops repeated taps, and the path is the same validate-then-buyNow flow as
        // payButton.
        exchangeNowButton.setOnClickListener(new DebounceClickListener(1000) {
            @Override
            public void onValidClick(View v) {
                if (!validateSpecsSelected()) return;
                productItem.setChooseNumber(goodsNumberView.getNumber());
                productItem.setChooseAttributes(productAttrItem.selectAttributes);
                choosePresenter.buyNow(productItem, shopInfo, orderType, consigneeAddressId);
            }
        });
        exchangeQuestionButton.setOnClickListener(v -> {
            // getExchangeRule(2) supplies the rule text for the question button. Event 79 uses
            // getExchangeRule(1) for the in-list rule link.
            ruleDialog.setMessage(choosePresenter.getExchangeRule(2));
            ruleDialog.show(getSupportFragmentManager(), "product_exchange_question");
        });
    }

    @Override
    public void initListener() {
        // The presenter is created here, so the click handlers set up in initData rely on this
        // having run before any tap.
        choosePresenter = new ChooseAttriPresenterV2();
        choosePresenter.attachView(this);
        if (productItem != null && productItem.getProduct() != null && shopInfo != null) {
            choosePresenter.loadProductDetail(orderType, productItem, shopInfo);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing animation for every exit path, since they all go
        // through this override.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns false after a toast for the first unmet rule, checking spec groups first and
     * attribute groups second.
     */
    private boolean validateSpecsSelected() {
        for (MxbcProduct.ProductSpecsBean specsBean : productItem.getProduct().productSpecs) {
            // Only groups with a positive minSelect are checked; optional spec groups are skipped
            // entirely.
            if (specsBean.minSelect > 0) {
                int count = 0;
                for (GoodsAttribute attr : productAttrItem.selectAttributes) {
                    if (attr instanceof MxbcProduct.ProductSpecsBean.SpecsBean && specsBean.specs.contains(attr)) {
                        // A pick-exactly-one group counts as satisfied as soon as any of its specs
                        // is selected, whatever that spec's selectAmount holds.
                        if (specsBean.minSelect == 1 && specsBean.maxSelect == 1) {
                            count = specsBean.minSelect;
                            break;
                        }
                        // Other groups sum selectAmount over their selected specs; for example
                        // minSelect 2 with two specs at amount 1 each gives count 2, which passes.
                        count += ((MxbcProduct.ProductSpecsBean.SpecsBean) attr).selectAmount;
                    }
                }
                if (count < specsBean.minSelect) {
                    ToastUtils.showSafely(String.format("%s最少选择%s份，请继续选购",
                            specsBean.specName, specsBean.minSelect));
                    return false;
                }
            }
        }
        // Every attribute group needs at least one selected member; a group whose list is empty
        // can never pass this check.
        for (MxbcProduct.ProductAttrsBeanX attrsBeanX : productItem.getProduct().productAttrs) {
            boolean hasAttrSelected = false;
            for (MxbcProduct.ProductAttrsBeanX.ProductAttrsBean attrsBean : attrsBeanX.productAttrs) {
                if (productAttrItem.selectAttributes.contains(attrsBean)) {
                    hasAttrSelected = true;
                }
            }
            if (!hasAttrSelected) {
                ToastUtils.showSafely("请选择" + attrsBeanX.getAttributeGroup());
                return false;
            }
        }
        return true;
    }

    /**
     * 显示口味列表
     *
     * @param items 商品列表
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showTasteList(List<ItemInfo> items) {
        // Replaces the whole list from the presenter in place, then sets the bottom buttons and
        // price before the delayed header refresh.
        adapterItems.clear();
        adapterItems.addAll(items);
        adapter.notifyDataSetChanged();
        // A singleNotDelivery value of exactly 1 hides buy-now, leaving add-to-cart as the only
        // way to order; null or any other value shows it.
        if (productItem.getProduct().singleNotDelivery != null && productItem.getProduct().singleNotDelivery == 1) {
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
        }
        updatePriceDisplay();
        // The question button is shown only when the loaded exchange detail exists and its
        // buttonStatus is not -1.
        if (choosePresenter.getCreditsItem() != null && choosePresenter.getCreditsItem().getProductExchangeDetail() != null
                && choosePresenter.getCreditsItem().getProductExchangeDetail().getButtonStatus() != -1) {
            exchangeQuestionButton.setVisibility(View.VISIBLE);
        } else {
            exchangeQuestionButton.setVisibility(View.GONE);
        }

        // refreshHeaderItems runs after 300 ms with firstTimeJumpDetail true, which marks the
        // header as first shown and clears an unsaved custom taste.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHeaderItems(true);
            }
        }, 300L);
    }

    /**
     * Two layouts: exchange-only products show the exchange card and hide the bottom bar; all
     * others show the bottom bar with a computed price.
     */
    private void updatePriceDisplay() {
        if (isTasteSelected()) {
            shareButton.setVisibility(View.GONE);
            exchangeView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            // Logged-out users always get a disabled button reading "no coupons available",
            // whatever the exchange detail says.
            if (!ServiceLocator.getService(AccountService.class).isLogin()) {
                exchangeNowButton.setText("暂无可用优惠券");
                exchangeNowButton.setEnabled(false);
                exchangeNowButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(8), Color.parseColor("#f8b3b8")));
                return;
            } else {
                // Without a loaded exchange detail the button is left in whatever state it already
                // had.
                if (ObjectUtils.isNull(choosePresenter.getCreditsItem()) || ObjectUtils.isNull(choosePresenter.getCreditsItem().getProductExchangeDetail())) {
                    return;
                }
                ProductDetailExtraInfoBean.ProductExchangeDetail productExchangeDetail = choosePresenter.getCreditsItem().getProductExchangeDetail();
                if (Objects.isNull(productExchangeDetail)) return;
                // buttonStatus 0 enables "use now" in the brand red; 1 and 2 disable it with "no
                // coupons available" and "exchange limit reached"; any other value disables it as
                // "exchange not supported"; all disabled states share one background.
                switch (productExchangeDetail.getButtonStatus()) {
                    case 0:
                        exchangeNowButton.setEnabled(true);
                        exchangeNowButton.setText("立即使用");
                        exchangeNowButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(8), ColorUtils.getColor2(R.color.red_e60012)));
                        break;
                    case 2:
                        exchangeNowButton.setEnabled(false);
                        exchangeNowButton.setText("已达兑换上限");
                        exchangeNowButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(8), Color.parseColor("#f8b3b8")));
                        break;
                    case 1:
                        exchangeNowButton.setEnabled(false);
                        exchangeNowButton.setText("暂无可用优惠券");
                        exchangeNowButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(8), Color.parseColor("#f8b3b8")));
                        break;
                    default:
                        exchangeNowButton.setEnabled(false);
                        exchangeNowButton.setText("暂不支持兑换");
                        exchangeNowButton.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(8), Color.parseColor("#f8b3b8")));
                        break;
                }
            }
        } else {

            exchangeView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            // A price returned by a successful point exchange overrides every other pricing rule
            // and is shown with the sale tip.
            if (exchangeEstimatedPrice != -1) {
                currentPriceText.setTextColor(getResources().getColor(R.color.red_e60012));
                currentPrice = exchangeEstimatedPrice;
                saleTipText.setVisibility(View.VISIBLE);
                PriceUtils.setPriceSmallCents(currentPriceText, currentPrice, 6);
                return;
            }

            if (!ObjectUtils.isNull(productItem.getExtraInfo())) {
                currentPriceText.setTextColor(getResources().getColor(R.color.red_e60012));
                // The per-cup estimate is used only when the map is non-empty and a cup is chosen;
                // otherwise the product-wide estimatedPrice plus getProductPriceForSale is used.
                if (productItem.getExtraInfo().estimatedPriceCupVo.size() > 0 && !TextUtils.isEmpty(productAttrItem.getCupId())) {
                    if (productItem.getExtraInfo().estimatedPriceCupVo.containsKey(productAttrItem.getCupId())) {
                        saleTipText.setVisibility(View.VISIBLE);
                        ProductDiscountExtraInfo.CupVoBean cupVoBean = productItem.getExtraInfo().estimatedPriceCupVo.get(productAttrItem.getCupId());
                        if (cupVoBean != null) {
                            // Example: estimatedCupPrice 12.0 and getProductPriceForSale 3.0 give
                            // 15.0; if the map holds null for this cup, currentPrice keeps its
                            // previous value.
                            currentPrice = cupVoBean.estimatedCupPrice + productAttrItem.getProductPriceForSale();
                        }
                    } else {
                        // A chosen cup missing from the estimate map falls back to discount
                        // pricing, and the price is red only if the header carries a goods label.
                        if (TextUtils.isEmpty(((ProductHeaderItem) adapter.getItems().get(1)).goodsLabel)) {
                            currentPriceText.setTextColor(getResources().getColor(R.color.black_333333));
                        } else {
                            currentPriceText.setTextColor(getResources().getColor(R.color.red_e60012));
                        }
                        saleTipText.setVisibility(View.GONE);
                        MxbcProduct.CupBean selectCup = productAttrItem.getSelectCupInfo();
                        // The cup's discountPercent wins over the product's, and 100 is used when
                        // both are null.
                        Integer percent = selectCup != null && selectCup.discountPercent != null ? selectCup.discountPercent : productItem.getProduct().discountPercent;
                        currentPrice = productAttrItem.getProductPrice(percent != null ? percent : 100);
                    }
                } else {
                    saleTipText.setVisibility(View.VISIBLE);
                    currentPrice = productItem.getExtraInfo().estimatedPrice + productAttrItem.getProductPriceForSale();
                }
            } else {
                ProductHeaderItem goodItem;
                // Without extra info the label check needs a header at index 1; the discount
                // percent then comes from the cup, else the product, else 100, so a cup at 80 and
                // a product at 90 price at 80.
                if (adapter.getItems().size() > 0 && adapter.getItems().get(1) instanceof ProductHeaderItem) {
                    goodItem = (ProductHeaderItem) adapter.getItems().get(1);
                } else {
                    goodItem = null;
                }
                String productTip = goodItem != null ? goodItem.goodsLabel : "";
                if (TextUtils.isEmpty(productTip)) {
                    currentPriceText.setTextColor(getResources().getColor(R.color.black_333333));
                } else {
                    currentPriceText.setTextColor(getResources().getColor(R.color.red_e60012));
                }
                int discountPercent = 100;
                MxbcProduct.CupBean cupBean = productAttrItem.getSelectCupInfo();
                if (cupBean != null && cupBean.discountPercent != null) {
                    discountPercent = cupBean.discountPercent;
                } else if (productItem.getProduct().discountPercent != null) {
                    discountPercent = productItem.getProduct().discountPercent;
                }
                currentPrice = productAttrItem.getProductPrice(discountPercent);
                saleTipText.setVisibility(View.GONE);
            }
            // Every non-exchange path that does not return early ends here, formatting
            // currentPrice with the same call used for the exchange price.
            PriceUtils.setPriceSmallCents(currentPriceText, currentPrice, 6);
        }
    }

    private void shareMiniProgram4() {
        // Sharing needs a shop id for the mini-program path, so nothing is shared when it is
        // empty.
        if (TextUtils.isEmpty(shopInfo.getShopId())) {
            return;
        }
        ShareMiniModel shareModel = new ShareMiniModel();
        shareModel.setTitle(productItem.getProduct().getName());
        shareModel.setUrl(productItem.getProduct().getName());
        shareModel.setImage(productItem.getProduct().productLogo);
        shareModel.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
        // The shared path carries shopId and productId as query parameters so the opened page can
        // locate the same product.
        shareModel.setMiniProgramPath("/pages/menu/index?shopId=" + shopInfo.getShopId() + "&productId=" + productItem.getProduct().productId);
        // Shares from the activity on top of ActivityStack, not from this instance.
        ServiceLocator.getService(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(), shareModel);
    }

    /**
     * 同步加车数量与购物车一致
     */
    public void syncNumberWithCart() {
        // Finds the cart entry with the same product id and the same joined attribute string, and
        // mirrors its productAmount into the stepper, or 0 when none matches.
        CartProductItem productItem = findCartProductItem();
        if (productItem != null && productItem.getProduct() != null) {
            goodsNumberView.setNumberAndStep(productItem.getProduct().productAmount, 1);
        } else {
            goodsNumberView.setNumberAndStep(0, 1);
        }
    }

    @Override
    public void showErrorDialog(int httpCode, @Nullable String code) {
        // Flags the menu for a refresh through the cache before closing, so the previous screen
        // can reload after this error.
        ToastUtils.showSafely(code);
        CacheService cacheService = ServiceLocator.getService(CacheService.class);
        cacheService.saveCache("key_need_refresh_menu", true);
        finish();
    }

    @Override
    public void showNotice(int httpCode, @Nullable String msg) {
        ToastUtils.showSafely(msg);
        // Notices close the screen with error type 2; plain failures use type 1.
        finishWithErrorType(2);
    }

    private void finishWithErrorType(int type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ERROR_TYPE, type);
        // The type reaches the caller twice: as result code 60 with an Intent extra, and under the
        // same key in CacheService.
        setResult(60, intent);
        CacheService cacheService = ServiceLocator.getService(CacheService.class);
        cacheService.saveCache("key_error_type", type);
        finish();
    }

    @Override
    public void showFailure(int code, @org.jetbrains.annotations.Nullable String msg) {
        finishWithErrorType(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        choosePresenter.release();
    }

    @Override
    public void onTokenReceived(String accessToken) {
        // The token is kept in captchaCode so the confirm dialog does not launch another captcha
        // until showExchangeResult clears it.
        captchaCode = accessToken;
        choosePresenter.exchangePoints(shopInfo.getShopId(), orderType, captchaCode, productItem.getProduct().productId);
    }

    @Override
    public boolean isEditable() {
        // Editable only when the product carries exchange info.
        return productItem.getExchangeInfo() != null;
    }

    /**
     * This screen closes and the payment page opens.
     */
    @Override
    public void goToPay() {
        // Starts the payment page from this activity after finish() has been requested.
        finish();
        OrderPayActivity.start(this);
    }

    private void resetState() {

    }

    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> params) {
        switch (type) {
            case 55:
                // Event 55 swaps in the list's current ProductAttrItem and resets its product
                // price, then updates price, the attribute summary text and the header.
                this.productAttrItem = (ProductAttrItem) item;
                productAttrItem.setProductPrice(productItem.getProduct().productPrice);
                updatePriceDisplay();
                if (TextUtils.isEmpty(productAttrItem.getAttributeStr())) {
                    productAttrText.setVisibility(View.GONE);
                } else {
                    productAttrText.setVisibility(View.VISIBLE);
                    productAttrText.setText(productAttrItem.getAttributeStr());
                }

                // RecyclerView refuses adapter change notifications during a layout pass, so the
                // header refresh is skipped when this event fires mid-layout.
                if (!recyclerView.isComputingLayout()) {
                    refreshHeaderItems(false);
                }
                break;
            case 57:
                finish();
                break;
            case 56:
                shareMiniProgram4();
                break;
            case 80:
                // Event 80 asks for confirmation using the point count and reward name from the
                // exchange detail, and returns without a dialog when that detail is missing.
                PointExchangeConfirmDialog confirmDialog = new PointExchangeConfirmDialog();
                if (ObjectUtils.isNull(choosePresenter.getCreditsItem()) || ObjectUtils.isNull(choosePresenter.getCreditsItem().getPointExchangeDetail())) {
                    return;
                }
                confirmDialog.setMessage(String.format("确认用%s雪王币兑换\n%s", choosePresenter.getCreditsItem().getPointExchangeDetail().getPointExchangeCount(), choosePresenter.getCreditsItem().getPointExchangeDetail().getRewardName()));
                confirmDialog.setConfirmListener(v -> {
                    // Confirming launches a captcha with request code 3 only while no token is
                    // held; its result reaches onTokenReceived, which runs the exchange.
                    if (TextUtils.isEmpty(captchaCode)) {
                        CaptchaResultHandler.launchCaptchaVerify(this, 3);
                    }
                });
                confirmDialog.show(getSupportFragmentManager(), "point_exchange_confirm");
                break;
            case 79:
                // Event 79 opens the rule dialog with getExchangeRule(1) and does nothing when
                // that text is empty.
                if (TextUtils.isEmpty(choosePresenter.getExchangeRule(1))) return;
                ruleDialog.setMessage(choosePresenter.getExchangeRule(1));
                ruleDialog.show(getSupportFragmentManager(), "point_exchange_ruler");
                break;
            case 69:
                // Events 69 and 70 save or cancel the favourite from inside the list, with the
                // same empty-selection guard as the top favourite button.
                if (productAttrItem.selectAttributes.size() < 1) {
                    ToastUtils.showSafely("请选好口味后收藏");
                    return;
                }
                choosePresenter.saveFavouriteTaste(productAttrItem.selectAttributes);
                break;
            case 70:
                choosePresenter.cancelFavouriteTaste(productItem.getProduct().productId);
                break;
        }
    }

    /**
     * Syncs the header's goods label, favourite flags and the top favourite button with the
     * current attribute item, then reprices.
     */
    public void refreshHeaderItems(boolean firstTimeJumpDetail) {

        ProductHeaderItem headerItem = (ProductHeaderItem) adapter.getItems().get(1);
        // The label is copied only when the attribute item has a non-empty one that differs from
        // the header's, saving a redraw; when no label is needed it is blanked and redrawn every
        // time.
        if (needsGoodsLabel()) {
            if (!TextUtils.isEmpty(productAttrItem.goodsLabel)) {
                if (!TextUtils.equals(productAttrItem.goodsLabel, headerItem.goodsLabel)) {
                    headerItem.goodsLabel = productAttrItem.goodsLabel;
                    adapter.notifyItemChanged(1);
                }
            }
        } else {
            headerItem.goodsLabel = "";
            adapter.notifyItemChanged(1);
        }

        // Exchange counts as available only when the point exchange detail exists and its
        // buttonStatus is not -1.
        pointExchangeAvailable = ObjectUtils.isNull(choosePresenter.getCreditsItem()) || ObjectUtils.isNull(choosePresenter.getCreditsItem().getPointExchangeDetail()) || choosePresenter.getCreditsItem().getPointExchangeDetail().getButtonStatus() == -1 ? false : true;

        if (productItem.getProduct().hasAttr()) {
            // The attribute item sits at index 2, or at 3 when another item comes before it; the
            // cast assumes one of these two slots holds it.
            if (adapter.getItems().get(2) instanceof ProductAttrItem) {
                productAttrItem = (ProductAttrItem) adapter.getItems().get(2);
            } else {
                productAttrItem = (ProductAttrItem) adapter.getItems().get(3);
            }
            headerItem = (ProductHeaderItem) adapter.getItems().get(1);
            headerItem.isFavouriteTaste = productAttrItem.isFavouriteTaste();
            headerItem.isFirstTime = firstTimeJumpDetail;
            adapter.notifyItemChanged(1);
            favouriteButton.setSelected(headerItem.isFavouriteTaste);
            favouriteTipText.setText(headerItem.isFavouriteTaste ? "已收藏" : "收藏口味");
            // On the first refresh after loading, a preset custom taste that is not a saved
            // favourite is dropped so the user starts from a plain selection.
            if (firstTimeJumpDetail && productAttrItem.customTaste != null && !productAttrItem.isFavouriteTaste()) {
                productAttrItem.customTaste = null;
                adapter.notifyItemChanged(3);
            }
        }
        updatePriceDisplay();
    }

    /**
     * Mirrors the branches of updatePriceDisplay: the label shows only when the price is not an
     * estimate or exchange result.
     */
    private boolean needsGoodsLabel() {
        if (exchangeEstimatedPrice != -1) return false;

        if (productItem.isOnlyExchange()) {
            return false;
        }

        if (Objects.isNull(productItem.getExtraInfo())) {
            return true;
        }

        // With a chosen cup that has an estimate the label is suppressed; without one, the label
        // shows only if the attribute item has a non-empty goodsLabel.
        if (productItem.getExtraInfo().estimatedPriceCupVo.size() > 0 && !TextUtils.isEmpty(productAttrItem.getCupId())) {
            if (productItem.getExtraInfo().estimatedPriceCupVo.containsKey(productAttrItem.getCupId())) {
                return false;
            } else if (!TextUtils.isEmpty(productAttrItem.goodsLabel)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showExchangeResult(PointExchangeCouponResult exchangeResult) {
        // Exchange info is reloaded whether or not a result arrived, and the token is cleared in
        // both cases so the next confirm asks for a fresh captcha.
        choosePresenter.loadExchangeInfo(orderType, productItem, shopInfo);
        if (Objects.isNull(exchangeResult)) {
            captchaCode = "";
            return;
        }
        captchaCode = "";
        // Storing the estimated price makes updatePriceDisplay show it in place of every other
        // pricing rule.
        exchangeEstimatedPrice = exchangeResult.getEstimatedPrice();
        successDialog.setExchangeTip(choosePresenter.getCreditsItem().getPointExchangeDetail().getRewardName());
        successDialog.show(getSupportFragmentManager(), "pointExchangeSuccessDialog");
        updatePriceDisplay();
    }

    private CartProductItem findCartProductItem() {
        // Joins attribute values with '/', so "Large" and "Less ice" become "Large/Less ice",
        // matched against each cart item's getAttributeStr.
        List<GoodsAttribute> attributes = productAttrItem.selectAttributes;
        StringBuilder stringBuilder = new StringBuilder();
        for (GoodsAttribute attr : attributes) {
            stringBuilder.append(attr.getAttributeValue());
            stringBuilder.append('/');
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        List<ItemInfo> cartItems = chooseListener.getCartItems();
        if (cartItems != null) {
            for (ItemInfo cartItem : cartItems) {
                // Cart lists may hold other item types, which are skipped; the first matching
                // product entry is returned.
                if (!(cartItem instanceof CartProductItem)) continue;
                CartProductItem productItem = (CartProductItem) cartItem;
                if (TextUtils.equals(productItem.getProduct().productId, this.productItem.getProduct().productId) && TextUtils.equals(stringBuilder.toString(), productItem.getAttributeStr())) {
                    return productItem;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isTasteSelected() {
        // Returns whether the product is exchange-only; updatePriceDisplay uses this to choose
        // between the exchange card and the bottom bar.
        return productItem.isOnlyExchange();
    }

    @Override
    public void applyTasteParam(FavouriteTasteParam customTaste) {
        // Recomputes pointExchangeAvailable with the same rule as refreshHeaderItems.
        if (ObjectUtils.isNull(choosePresenter.getCreditsItem()) || ObjectUtils.isNull(choosePresenter.getCreditsItem().getPointExchangeDetail()) || choosePresenter.getCreditsItem().getPointExchangeDetail().getButtonStatus() == -1)
            pointExchangeAvailable = false;
        else {
            pointExchangeAvailable = true;
        }


        // A non-null customTaste marks the header as favourited, and isClickFavourite records that
        // the change came from a favourite action; the top button follows the header flag.
        if (adapter.getItems().get(1) instanceof ProductHeaderItem) {
            ProductHeaderItem headerItem = (ProductHeaderItem) adapter.getItems().get(1);
            headerItem.isFavouriteTaste = customTaste != null;
            headerItem.isClickFavourite = true;
            ProductAttrItem attrItem;
            // Locates the attribute item the same way as refreshHeaderItems, index 2 or else 3,
            // and hands it the taste.
            if (adapter.getItems().get(2) instanceof ProductAttrItem) {
                attrItem = (ProductAttrItem) adapter.getItems().get(2);
            } else {
                attrItem = (ProductAttrItem) adapter.getItems().get(3);
            }
            attrItem.customTaste = customTaste;
            adapter.notifyItemChanged(1);
            favouriteButton.setSelected(headerItem.isFavouriteTaste);
            favouriteTipText.setText(headerItem.isFavouriteTaste ? "已收藏" : "收藏口味");
        }
    }
}
