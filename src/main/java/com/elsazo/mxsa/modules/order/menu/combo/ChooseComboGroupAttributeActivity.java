/*
 * Lets the user pick cup, spec and other attributes for one product in a combo group, then adds it
 * to the combo or changes the count of an entry already chosen. The product and the ComboSelection
 * callback are read from CacheService under the two key constants, and the discount comes from the
 * intent. initListener hands the product to the presenter, and the presenter's showAttributeGroups
 * callback fills the attribute widget. Each change of selection runs refreshState. It looks for a
 * chosen entry with the same product, group, attribute string and cup, and shows either the count
 * stepper or the confirm button.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.GoodsNumberView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.choose.contact.AttributeGroupView;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ChooseAttriPresenter;
import com.elsazo.mxsa.modules.order.menu.choose.contact.CupChooseView;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;
import com.elsazo.mxsa.modules.order.widget.GoodsAttrGroupView;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.mxsa.modules.order.widget.OnSpecsSelectListener;
import com.elsazo.service.ServiceLocator;

import java.util.List;

/**
 * 选择商品属性 activity 实现
 */

public class ChooseComboGroupAttributeActivity extends BaseActivity implements AttributeGroupView {

    /**
     * Keys under which the caller must put the ComboDetailProduct and the ComboSelection in
     * CacheService before starting this screen; start only passes the discount through the intent.
     */
    public static final String KEY_GOODS_ITEM = "key_goods_item";
    public static final String KEY_CHOOSE_LISTENER = "on_choose_listener";

    /**
     * Percentage applied to spec prices in calculateExtraPrice, so 100 means full price and 80
     * means 80% of it.
     */
    public int discountPercent = 100;

    public ComboDetailProduct comboProduct;

    public RoundImageView imageView;
    public View imageLabelView;
    public TextView titleView;
    public TextView descView;
    public TextView currentPriceView;
    public GoodsAttributeView attributeView;
    public ScrollView scrollView;
    public TextView confirmButton;
    public GoodsNumberView numberView;

    /**
     * Receives chosen products and also reports whether the combo is complete and which entries
     * are already chosen.
     */
    public ComboSelection listener;

    public CupChooseView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_choose_combo_group_attri;
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.image);
        imageLabelView = findViewById(R.id.image_label);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        currentPriceView = findViewById(R.id.current_price);
        attributeView = findViewById(R.id.goods_attri);
        scrollView = findViewById(R.id.scrollView);

        attributeView.setTextStyle(12, ColorUtils.getColor2(R.color.grey_AAAAAA));

        confirmButton = findViewById(R.id.confirm);
        numberView = findViewById(R.id.goods_number);

        findViewById(R.id.close).setOnClickListener(v -> finish());
    }

    @Override
    public void initFragment() {
        // A missing extra leaves 100, so spec prices are not discounted.
        discountPercent = getIntent().getIntExtra("discountPercent", 100);
        comboProduct = (ComboDetailProduct) ServiceLocator.getService(CacheService.class).getCache(KEY_GOODS_ITEM);
        listener = (ComboSelection) ServiceLocator.getService(CacheService.class).getCache(KEY_CHOOSE_LISTENER);
        // If any of the three is missing, the screen closes at once, because the rest of the
        // screen dereferences them without checks.
        if (comboProduct == null || comboProduct.getProduct() == null || listener == null) {
            finish();
            return;
        }

        // 设置商品图
        imageView.setRadius(ScreenUtils.dpToPx(5));
        ImageLoader.loadImage(new ImageLoadConfig(imageView, comboProduct.getProduct().getProductResolutionPicture("attr_pop"))
                .toBuilder()
                .withCornerRadius(R.drawable.img_goods_default)
                .withMargin(R.drawable.img_goods_default)
                .build());
        // The price label is filled only when the extra price is positive; with no spec selected
        // the result is just detailRaisePrice, for example 300 gives 300.
        if (calculateExtraPrice() > 0) {
            PriceUtils.setPriceSmallCents(currentPriceView, calculateExtraPrice(), 6);
        }
        if (comboProduct.getProduct().statusSoldOut()) {
            imageLabelView.setVisibility(View.VISIBLE);
        }
        // The first cup's spec name is added in parentheses, so name "Tea" and specName "Large"
        // gives the title "Tea(Large)"; with no cups the bare name is shown.
        String spec = "";
        if (comboProduct.getProduct().cups.size() > 0) {
            spec = "(" + comboProduct.getProduct().cups.get(0).specName + ")";
        }
        titleView.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getName() + spec));
        descView.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getRemark()));
    }

    @Override
    public void initData() {
        attributeView.setOnAttributeSelectListener(goodsAttribute -> {
            if (comboProduct != null && comboProduct.getProduct() == null) {
                return;
            }

            // Mutex rules are applied before refreshState, so the state is computed from the
            // selection after conflicting options are updated.
            updateMutexAttributes(goodsAttribute);
            refreshState();
        });
        attributeView.setOnSpecsSelectListener(new OnSpecsSelectListener() {
            @Override
            public void onSelected(GoodsAttribute attributeList) {
                // Only spec items trigger a refresh, because spec amounts feed both the price and
                // the attribute match.
                if (attributeList instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                    refreshState();
                }
            }

            @Override
            public void onDeselected(GoodsAttribute attributeList) {
                if (attributeList instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                    refreshState();
                }
            }
        });

        numberView.setNumberChangeListener(new GoodsNumberView.NumberChangeListener() {
            @Override
            public void onIncrease(int number, int limitNumber) {
                // When the combo is not yet complete, the matching entry is handed to
                // addProduct and the screen closes. When it is complete, the count is reset to
                // the value the view reported, with step 1.
                if (!listener.isSelectionComplete()) {
                    ComboDetailProduct product = findMatchingComboProduct();
                    if (product != null) {
                        listener.addProduct(product);
                        finish();
                    }
                } else {
                    numberView.setNumberAndStep(number, 1);
                }
            }

            @Override
            public void onDecrease(int number, int limitNumber) {
                // The decrease is not applied here: the matching entry goes to updateProduct and
                // the screen closes. If nothing matches, nothing happens and the screen stays
                // open.
                ComboDetailProduct product = findMatchingComboProduct();
                if (product != null) {
                    listener.updateProduct(product);
                    finish();
                }
            }

            // Reaching either stepper limit needs no action on this screen.
            @Override
            public void onLimitReached(int limitNumber) {
            }

            @Override
            public void onMinLimitReached(int limitNumber) {
            }
        });

        confirmButton.setOnClickListener(v -> {
            // Confirm is refused until every group has a choice, and the toast names the first
            // group still unchosen.
            if (!attributeView.isAllSelected()) {
                ToastUtils.showSafely("请选择" + attributeView.getNotChooseTitle());
                return;
            }

            // The selection is stored on the same cached comboProduct instance, which is then
            // passed to addProduct.
            comboProduct.setChooseAttributes(attributeView.getSelectAttributes());
            listener.addProduct(comboProduct);
            finish();
        });

        // A tap on the dimmed root closes the screen. The empty listener on content consumes taps
        // so they do not reach root.
        findViewById(R.id.root).setOnClickListener(v -> finish());
        // 点击内容区域不关闭
        findViewById(R.id.content).setOnClickListener(v -> {
        });
    }

    @Override
    public void initListener() {
        // The presenter must be attached before showProduct so it can call back into this view;
        // onDestroy releases it.
        presenter = new ChooseAttriPresenter();
        presenter.attachView(this);

        if (comboProduct != null && comboProduct.getProduct() != null) {
            presenter.showProduct(comboProduct.getProduct());
        }
    }

    @Override
    public void showAttributeGroups(List<AttributeGroup> attrs) {
        attributeView.setAttributeGroups(attrs);

        // 限制属性高度
        runDelayed(new SafeRunnable() {
            @Override
            public void execute() {
                // Attributes may take at most the screen height minus 400dp. For a 2000px screen
                // at density 3 that is 2000 - 1200 = 800px, and the scroll view is capped at 800px
                // only when the attributes measure taller.
                int height = ScreenUtils.getCurrentScreenHeight() - ScreenUtils.dpToPx(400);
                attributeView.requestLayout();
                // 调整scrollView高度
                if (attributeView.getMeasuredHeight() > height) {
                    ScreenUtils.setHeight(scrollView, height);
                }
                refreshState();
            }
        }, 20L);
    }

    @Override
    public void finish() {
        // Each close path on this screen, including the close button, root tap and stepper
        // actions, comes through here, so none of them plays an exit animation.
        super.finish();
        // 不要任何动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    /**
     * For every group view child, a picked cup or other attribute that has its own mutex list and
     * whose id is in the combined mutex set of the current selections applies its own list.
     * Otherwise the combined set is applied. Other attribute types and children that are not group
     * views leave the groups unchanged.
     */
    private void updateMutexAttributes(GoodsAttribute attribute) {
        // 处理选择的属性的互斥集合
        for (int i = 0; i < attributeView.getChildCount(); i++) {
            if (attributeView.getChildAt(i) instanceof GoodsAttrGroupView) {
                if (attribute instanceof MxbcProduct.CupBean) {
                    MxbcProduct.CupBean cupBean = (MxbcProduct.CupBean) attribute;
                    if (cupBean.mutexAttrs != null && attributeView.getSelectAttributesMutexAttrs().contains(attribute.getAttributeId())) {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(cupBean.mutexAttrs);
                    } else {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                    }
                } else if (attribute instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                    MxbcProduct.ProductAttrsBeanX.ProductAttrsBean attrsBean = (MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) attribute;
                    if (attrsBean.mutexAttrs != null && attributeView.getSelectAttributesMutexAttrs().contains(attribute.getAttributeId())) {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attrsBean.mutexAttrs);
                    } else {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                    }
                }
            }
        }
    }

    /**
     * Replaces the confirm button with the stepper, starting at the matched entry's productNum
     * with step 1.
     */
    private void showNumberState(int productNum) {
        numberView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        numberView.setNumberAndStep(productNum, 1);
    }

    /**
     * Each selected spec adds specPrice × amount × discountPercent/100, where an amount of 0 or
     * less counts as 1, and then detailRaisePrice is added. The compound += casts the sum back to
     * int, so specPrice 150 with amount 1 at 85% adds 127.5 and truncates to 127.
     */
    public int calculateExtraPrice() {
        if (comboProduct == null || comboProduct.getProduct() == null) {
            return 0;
        }

        int price = 0;
        List<GoodsAttribute> attributes = attributeView.getSelectAttributes();
        for (GoodsAttribute attribute : attributes) {
            if (attribute instanceof MxbcProduct.ProductSpecsBean.SpecsBean) {
                MxbcProduct.ProductSpecsBean.SpecsBean attr = (MxbcProduct.ProductSpecsBean.SpecsBean) attribute;
                int num = attr.selectAmount > 0 ? attr.selectAmount : 1;
                price += attr.specPrice * num * (discountPercent / 100.0);
            }
        }
        // 规格价格乘以数量和折扣，再加上基础涨价
        price += comboProduct.getProduct().detailRaisePrice;
        return price;
    }

    /**
     * Returns the first already-chosen entry whose productId, groupId, attribute string and cupId
     * all equal this product's; TextUtils.equals treats two nulls as equal. It returns null when
     * nothing matches or the list is null.
     */
    private ComboDetailProduct findMatchingComboProduct() {
        List<GoodsAttribute> attributes = attributeView.getSelectAttributes();
        // 按商品、分组、属性和杯型查找已选商品
        StringBuilder attrStr = new StringBuilder();
        // Values are joined with '/' in selection order, so "Less ice" and "No sugar" become "Less
        // ice/No sugar". The result must match getAttributeStr exactly, and no selection gives an
        // empty string.
        for (GoodsAttribute attribute : attributes) {
            // 杯型不计入属性串
            if (!(attribute instanceof MxbcProduct.CupBean)) {
                attrStr.append(attribute.getAttributeValue()).append('/');
            }
        }
        if (attrStr.length() > 0) {
            attrStr.deleteCharAt(attrStr.length() - 1);
        }

        // Any element that is not a ComboDetailProduct is skipped.
        List<ComboDetailProduct> comboProducts = listener.getSelectedProducts();
        if (comboProducts != null) {
            for (ItemInfo productModel : comboProducts) {
                if (productModel instanceof ComboDetailProduct) {
                    ComboDetailProduct product = (ComboDetailProduct) productModel;

                    if (TextUtils.equals(product.getProduct().productId, comboProduct.getProduct().productId)
                            && TextUtils.equals(product.groupId, comboProduct.groupId)
                            && TextUtils.equals(product.getAttributeStr(), attrStr.toString())

                            // 规格id
                            && TextUtils.equals(product.cupId, comboProduct.cupId)
                    ) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called after each attribute or spec change and after groups load. A match switches to the
     * stepper, and no match shows the confirm button.
     */
    public void refreshState() {
        ComboDetailProduct product = findMatchingComboProduct();
        if (product != null && product.getProduct() != null) {
            showNumberState(product.getProduct().productNum);
        } else {
            showConfirmButton();
        }

        // Unlike initFragment, this also hides the price label when the sum is not positive, so
        // the label follows later selection changes.
        if (comboProduct.getProduct().detailRaisePrice + calculateExtraPrice() > 0) {
            currentPriceView.setVisibility(View.VISIBLE);
            PriceUtils.setPriceSmallCents(currentPriceView, calculateExtraPrice(), 6);
        } else {
            currentPriceView.setVisibility(View.GONE);
        }
    }

    private void showConfirmButton() {
        numberView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public String getPageName() {
        return "ChooseAttributePage";
    }

    /**
     * Only the discount travels in the intent; the product and listener must already be cached
     * under the key constants, or the screen finishes right away.
     */
    public static void start(Context context, Integer discountPercent) {
        Intent intent = new Intent(context, ChooseComboGroupAttributeActivity.class);
        intent.putExtra("discountPercent", discountPercent);
        context.startActivity(intent);
    }
}
