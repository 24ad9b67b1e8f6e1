/*
 * Shows a popup where the user picks a product's attributes and adds the product to a cart owned
 * by a ChooseListener. The product item and the listener come from CacheService rather than from
 * the Intent, and the activity finishes at once if either is missing. A presenter is attached to
 * this view and given the product; showAttributeGroups then fills attributeView. Each selection
 * change recomputes the price and looks for a cart entry with the same product id and attribute
 * string. That lookup decides whether the number stepper or the confirm button is shown.
 * Confirming or increasing hands the item to the listener, runs a fly-to-cart animation and closes
 * the popup.
 */
package com.elsazo.mxsa.modules.order.menu.choose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.choose.contact.AttributeGroupView;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ChooseAttriPresenter;
import com.elsazo.mxsa.modules.order.menu.choose.contact.CupChooseView;
import com.elsazo.mxsa.modules.order.menu.MenuViewAnimator;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;
import com.elsazo.mxsa.modules.order.widget.GoodsAttrGroupView;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.mxsa.modules.order.widget.OnSpecsSelectListener;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.service.ServiceLocator;

import java.util.List;

public class ChooseAttributeActivity extends BaseActivity implements AttributeGroupView {

    /**
     * Cache keys this activity reads. The product item and the listener must be put into
     * CacheService under the first and third keys before start; the shop is read only when
     * sharing.
     */
    public static final String GOODS_ITEM_KEY = "key_goods_item";
    public static final String ORDER_SHOP_KEY = "key_order_shop";
    public static final String CHOOSE_LISTENER_KEY = "on_choose_listener";

    public RoundImageView productImage;
    public View imageLabel;
    public TextView goodsLabel;

    public TextView titleView;
    public TextView descView;
    public TextView currentPriceView;
    public TextView originPriceView;
    public GoodsAttributeView attributeView;
    public ScrollView scrollView;

    public TextView confirmView;
    public GoodsNumberView numberView;
    public ImageView goodsAnimView;
    public ImageView shareView;

    /**
     * Set from the cache in initFragment. The price, cart-matching and share code all read this
     * product's data.
     */
    public ProductItem productItem;
    public ChooseListener listener;
    /**
     * Created in initListener; onDestroy releases it without a null check.
     */
    public CupChooseView presenter;

    /**
     * The Intent carries no extras. All input must already be in CacheService under the keys
     * above.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseAttributeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_choose_attri;
    }

    @Override
    public void initFragment() {
        // Expects initView to have run first, because the branch below writes to views that
        // initView binds.
        productItem = (ProductItem) ServiceLocator.getService(CacheService.class).getCache(GOODS_ITEM_KEY);
        listener = (ChooseListener) ServiceLocator.getService(CacheService.class).getCache(CHOOSE_LISTENER_KEY);

        // The popup needs a product and a listener. Without either one it closes, so later
        // callbacks can call the listener without a null check.
        if (productItem != null && productItem.getProduct() != null && listener != null) {
            productImage.setRadius(ScreenUtils.dpToPx(5));
            ImageLoader.loadImage(new ImageLoadConfig(productImage,
                    productItem.getProduct().getProductResolutionPicture("attr_pop")).toBuilder()
                            .withCornerRadius(R.drawable.img_goods_default)
                            .withMargin(R.drawable.img_goods_default)
                            .build());
            // Only ever shown here. A later selection change never hides the sold-out label again.
            if (productItem.getProduct().statusSoldOut()) {
                imageLabel.setVisibility(View.VISIBLE);
            }
            titleView.setText(StringUtils.nullToEmpty(productItem.getProduct().getName()));
            descView.setText(StringUtils.nullToEmpty(productItem.getProduct().getRemark()));
            // The starting price is the product's final price. The same helper and arguments are
            // reused for every refresh, so all price text is formatted the same way.
            PriceUtils.setPriceSmallCents(currentPriceView, productItem.getProduct().getFinalPrice(), 6);
            String label = productItem.getProduct().getLabel();
            if (!TextUtils.isEmpty(label)) {
                goodsLabel.setVisibility(View.VISIBLE);
                goodsLabel.setText(label);
            }
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        // Runs on each attribute selection. Every branch ends by recomputing the price and
        // switching between stepper and confirm button.
        attributeView.setOnAttributeSelectListener(attri -> {
            if (productItem != null && productItem.getProduct() == null) {
                // data has NOT initialized
                return;
            }

            // Choosing a cup replaces the label with the cup's first promotion label, or hides the
            // label when the cup has none. This overrides the product label set in initFragment.
            if (attri instanceof MxbcProduct.CupBean) {
                MxbcProduct.CupBean cupBean = (MxbcProduct.CupBean) attri;
                if (cupBean.promotionLabels != null && !cupBean.promotionLabels.isEmpty()) {
                    goodsLabel.setVisibility(View.VISIBLE);
                    goodsLabel.setText(cupBean.promotionLabels.get(0));
                } else {
                    goodsLabel.setVisibility(View.GONE);
                }
            } else if (attri instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                for (int i = 0; i < attributeView.getChildCount(); i++) {
                    if (attributeView.getChildAt(i) instanceof GoodsAttrGroupView) {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                    }
                }
            }
            PriceUtils.setPriceSmallCents(currentPriceView, getTotalPrice(), 6);
            refreshPriceView();
        });
        // Only SpecsBean items change the price here. Selecting or deselecting any other attribute
        // type through this listener does nothing.
        attributeView.setOnSpecsSelectListener(new OnSpecsSelectListener() {
            @Override
            public void onSelected(GoodsAttribute bean) {
                if (bean instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                    PriceUtils.setPriceSmallCents(currentPriceView, getTotalPrice(), 6);
                    refreshPriceView();
                }
            }

            @Override
            public void onDeselected(GoodsAttribute bean) {
                if (bean instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                    PriceUtils.setPriceSmallCents(currentPriceView, getTotalPrice(), 6);
                    refreshPriceView();
                }
            }
        });
        numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onIncrease(int number, int step) {
                // When the listener reports no cart item, the entry that matches the current
                // selection is added to the cart, and the popup animates away and closes.
                // Otherwise the stepper is only reset to the new number with a step of 1.
                if (!listener.hasCartItem()) {
                    CartProductItem cartItem = findCartItem();
                    if (cartItem != null) {
                        listener.addCartItem(cartItem);
                        animateGoodsToCart(numberView);
                    }
                } else {
                    numberView.setNumberAndStep(number, 1);
                }
            }

            @Override
            public void onDecrease(int number, int step) {
                // The matching entry is passed to updateCartItem. If no entry matches the current
                // selection, a decrease does nothing.
                CartProductItem cartItem = findCartItem();
                if (cartItem != null) {
                    listener.updateCartItem(cartItem);
                    MenuViewAnimator.animateEntrance(goodsAnimView, listener);
                }
            }

            @Override
            public void onLimitReached(int number) {
            }

            @Override
            public void onMinLimitReached(int number) {
            }
        });
        confirmView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Confirm does nothing until every attribute group has a selection.
                if (!attributeView.isAllSelected()) {
                    return;
                }

                // The selection is stored on the item before selectProduct, so the listener
                // receives the chosen attributes. animateGoodsToCart then closes the popup.
                productItem.setChooseAttributes(attributeView.getSelectAttributes());
                listener.selectProduct(productItem);
                animateGoodsToCart(confirmView);
            }
        });
        // Tapping outside the card closes the popup. The empty listener on content makes the card
        // consume its own taps, so they do not reach root and close it.
        findViewById(R.id.root).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.content).setOnClickListener(v -> {
        });

        shareView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareProduct();
            }
        });
    }


    @Override
    public void initListener() {
        // The presenter is given the product only when initFragment found one. The price is still
        // set below, and getTotalPrice returns 0 without a product.
        presenter = new ChooseAttriPresenter();
        presenter.attachView(this);

        if (productItem != null && productItem.getProduct() != null) {
            presenter.showProduct(productItem.getProduct());
        }

        PriceUtils.setPriceSmallCents(currentPriceView, getTotalPrice(), 6);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the window exit animation, so only the fly-to-cart animation is visible when
        // the popup closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void initView() {
        productImage = (RoundImageView) findViewById(R.id.image);
        imageLabel = findViewById(R.id.image_label);
        goodsLabel = (TextView) findViewById(R.id.goods_label);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        currentPriceView = (TextView) findViewById(R.id.current_price);
        originPriceView = (TextView) findViewById(R.id.origin_price);
        attributeView = (GoodsAttributeView) findViewById(R.id.goods_attri);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Sets the attribute text to size 12 in grey before any groups are added.
        attributeView.setTextStyle(12, ColorUtils.getColor2(R.color.grey_AAAAAA));

        confirmView = (TextView) findViewById(R.id.confirm);
        numberView = (GoodsNumberView) findViewById(R.id.goods_number);
        goodsAnimView = (ImageView) findViewById(R.id.goods_anim);
        shareView = (ImageView) findViewById(R.id.share);

        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void showAttributeGroups(List<AttributeGroup> attributeGroups) {
        attributeView.setAttributeGroups(attributeGroups);

        // Runs after a 20 ms delay, once the new groups have been laid out. If the attribute area
        // is taller than the screen height minus 400 dp, the scroll view is capped to that height.
        // For example, a 2000 px screen at density 3 leaves 2000 − 1200 = 800 px, so an attribute
        // area measuring 950 px gets a scroll view 800 px tall.
        runDelayed(new SafeRunnable() {
            @Override
            public void execute() {
                // cap the attribute area so the popup fits on screen
                int restHeight = ScreenUtils.getCurrentScreenHeight() - ScreenUtils.dpToPx(400);
                attributeView.requestLayout();
                if (attributeView.getMeasuredHeight() > restHeight) {
                    ScreenUtils.setHeight(scrollView, restHeight);
                }

                // Recomputes the price now that the groups hold their default selections.
                PriceUtils.setPriceSmallCents(currentPriceView, getTotalPrice(), 6);
            }
        }, 20L);
    }

    /**
     * Adds up the selected cup price and each selected spec's price times its amount, where an
     * amount of 0 or less counts as 1. The product's final price is added only when no cup is
     * selected. Example: cup 1200 plus spec 300 with amount 0 plus spec 200 with amount 2 gives
     * 1200 + 300 + 400 = 1900. The same specs without a cup and a final price of 1000 give 1700.
     */
    public int getTotalPrice() {
        if (productItem == null || productItem.getProduct() == null) {
            return 0;
        }

        boolean hasCup = false;
        int totalPrice = 0;
        for (GoodsAttribute attribute : attributeView.getSelectAttributes()) {
            if (attribute instanceof MxbcProduct.CupBean) {
                hasCup = true;
                totalPrice += ((MxbcProduct.CupBean) attribute).specPrice;
            } else if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                int amount = ((MxbcProduct.ProductSpecsBean.SpecsBean) attribute).selectAmount;
                amount = (amount > 0) ? amount : 1;
                totalPrice += ((MxbcProduct.ProductSpecsBean.SpecsBean) attribute).specPrice * amount;
            }
        }

        // 有杯了，不要加商品价格，直接用杯子的价格
        if (!hasCup) {
            totalPrice += productItem.getProduct().getFinalPrice();
        }
        return totalPrice;
    }

    public void refreshPriceView() {
        // Shows the stepper with the cart amount when the current selection is already in the
        // cart, and the confirm button otherwise.
        CartProductItem cartItem = findCartItem();
        if (cartItem != null && cartItem.getProduct() != null) {
            showCartCount(cartItem.getProduct().productAmount);
        } else {
            showConfirmButton();
        }
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    /**
     * If the listener is null, nothing runs and the popup stays open. Otherwise the animated view
     * flies from the source view's screen rect to the listener's target rect, and the popup
     * finishes right after the animation starts.
     */
    private void animateGoodsToCart(View sourceView) {
        if (listener != null) {
            Rect productRect = ScreenUtils.getViewRect(sourceView);
            Rect targetRect = listener.getTargetRect();
            MenuViewAnimator.animateBetweenRects(goodsAnimView, productRect, targetRect, listener);
            finish();
        }
    }

    /**
     * Builds the selection key by joining attribute values with '/' and dropping the trailing
     * slash. For example, "Large" and "Less ice" give "Large/Less ice", and no selection gives "".
     * The first cart entry with the same productId and an equal attribute string is returned. The
     * result is null when nothing matches or the listener returns no list. Because the key follows
     * selection order, a different order does not match.
     */
    private CartProductItem findCartItem() {
        List<GoodsAttribute> attributes = attributeView.getSelectAttributes();
        StringBuilder attributeString = new StringBuilder();
        for (GoodsAttribute attribute : attributes) {
            attributeString.append(attribute.getAttributeValue()).append('/');
        }
        if (attributeString.length() > 0) {
            attributeString.deleteCharAt(attributeString.length() - 1);
        }

        List<ItemInfo> cartItems = listener.getCartItems();
        if (cartItems != null) {
            for (ItemInfo itemInfo : cartItems) {
                if (itemInfo instanceof CartProductItem) {
                    CartProductItem cartItem = (CartProductItem) itemInfo;
                    // Calls getProduct() on each cart entry without a null check, so this code
                    // expects every CartProductItem in the list to carry a product.
                    if (TextUtils.equals(cartItem.getProduct().productId, productItem.getProduct().productId)
                            && TextUtils.equals(attributeString.toString(), cartItem.getAttributeStr())) {
                        return cartItem;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The stepper takes the confirm button's place and starts at the cart amount, changing by 1
     * per tap.
     */
    private void showCartCount(int amount) {
        numberView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.GONE);
        numberView.setNumberAndStep(amount, 1);
    }

    private void showConfirmButton() {
        numberView.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
    }

    private void shareProduct() {
        ShopInfo shopInfo = (ShopInfo) ServiceLocator.getService(CacheService.class).getCache(ORDER_SHOP_KEY);
        // Sharing is skipped when the cached shop has no id, because the mini program path needs
        // that id.
        if (TextUtils.isEmpty(shopInfo.getShopId())) {
            return;
        }
        ShareMiniModel model = new ShareMiniModel();
        model.setTitle(productItem.getProduct().getName());
        model.setUrl(productItem.getProduct().getName());
        model.setImage(productItem.getProduct().productLogo);
        model.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
        // The path opens the menu page with this shop's id and this product's id as query
        // parameters.
        model.setMiniProgramPath("/pages/menu/index?shopId=" + shopInfo.getShopId() + "&productId=" + productItem.getProduct().productId);
        // Shares from the activity at the top of ActivityStack.
        ServiceLocator.getService(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(), model);
    }

    @Override
    public String getPageName() {
        return "ChooseAttributePage";
    }

    @Override
    public String getPage() {
        return "";
    }

}
