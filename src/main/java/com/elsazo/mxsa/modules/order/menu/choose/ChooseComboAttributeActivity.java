/*
 * Shows a page where the user picks attribute options for one combo product and hands the result
 * back to a caller. loadData reads the product and a ComboChooseListener from CacheService and
 * closes the page if either is missing. Otherwise it fills the image, title and description.
 * initPresenter asks the presenter for the product's attribute groups, and the presenter delivers
 * them through showAttributes. Confirming stores the selections on the same product object and
 * passes it to the listener. Every route out goes through finish, which also calls the listener's
 * onClose.
 */
package com.elsazo.mxsa.modules.order.menu.choose;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageRequest;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ComboChooseContract;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ComboChoosePresenter;
import com.elsazo.mxsa.modules.order.menu.choose.contact.ComboChoosePresenterImpl;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.widget.AttributeGroup;
import com.elsazo.mxsa.modules.order.widget.GoodsAttributeView;
import com.elsazo.service.ServiceLocator;

import java.util.List;

public class ChooseComboAttributeActivity extends BaseActivity implements ComboChooseContract {
    /**
     * The caller must put the combo item and the listener in CacheService under these two keys
     * before starting the page, because start adds no intent extras and loadData reads only the
     * cache.
     */
    public static final String COMBO_GOODS_ITEM_KEY = "key_combo_goods_item";
    public static final String ON_COMBO_CHOOSE_LISTENER_KEY = "on_combo_choose_listener";
    private GoodsAttributeView attributeView;
    private ComboDetailProduct comboProduct;
    private TextView confirmView;
    private RoundImageView imageView;
    private ComboChooseListener listener;
    private TextView descView;
    private ScrollView scrollView;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ComboChoosePresenter presenter;
    private TextView titleView;
    public static void start(Context context) {
        // When the patch proxy reports the call as supported, the method returns without running
        // its own body; every guarded method below follows the same rule.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2657, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, ChooseComboAttributeActivity.class));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        attributeView = findViewById(R.id.goods_attri);
        scrollView = findViewById(R.id.scrollView);
        // Attribute labels are drawn at size 12 in the grey_AAAAAA colour.
        attributeView.setTextStyle(12, ColorUtils.getColor2(R.color.grey_AAAAAA));
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        confirmView = findViewById(R.id.confirm);
        imageView = findViewById(R.id.image);
        confirmView = findViewById(R.id.confirm);
        findViewById(R.id.close).setOnClickListener(v -> this.onCloseClick(v));
    }

    private void onCloseClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2667, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both objects come from shared cache state rather than the intent, so their lifetime is
        // owned by whoever stored them.
        comboProduct = (ComboDetailProduct) ((CacheService) ServiceLocator.getService(CacheService.class)).getCache(COMBO_GOODS_ITEM_KEY);
        listener = (ComboChooseListener) ((CacheService) ServiceLocator.getService(CacheService.class)).getCache(ON_COMBO_CHOOSE_LISTENER_KEY);

        // A null product, a product with no inner product, or a null listener closes the page at
        // once. A null listener means finish skips onClose.
        if (comboProduct == null || comboProduct.getProduct() == null || listener == null) {
            finish();
            return;
        }

        // Rounds the image corners by 5dp converted to pixels. The default goods image is used
        // both while loading and when loading fails.
        imageView.setRadius(ScreenUtils.dpToPx(5));
        ImageLoader.load(new ImageRequest(imageView, comboProduct.getProduct().getPicture())
                .centerCrop()
                .placeholder(R.drawable.img_goods_default)
                .error(R.drawable.img_goods_default)
                .build());
        // nullToEmpty keeps a missing name or remark from reaching setText as null.
        titleView.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getName()));
        descView.setText(StringUtils.nullToEmpty(comboProduct.getProduct().getRemark()));
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        confirmView.setOnClickListener(v -> this.onConfirmClick(v));

        // A tap anywhere on the root, outside the content area, closes the page.
        findViewById(R.id.root).setOnClickListener(v -> this.onRootClick(v));

        // Swallow clicks on the content so they don't reach the root and close the page
        findViewById(R.id.content).setOnClickListener(ChooseComboAttributeActivity::onContentClick);
    }

    private void onConfirmClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2666, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirming is blocked with a toast until every attribute group has a selection.
        if (!attributeView.isAllSelected()) {
            ToastUtils.show(R.string.choose_all_goods_attribute_tip);
            return;
        }
        // The selections are written onto the cached product object itself, so the listener
        // receives the same instance. It then gets onComboChoose followed by onClose from finish.
        comboProduct.setChooseAttributes(attributeView.getSelectAttributes());
        listener.onComboChoose(comboProduct);
        finish();
    }

    private void onRootClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    private static void onContentClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_choose_combo_attr;
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new ComboChoosePresenterImpl();
        presenter.attachView(this);
        // Attributes are requested only when loadData has already set comboProduct with a product.
        // Otherwise no attribute groups are loaded.
        if (comboProduct != null && comboProduct.getProduct() != null) {
            presenter.loadAttributes(comboProduct.getProduct());
        }
    }

    @Override
    public void showAttributes(List<AttributeGroup> attributeGroups) {
        if (PatchProxy.proxy(new Object[]{attributeGroups}, this, changeQuickRedirect, false, 2662, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        attributeView.setAttributeGroups(attributeGroups);

        // The height check runs after a 20 ms delay so the attribute view can lay out the new
        // groups before it is measured.
        runDelayed(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void safeRun() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2668, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The cap is 266dp. Suppose the attribute view measures the pixel value of 300dp:
                // the scroll view is fixed at 266dp and its content scrolls. At 200dp the height
                // is left alone.
                int maxHeight = ScreenUtils.dpToPx(246 + 20);
                attributeView.requestLayout();

                // Cap the scroll area when the attribute list is taller than the limit
                if (attributeView.getMeasuredHeight() > maxHeight) {
                    ScreenUtils.setHeight(scrollView, maxHeight);
                }
            }
        }, 20);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the base finish, the listener is told the page closed. Passing 0, 0 to
        // overridePendingTransition turns off the exit animation.
        super.finish();
        if (listener != null) {
            listener.onClose();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    public String getPageName() {
        return "ChooseComboAttributePage";
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches this view from the presenter attached in initPresenter before the base class
        // tears down.
        presenter.detachView();
        super.onDestroy();
    }
}
