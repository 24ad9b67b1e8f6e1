/*
 * Shows one product of a combo as a pop-up page where the user picks its attributes, then hands
 * the picks back. initFragment reads the ComboDetailProduct and the ComboItemListener from
 * CacheService and fills the header, finishing if the product or listener is missing; it needs the
 * views that initView looks up. initListener copies the combo's chosen spec quantities onto the
 * product and passes it to the presenter, with this activity attached as its view.
 * showAttributeGroups builds the attribute list, each selection refreshes mutex rules, and confirm
 * stores the selections on the combo product and notifies the listener.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import android.content.Context;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.choose.contact.AttributeGroupView;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ChooseAttriPresenter;
import com.elsazo.mxsa.modules.order.menu.choose.contact.CupChooseView;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;
import com.elsazo.mxsa.modules.order.widget.GoodsAttrGroupView;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *  选择属性Activity
 *
 */
public class ChooseComboAttributeActivity extends BaseActivity implements AttributeGroupView {

    /**
     * Cache keys under which callers store the combo product and the choice listener before
     * opening the page.
     */
    public static final String COMBO_GOODS_ITEM_KEY = "key_combo_goods_item";
    public static final String ON_COMBO_CHOOSE_LISTENER_KEY = "on_combo_choose_listener";

    public RoundImageView imageView;
    public TextView titleView;
    public TextView descView;
    public TextView confirmView;

    public GoodsAttributeView attributeView;

    /**
     * Gets onComboChanged after a confirmed choice and clearSelection when the page is closed.
     */
    public ComboItemListener chooseListener;

    /**
     * Created and attached in initListener and released in onDestroy.
     */
    public CupChooseView presenter;

    public ComboDetailProduct comboProduct;
    public ScrollView scrollView;

    /**
     * The intent carries no extras: the page takes its data from CacheService under
     * COMBO_GOODS_ITEM_KEY and ON_COMBO_CHOOSE_LISTENER_KEY, so callers put both there before
     * calling this.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseComboAttributeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        attributeView = findViewById(R.id.goods_attri);
        scrollView = findViewById(R.id.scrollView);
        attributeView.setTextStyle(12, ColorUtils.getColor2(R.color.grey_AAAAAA));
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        imageView = findViewById(R.id.image);
        confirmView = findViewById(R.id.confirm);
        // Closing clears the listener's selection before finishing; a tap on the root view reuses
        // this handler through performClick.
        findViewById(R.id.close).setOnClickListener(view -> {
            chooseListener.clearSelection();
            finish();
        });
    }

    @Override
    public String getPage() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_choose_combo_attr;
    }

    @Override
    public void initFragment() {
        comboProduct = (ComboDetailProduct)
                ServiceLocator.getService(CacheService.class).getCache(COMBO_GOODS_ITEM_KEY, true);
        chooseListener = (ComboItemListener)
                ServiceLocator.getService(CacheService.class).getCache(ON_COMBO_CHOOSE_LISTENER_KEY, true);
        if (comboProduct != null && comboProduct.getProduct() != null && chooseListener != null) {
            imageView.setRadius(ScreenUtils.dpToPx(5));
            ImageLoader.loadImage(new ImageLoadConfig(imageView, comboProduct.getProduct().getProductResolutionPicture("attr_pop"))
                    .toBuilder()
                    .withCornerRadius(R.drawable.img_goods_default)
                    .withMargin(R.drawable.img_goods_default)
                    .build()
            );
            // The first cup's spec name is added in brackets to the title, e.g. name Tea and
            // specName Large give Tea(Large); with no cups the name stands alone, and cups must be
            // non-null here.
            String cupName = "";
            if (comboProduct.getProduct().cups.size() > 0) {
                cupName = "(" + comboProduct.getProduct().cups.get(0).specName + ")";
            }
            titleView.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getName() + cupName));
            descView.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getRemark()));
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        confirmView.setOnClickListener(view -> {
            // Confirm is refused until attributeView reports every group selected; the toast names
            // the title that getNotChooseTitle returns.
            if (!attributeView.isAllSelected()) {
                ToastUtils.showSafely("请选择" + attributeView.getNotChooseTitle());
                return;
            }
            // The selections are stored on the combo product before the listener receives it, then
            // the page closes.
            comboProduct.setChooseAttributes(attributeView.getSelectAttributes());
            chooseListener.onComboChanged(comboProduct);
            finish();
        });
        findViewById(R.id.root).setOnClickListener(view -> {
            findViewById(R.id.close).performClick();
        });
        // An empty listener makes the content panel clickable, so taps inside it are consumed and
        // do not reach the root's close handler.
        findViewById(R.id.content).setOnClickListener(view -> {
        });
        // Every selection change recomputes which attributes are mutually exclusive.
        attributeView.setOnAttributeSelectListener(attribute -> {
            refreshMutexAttrs(attribute);
        });
    }

    @Override
    public void initListener() {
        // ChooseAttriPresenter is used through the CupChooseView interface; attaching this
        // activity makes it the view the presenter reports to.
        presenter = new ChooseAttriPresenter();
        presenter.attachView(this);
        if (comboProduct != null && comboProduct.getProduct() != null) {
            // The sync runs only when the product has specs and the combo has chosen specs;
            // comboProduct.specs must be non-null.
            if (comboProduct.getProduct().productSpecs != null && !comboProduct.specs.isEmpty()) {
                // 将套餐中已选规格的数量同步到商品规格上
                for (MxbcProduct.ProductSpecsBean productSpecsBean : comboProduct.getProduct().productSpecs) {
                    for (MxbcProduct.ProductSpecsBean.SpecsBean specsBean : productSpecsBean.specs) {
                        // Every combo spec is matched by specId against every product spec, e.g. a
                        // chosen spec with specId S1 and quantity 2 sets selectAmount 2 on product
                        // spec S1. Specs without a match keep their old amount, a later duplicate
                        // id overwrites an earlier one, and Objects.equals treats two null ids as
                        // equal.
                        for (ComboDetailProduct.ChosenSpec spec : comboProduct.specs) {
                            if (Objects.equals(spec.specId, specsBean.specId)) {
                                specsBean.selectAmount = spec.quantity;
                            }
                        }
                    }
                }
            }
            // The product goes to the presenter only after the quantities are synced.
            presenter.showProduct(comboProduct.getProduct());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 turns off the exit animation for every way of closing, including close
        // and confirm.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ChooseComboAttributePage";
    }

    // 返回键不关闭页面
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showAttributeGroups(List<AttributeGroup> attributeGroup) {
        // The combo's earlier choices are given to the view first; groups with no attributes are
        // then dropped before the rest are shown.
        attributeView.setSelectedAttributes(comboProduct.getChooseAttributes());
        List<AttributeGroup> dataSource = new ArrayList<>();
        for (AttributeGroup group : attributeGroup) {
            if (!ObjectUtils.isEmpty(group.getGoodsAttributes())) {
                dataSource.add(group);
            }
        }
        attributeView.setAttributeGroups(dataSource);
        // After 20 ms, once the groups have had a layout pass, the scroll view is capped if the
        // attributes are taller than the limit; requestLayout only schedules a new pass, so the
        // check reads the height already measured.
        runDelayed(new SafeRunnable() {
            @Override
            public void execute() {
                // The limit is the screen height minus 266 dp in pixels, floored at 266 px: a 2000
                // px screen at density 3 gives 2000 minus 798, which is 1202.
                int min = Math.max(266, ScreenUtils.getCurrentScreenHeight() - ScreenUtils.dpToPx(266));
                attributeView.requestLayout();
                if (attributeView.getMeasuredHeight() > min) {
                    ScreenUtils.setHeight(scrollView, min);
                }
            }
        }, 20);
    }

    /**
     * The same mutex list is applied to every GoodsAttrGroupView child, and other children are
     * skipped; a selected attribute that is neither a cup nor a product attribute applies nothing.
     */
    private void refreshMutexAttrs(GoodsAttribute attributeBean) {
        for (int i = 0; i < attributeView.getChildCount(); i++) {
            if (attributeView.getChildAt(i) instanceof GoodsAttrGroupView) {
                if (attributeBean instanceof MxbcProduct.CupBean) {
                    MxbcProduct.CupBean cupBean = (MxbcProduct.CupBean) attributeBean;
                    // 选中项有互斥属性且在已选属性的互斥列表中时使用其互斥属性，否则使用已选属性的互斥属性
                    if (cupBean.mutexAttrs != null && attributeView.getSelectAttributesMutexAttrs().contains(attributeBean.getAttributeId())) {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(cupBean.mutexAttrs);
                    } else {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                    }
                } else if (attributeBean instanceof MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) {
                    MxbcProduct.ProductAttrsBeanX.ProductAttrsBean attr = (MxbcProduct.ProductAttrsBeanX.ProductAttrsBean) attributeBean;
                    // 选中项有互斥属性且在已选属性的互斥列表中时使用其互斥属性，否则使用已选属性的互斥属性
                    if (attr.mutexAttrs != null && attributeView.getSelectAttributesMutexAttrs().contains(attributeBean.getAttributeId())) {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attr.mutexAttrs);
                    } else {
                        ((GoodsAttrGroupView) attributeView.getChildAt(i)).applyMutexAttrs(attributeView.getSelectAttributesMutexAttrs());
                    }
                }
            }
        }
    }

}
