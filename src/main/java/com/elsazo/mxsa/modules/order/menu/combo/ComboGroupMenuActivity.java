/*
 * Screen where the customer fills a combo product by picking items from each of its groups, then
 * hands the picks back to whoever opened it. initData reads the combo and a ComboAddCallback from
 * CacheService, builds a menu list (image, tip, one row per group) and a cart list backed by
 * selectedProducts. Item events from both lists go through onItemEvent to the increase, decrease
 * or attribute-chooser paths. Each of those edits selectedProducts, copies the counts onto the
 * group lists with updateGroupAmounts, and redraws the bottom bar with refreshCartView. The
 * confirm button is enabled only once the picked total equals the sum of every group's
 * selectQuantity.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.VisibleCallBackFragment;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboCartGoodsDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboImageDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboProductGroupDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboTipDelegate;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboGroup;
import com.elsazo.mxsa.modules.order.menu.model.ComboImageItem;
import com.elsazo.mxsa.modules.order.menu.model.ComboTipItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Route(path = "/app/combo/group")
public class ComboGroupMenuActivity extends TitleActivity implements OnItemEventListener,
        ComboSelection {

    /**
     * CacheService key under which the caller leaves the ComboAddCallback that receives the
     * finished selection.
     */
    public static final String CHOOSE_CALLBACK_KEY = "choose_combo_group_product_callback";
    public ComboAddCallback chooseCallback;
    public View cartContentLayout;
    public TextView orderGoodsCount;
    public TextView priceText;
    public TextView totalPrice;
    public TextView fromText;
    public TextView confirmButton;
    public ImageView backButton3;
    public View titleBg;
    /**
     * Current title-bar background alpha, built from the list's scroll distance and kept within
     * 0..255.
     */
    public int scrollOffset = 0;
    public ImageView shareButton;
    /**
     * Cart entries, and also the list cartAdapter draws. Each entry is one product, cup and
     * attribute combination with its own productAmount.
     */
    public List<ComboDetailProduct> selectedProducts = new ArrayList<>();
    /**
     * Number of picks the combo needs, the sum of selectQuantity over all groups. It stays 0 until
     * initData sets it.
     */
    public int requiredCount = 0;
    public TextView clearCartView;
    public ImageView cartIcon;
    public RecyclerView recyclerView;
    public RecyclerView cartGoodsRecyclerView;
    public VisibleCallBackFragment cartGoodsLayout;

    public MultiItemAdapter menuAdapter;
    public MultiItemAdapter cartAdapter;
    /**
     * Backing list for menuAdapter: one image item, one tip item, then the combo groups in order.
     */
    public List<ItemInfo> menuItems = new ArrayList<>();
    public List<ComboGroup> comboGroups;
    /**
     * Per-group product list adapters, keyed by groupId. Nothing in this class adds entries. The
     * map is shared with ComboProductGroupDelegate, and updateGroupAmounts and resetSelections
     * read it.
     */
    public HashMap<String, MultiItemAdapter> groupAdapters = new HashMap<>();
    public LinearLayoutManager layoutManager;
    public ProductItem productItem;

    /**
     * CacheService key for the ProductItem of the combo being filled. initData finishes the screen
     * if it is absent.
     */
    public static final String KEY_ORDER_COMBO_GROUP_ITEM = "key_order_combo_group_item";
    public static final String KEY_ORDER_SHOP_ID = "key_order_shopid";

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo_group_menu;
    }

    @Override
    public String getPageName() {
        return "ComboMenuPage";
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        // The cart panel is hidden by default. The cart icon stays disabled until something is
        // picked, because refreshCartView is what enables it.
        recyclerView = findViewById(R.id.recyclerView);
        cartIcon = findViewById(R.id.order_cart);
        cartIcon.setEnabled(false);
        orderGoodsCount = findViewById(R.id.order_goods_count);
        priceText = findViewById(R.id.price_text);
        totalPrice = findViewById(R.id.total_price);
        fromText = findViewById(R.id.from);
        confirmButton = findViewById(R.id.order_confirm);
        backButton3 = findViewById(R.id.page_back);
        shareButton = findViewById(R.id.page_img_action);
        cartGoodsRecyclerView = findViewById(R.id.cartGoodsRecyclerView);
        clearCartView = findViewById(R.id.clear_cart);
        cartGoodsLayout = findViewById(R.id.cart_goods_layout);
        cartContentLayout = findViewById(R.id.cart_content_layout);
        titleBg = findViewById(R.id.title_bg);
        titleBg.setVisibility(View.VISIBLE);
        // The alpha starts at scrollOffset (0), so the title background is transparent until the
        // list scrolls. mutate() keeps the alpha change from reaching other users of the same
        // drawable.
        titleBg.getBackground().mutate().setAlpha(scrollOffset);
        // Posted so the measurement runs after layout. The cart panel gets a top margin of one
        // third of the screen height (2400 px gives 800). The bar is then drawn once with the
        // initial empty state.
        cartContentLayout.post(() -> {
            ViewGroup.LayoutParams layoutParams = cartContentLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtils.getCurrentScreenHeight() / 3;
                cartContentLayout.setLayoutParams(layoutParams);
            }
            refreshCartView();
        });
    }

    @Override
    public void initListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll deltas are summed and clamped to an alpha. Scrolling down 300 px gives
                // 255, which is opaque. Scrolling up 100 px after that gives 155.
                scrollOffset += dy;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > 255) {
                    scrollOffset = 255;
                }
                titleBg.getBackground().mutate().setAlpha(scrollOffset);
            }
        });
        // The icon toggles the cart panel. Tapping the panel's own background closes it.
        cartIcon.setOnClickListener(view -> {
            if (cartGoodsLayout.getVisibility() == View.VISIBLE) {
                cartGoodsLayout.setVisibility(View.GONE);
            } else {
                cartGoodsLayout.setVisibility(View.VISIBLE);
            }
        });
        cartGoodsLayout.setOnClickListener(view -> {
            cartGoodsLayout.setVisibility(View.GONE);
        });
        confirmButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With no callback in the cache, confirming does nothing and the screen stays
                // open. The button is enabled only when the selection is complete.
                if (chooseCallback != null) {
                    chooseCallback.onAddToCart(productItem.getProduct(), selectedProducts);
                    finish();
                }
            }
        });
        backButton3.setOnClickListener(view -> finish());
        shareButton.setOnClickListener(view -> {
            shareMiniProgram5();
        });
        clearCartView.setOnClickListener(view -> {
            showClearCartDialog();
        });
    }

    public void onRefresh() {

    }

    @Override
    public void updateProduct(ComboDetailProduct product) {
        refreshCartView();
    }

    @Override
    public boolean isSelectionComplete() {
        // Uses >= while refreshCartView tests for an exact match against requiredCount.
        // canAddProduct keeps each group at or below its quota, so in practice the two agree.
        return getTotalAmount() >= requiredCount;
    }

    @Override
    public void initFragment() {
    }

    @Override
    public List<ComboDetailProduct> getSelectedProducts() {
        return selectedProducts;
    }

    @Override
    public void initData() {
        // Both objects are read from CacheService, so the caller must save them under these keys
        // before opening the screen. initData uses views looked up in initView, so initView must
        // already have run.
        chooseCallback = (ComboAddCallback) ServiceLocator.getService(CacheService.class).getCache(CHOOSE_CALLBACK_KEY);
        productItem = (ProductItem) ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_COMBO_GROUP_ITEM);
        // A missing product, or a combo without groups, leaves nothing to choose, so the screen
        // closes at once.
        if (productItem == null || productItem.getProduct() == null || productItem.getProduct().comboGroups == null ||
                productItem.getProduct().comboGroups.isEmpty()) {
            finish();
            return;
        }
        requiredCount = countSelectQuantity(productItem.getProduct().comboGroups);
        comboGroups = productItem.getProduct().comboGroups;
        cartAdapter = new MultiItemAdapter<>(this, selectedProducts);
        cartAdapter.registerItemType(new ComboCartGoodsDelegate());
        cartAdapter.setItemListener(this);
        cartGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cartGoodsRecyclerView.setAdapter(cartAdapter);
        // Adds a 12-unit bottom space below only the last cart entry.
        cartGoodsRecyclerView.addItemDecoration(new BottomSpacingDecoration(position -> position == selectedProducts.size() - 1, 12));
        menuAdapter = new MultiItemAdapter<>(this, menuItems);
        // One adapter draws three row types: the images, the name and detail tip, and each
        // ComboGroup. The group delegate receives groupAdapters.
        menuAdapter.registerItemType(new ComboImageDelegate()).registerItemType(new ComboTipDelegate()).registerItemType(new ComboProductGroupDelegate(groupAdapters));
        menuAdapter.setItemListener(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 70-unit space below the last menu row.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> menuItems.size() - 1 == position, 70));
        recyclerView.setAdapter(menuAdapter);
        loadProductDetail(productItem.getProduct());
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Adds up each group's selectQuantity. Groups asking for 1 and 2 picks give 3. An empty list
     * gives 0.
     */
    private int countSelectQuantity(List<ComboGroup> comboGroups) {
        int result = 0;
        for (ComboGroup group : comboGroups) {
            result += group.selectQuantity;
        }
        return result;
    }

    private void loadProductDetail(MxbcProduct product) {
        // Falls back to the single productImg when there is no image list, so the image row always
        // gets exactly one item.
        if (product.productImages != null && product.productImages.size() > 0) {
            menuItems.add(new ComboImageItem(product.productImages));
        } else {
            List<String> list = new ArrayList<>();
            list.add(product.productImg);
            menuItems.add(new ComboImageItem(list));
        }
        menuItems.add(new ComboTipItem(StringUtils.nullToEmpty(product.getName()),
                StringUtils.nullToEmpty(product.getDetailText()), product.singleNotDelivery));
        menuItems.addAll(comboGroups);
    }

    /**
     * Total productAmount across all cart entries in the product's group, whatever their
     * attributes. Two entries of amounts 1 and 2 give 3.
     */
    private int countGroupAmount(ComboDetailProduct product) {
        int count = 0;
        String groupId = product.groupId;
        for (ComboDetailProduct item : selectedProducts) {
            if (TextUtils.equals(item.groupId, groupId)) {
                count = count + item.productAmount;
            }
        }
        return count;
    }

    /**
     * True only when the product's group exists in comboGroups and its cart total is still below
     * that group's selectQuantity. Example: selectQuantity 2 with entries of 1 and 1 gives a total
     * of 2, which is not below 2, so false. A groupId with no matching group also gives false.
     */
    private boolean canAddProduct(ComboDetailProduct product) {
        String groupId = product.groupId;
        int selectCount = 0;
        boolean canAdd = false;
        for (ComboDetailProduct detailProduct : selectedProducts) {
            if (TextUtils.equals(detailProduct.groupId, groupId)) {
                selectCount = selectCount + detailProduct.productAmount;
            }
        }
        for (ComboGroup comboGroup : comboGroups) {
            if (!TextUtils.equals(comboGroup.groupId, groupId)) {
                continue;
            }
            if (selectCount < comboGroup.selectQuantity) {
                canAdd = true;
            }
            break;
        }
        return canAdd;
    }

    /**
     * Matches on product, cup and group but ignores the chosen attributes. A size above 1
     * therefore means the same product sits in the cart with different attributes.
     */
    private List<ComboDetailProduct> findSameProducts(ComboDetailProduct product) {
        List<ComboDetailProduct> list = new ArrayList<>();
        for (ComboDetailProduct detailProduct : selectedProducts) {
            if (TextUtils.equals(detailProduct.productId, product.productId) &&
                    TextUtils.equals(detailProduct.cupId, product.cupId) &&
                    TextUtils.equals(detailProduct.groupId, product.groupId)) {
                list.add(detailProduct);
            }
        }
        return list;
    }

    @Override
    public void onItemEvent(int type, ItemInfo itemInfo, int position, Map<String, Object> extras) {
        // 3: choose attributes, 5: decrease, 4: increase
        if (type == 3) {
            openAttributeChooser(itemInfo);
        } else if (type == 5) {
            if (TextUtils.equals(extras.get("from").toString(), "menu_item")) {
                onProductMinus((ComboDetailProduct) itemInfo);
            } else {
                removeProduct((ComboDetailProduct) itemInfo);
            }
        } else if (type == 4) {
            onProductIncrease((ComboDetailProduct) itemInfo);
        }
    }

    /**
     * The menu row cannot tell which of several attribute variants to reduce. With more than one
     * match, the user is told so and the cart panel is toggled by performClick, which opens it if
     * it was closed, so the entry can be picked there.
     */
    public void onProductMinus(ComboDetailProduct product) {
        List<ComboDetailProduct> list = findSameProducts(product);
        if (list.size() > 1) {
            ToastUtils.showSafely(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.multi_product_good_minus_tip));
            cartIcon.performClick();
        } else {
            removeProduct(product);
        }
    }

    public void openAttributeChooser(@NonNull ItemInfo itemInfo) {
        // The chooser reads this screen, as its listener, and the item from these cache keys. Both
        // must be saved before it starts.
        ServiceLocator.getService(CacheService.class).saveCache("on_choose_listener", this);
        ServiceLocator.getService(CacheService.class).saveCache("key_goods_item", itemInfo);
        // Skipped if a chooser is already the top activity, so repeated taps don't stack copies of
        // it.
        if (!(ActivityStack.instance.getTopActivity() instanceof ChooseComboGroupAttributeActivity)) {
            ChooseComboGroupAttributeActivity.start(this, productItem.getProduct().discountPercent);
        }
    }

    /**
     * Quota is checked first. After that, the product goes to the chooser when it needs a choice
     * and has more than one cup. Otherwise it is added directly or an exact entry is bumped.
     */
    public void onProductIncrease(ComboDetailProduct product) {
        if (canAddProduct(product)) {
            if (findSameProducts(product).size() == 0) {
                // A single-cup or no-choice product can be added without the chooser, using the
                // attributes it already carries.
                if (product.isNeedChoose() && product.getProduct().cups.size() > 1) {
                    openAttributeChooser(product);
                } else {
                    addProduct(product);
                }
            } else {
                // A match here also compares the attribute string, while findSameProducts does
                // not. If the same product and cup are in the cart with different attributes, the
                // item is added as a new entry below.
                boolean matched = false;
                for (ComboDetailProduct detailProduct : selectedProducts) {
                    if (TextUtils.equals(detailProduct.groupId, product.groupId) &&
                            TextUtils.equals(detailProduct.productId, product.productId) &&
                            TextUtils.equals(detailProduct.getAttributeStr(), product.getAttributeStr()) &&
                            TextUtils.equals(detailProduct.cupId, product.cupId)) {
                        matched = true;
                        detailProduct.productAmount = detailProduct.productAmount + 1;
                        refreshCartView();
                        updateGroupAmounts(product, true);
                    }
                }
                if (!matched) {
                    if (product.isNeedChoose() && product.getProduct().cups.size() > 1) {
                        openAttributeChooser(product);
                    } else {
                        addProduct(product);
                    }
                }
            }
        } else {
            // Over the group quota: a toast is shown and the cart list is redrawn.
            ToastUtils.showSafely("超过最大可选数量");
            if (cartAdapter != null) {
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sum of productAmount over the cart, which is the pick count checked against requiredCount.
     */
    private int getTotalAmount() {
        int total = 0;
        for (ComboDetailProduct product : selectedProducts) {
            total = total + product.productAmount;
        }
        return total;
    }

    /**
     * Adds each entry's discounted raise price plus its attribute price, times its amount, rounded
     * per entry. With discountPercentCombo 80, a raise of 300, attributes of 100 and amount 2:
     * (300 × 0.8 + 100) × 2 = 680.
     */
    private int calcTotalPrice() {
        int totalPrice = 0;
        double discount = productItem.getProduct().discountPercentCombo / 100d;
        for (ComboDetailProduct product : selectedProducts) {
            totalPrice += Math.round((product.getProduct().detailRaisePrice * discount + product.getAttrPrice()) * product.productAmount);
            Logger.error("totalPrice=" + totalPrice);
        }
        return totalPrice;
    }

    /**
     * Zeroes the counts and quota flags on every group list item. It is used after the cart is
     * cleared, so the menu stops showing the old picks.
     */
    private void resetSelections() {
        for (MultiItemAdapter adapter : groupAdapters.values()) {
            for (Object itemInfo : adapter.getItems()) {
                if (itemInfo instanceof ComboDetailProduct) {
                    ((ComboDetailProduct) itemInfo).productAmount = 0;
                    ((ComboDetailProduct) itemInfo).isEnough = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the badge, the price and the confirm state from selectedProducts. It must run after
     * any cart change because nothing else updates the bar.
     */
    private void refreshCartView() {
        if (getTotalAmount() > 0) {
            cartIcon.setEnabled(true);
            orderGoodsCount.setVisibility(View.VISIBLE);
            orderGoodsCount.setText(String.valueOf(getTotalAmount()));
        } else {
            cartIcon.setEnabled(false);
            orderGoodsCount.setVisibility(View.GONE);
            // With no picks, the cart panel is also closed, so an empty panel is never left open.
            cartGoodsLayout.setVisibility(View.GONE);
        }
        // Only a complete selection shows the final price, which is the combo base price plus the
        // extras from calcTotalPrice. Otherwise the bar asks for requiredCount items and shows the
        // base price followed by a "from" suffix.
        if (getTotalAmount() == requiredCount) {
            priceText.setText("合计：");
            PriceUtils.setPriceSmallCents(totalPrice, productItem.getProduct().productPrice + calcTotalPrice(), 6);
            fromText.setText("");
            confirmButton.setText(R.string.add_info_cart);
            confirmButton.setEnabled(true);
        } else {
            priceText.setText("选择" + requiredCount + "件商品：");
            PriceUtils.setPriceSmallCents(totalPrice, productItem.getProduct().productPrice, 6);
            fromText.setText(" 起");
            confirmButton.setText(R.string.choose_product_not_complete);
            confirmButton.setEnabled(false);
        }
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addProduct(ComboDetailProduct product) {
        if (canAddProduct(product)) {
            // An entry already in the cart, which the chooser's stepper passes, gains one instead
            // of being copied into a second entry.
            if (selectedProducts.contains(product)) {
                product.productAmount = product.productAmount + 1;
                updateGroupAmounts(product, true);
                refreshCartView();
                return;
            }
            // A fresh entry with amount 1 goes into the cart, so later edits to the menu or
            // chooser item don't change it. It takes its discount fields from the combo, and
            // discountPercent is copied only when it is non-null.
            ComboDetailProduct newItem = new ComboDetailProduct();
            newItem.productAmount = 1;
            newItem.chooseAttributes = product.chooseAttributes;
            newItem.cupId = product.cupId;
            newItem.product = product.product;
            newItem.productId = product.productId;
            newItem.groupId = product.groupId;
            if (productItem.getProduct().discountPercent != null) {
                newItem.discountPercent = productItem.getProduct().discountPercent;
            }
            newItem.discountPercentCombo = productItem.getProduct().discountPercentCombo;
            selectedProducts.add(attachAttributes(newItem, product.chooseAttributes));
            updateGroupAmounts(product, true);
            refreshCartView();
        } else {
            ToastUtils.showSafely("超过最大可选数量");
        }
    }

    /**
     * Copies a cart change onto the group's on-screen list. Items with the same product and cup
     * gain or lose one, and a loss never goes below 0. Attributes are not compared, so the row
     * count covers all variants.
     */
    private void updateGroupAmounts(ComboDetailProduct product, boolean plus) {
        for (Object itemInfo : menuAdapter.getItems()) {
            if (itemInfo instanceof ComboGroup) {
                ComboGroup group = (ComboGroup) itemInfo;
                if (Objects.equals(group.groupId, product.groupId)) {
                    MultiItemAdapter adapter = groupAdapters.get(product.groupId);
                    List items = adapter.getItems();
                    for (Object item : items) {
                        if (item instanceof ComboDetailProduct) {
                            ComboDetailProduct listProduct = (ComboDetailProduct) item;
                            if (TextUtils.equals(listProduct.productId, product.productId) &&
                                    TextUtils.equals(listProduct.cupId, product.cupId)) {
                                if (plus) {
                                    listProduct.productAmount = listProduct.productAmount + 1;
                                } else if (listProduct.productAmount > 0) {
                                    listProduct.productAmount = listProduct.productAmount - 1;
                                }
                            }
                        }
                    }
                    // After the change, every item in the group is flagged isEnough when the
                    // group's cart total equals its quota. Example: a quota of 2 and a total of 2
                    // flags them all true, while a total of 1 flags them all false.
                    int amount = countGroupAmount(product);
                    for (Object item : items) {
                        ((ComboDetailProduct) item).isEnough = group.selectQuantity == amount;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilds the entry's attribute lists from scratch by sorting each attribute by type. A cup
     * overrides cupId, a spec adds its id with selectAmount (or 1 when that is 0 or less), and
     * other attributes add their attributeId.
     */
    private ComboDetailProduct attachAttributes(ComboDetailProduct product, List<GoodsAttribute> list) {
        product.chooseAttributes = list;
        product.attributeIds.clear();
        product.specs.clear();
        for (GoodsAttribute attribute : list) {
            if (attribute instanceof MxbcProduct.CupBean) {
                product.cupId = ((MxbcProduct.CupBean) attribute).specId;
            } else if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                MxbcProduct.ProductSpecsBean.SpecsBean specsBean = (MxbcProduct.ProductSpecsBean.SpecsBean) attribute;
                ComboDetailProduct.ChosenSpec spec = new ComboDetailProduct.ChosenSpec(specsBean.specId, specsBean.selectAmount > 0 ? specsBean.selectAmount : 1);
                product.specs.add(spec);
            } else if (attribute instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                product.attributeIds.add(((MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) attribute).attributeId);
            }
        }
        return product;
    }

    @Override
    public void removeProduct(ComboDetailProduct product) {
        Iterator<ComboDetailProduct> iterator = selectedProducts.iterator();
        while (iterator.hasNext()) {
            ComboDetailProduct detailProduct = iterator.next();
            if (TextUtils.equals(detailProduct.groupId, product.groupId) &&
                    TextUtils.equals(detailProduct.productId, product.productId) &&
                    TextUtils.equals(detailProduct.getAttributeStr(), product.getAttributeStr()) &&
                    TextUtils.equals(detailProduct.cupId, product.cupId)) {
                if (detailProduct.productAmount == 1) {
                    iterator.remove();
                } else if (detailProduct.productAmount > 1) {
                    detailProduct.productAmount = detailProduct.productAmount - 1;
                }
                updateGroupAmounts(product, false);
                refreshCartView();
                orderGoodsCount.setText(String.valueOf(getTotalAmount()));
            }
        }
    }

    private void shareMiniProgram5() {
        // Sharing needs the shop id cached under the order key. Without it, the tap does nothing.
        String shopId = (String) ServiceLocator.getService(CacheService.class).getCache("key_order_shopid");
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        ShareMiniModel model = new ShareMiniModel();
        model.setTitle(productItem.getProduct().getName());
        model.setUrl(productItem.getProduct().getName());
        model.setImage(productItem.getProduct().productLogo);
        model.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
        // The mini-program path carries the shop and product ids. Shop "12" and product "7" give
        // /pages/menu/index?shopId=12&productId=7.
        model.setMiniProgramPath("/pages/menu/index" + "?shopId=" + shopId + "&productId=" + productItem.getProduct().productId);
        ServiceLocator.getService(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(),
                model);
    }

    private void showClearCartDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("",
                "确认清空购物车吗？",
                "我再想想",
                "确定",
                null, () -> {
                    if (cartGoodsLayout.getVisibility() == View.VISIBLE) {
                        cartGoodsLayout.setVisibility(View.GONE);
                    }
                    selectedProducts.clear();
                    cartAdapter.notifyDataSetChanged();
                    resetSelections();
                    refreshCartView();
                });
        dialog.show(getSupportFragmentManager(), "clear_cart_dialog");
    }

    /**
     * Wraps each image URL in a Banner with that URL as its ad image, keeping the input order.
     */
    public List<Banner> toBanners(List<String> images) {
        List<Banner> banners = new ArrayList<>();
        for (String image : images) {
            Banner item = new Banner();
            item.setAdImg(image);
            banners.add(item);
        }
        return banners;
    }
}
