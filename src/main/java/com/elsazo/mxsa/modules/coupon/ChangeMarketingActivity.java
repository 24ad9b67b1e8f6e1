/*
 * Lets the user switch an order's discount between a normal coupon and product vouchers, with at
 * most one of the two checkboxes selected. Setup reads the cached cart and the two available
 * counts, creates a CouponChangePresenter and hands it the cart and optional address id. Each
 * checkbox tap shows loading and sends a selection through changeSelection. Among the
 * CouponListView callbacks, showCartTotals redraws both rows, finishWithSelection returns the
 * choice as RESULT_OK, and closeWithoutResult just finishes. Vouchers picked in UseVoucherActivity
 * come back through resultLauncher and are also forwarded to changeSelection.
 */
package com.elsazo.mxsa.modules.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.coupon.contact.CouponChangePresenter;
import com.elsazo.mxsa.modules.coupon.contact.CouponListView;
import com.elsazo.mxsa.modules.coupon.contact.CouponSelectView;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.service.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/coupon/changemarketing")
public class ChangeMarketingActivity extends TitleActivity implements CouponListView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoadingFrame loadingFrame;
    public RelativeLayout voucherInfoArea;
    public RelativeLayout couponInfoArea;
    public TextView couponInfo;
    public ImageView voucherSelect;
    public ImageView couponSelect;
    public TextView confirmButton;
    public TextView voucherInfo;
    public TextView voucherDetail;
    public TextView couponDetail;
    public ImageView voucherNext;
    public ImageView couponNext;

    /**
     * Modes from the last UseVoucherActivity result; each defaults to 0 when the result omits it.
     */
    public int useCouponMode;
    public int useProductVoucherMode;

    /**
     * Voucher list from the last UseVoucherActivity result; it is replaced, not merged, on each
     * result.
     */
    public List<SelectedVoucherList> selectedVouchers = new ArrayList<>();

    public ActivityResultLauncher<Intent> resultLauncher;


    /**
     * Starts as the cached cart and is replaced by each cart passed to showCartTotals.
     */
    public CartResp cartResp;
    /**
     * Counts come from the launching intent and default to 0; a count of 0 hides that row's detail
     * text, arrow and click handler.
     */
    public int normalCouponCount;
    public int voucherCount;
    /**
     * Declared as CouponSelectView but assigned only in initListener, to a CouponChangePresenter.
     */
    public CouponSelectView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_marketing;
    }

    @Override
    public String getPageName() {
        return "ChangeMarketingPage";
    }

    @Override
    public void initFragment() {
        // Like each guarded method here, it returns without running its own body when PatchProxy
        // reports the call as supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordPage("更改优惠");
        // The cart is read from the shared cache under "cart_resp_cache", the same key later used
        // to pass presenter.getCart() to UseVoucherActivity.
        cartResp = (CartResp) ServiceLocator.getService(CacheService.class).getCache("cart_resp_cache");
        // 获取优惠券的数量
        normalCouponCount = getIntent().getIntExtra("normalCouponCount", 0);
        // 获取商品券的数量
        voucherCount = getIntent().getIntExtra("voucherCount", 0);
        // finish() only asks the activity to close and the remaining setup still runs, which is
        // why initListener checks cartResp for null again.
        if (cartResp == null){
            finish();
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaches this activity as the presenter's view before handing it the cart and the
        // consigneeAddressId extra. The extra is read twice and passed only when present.
        presenter = new CouponChangePresenter();
        presenter.attachView(this);
        if (cartResp != null) {
            presenter.showCart(cartResp);
        }
        if (getIntent().getStringExtra("consigneeAddressId") != null){
            presenter.setAddressId(getIntent().getStringExtra("consigneeAddressId"));
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tapping the selected voucher box clears it and, when the coupon box is also clear, sends
        // (-1, "", -1, null). Tapping it while clear clears the coupon box, selects this one and
        // sends (-1, "", 0, null). Loading is shown first and reset in showCartTotals.
        voucherSelect.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1485, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            loadingFrame.showNormalLoading();
            if (voucherSelect.isSelected()) {
                // 之前是选中状态，改为不选中
                voucherSelect.setSelected(false);
                if (!couponSelect.isSelected()) {
                    presenter.changeSelection(-1, "", -1, null);
                }
            } else {
                if (couponSelect.isSelected()) {
                    couponSelect.setSelected(false);
                }
                voucherSelect.setSelected(true);
                presenter.changeSelection(-1, "", 0, null);
            }
        });
        // The coupon box mirrors the voucher one. Clearing it sends (-1, "", -1, null) when the
        // voucher box is also clear, and selecting it clears the voucher box and sends (2, "", -1,
        // null).
        couponSelect.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1484, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            loadingFrame.showNormalLoading();
            if (couponSelect.isSelected()) {
                // 之前是选中状态，改为不选中
                couponSelect.setSelected(false);
                if (!voucherSelect.isSelected()) {
                    presenter.changeSelection(-1, "", -1, null);
                }
            } else {
                if (voucherSelect.isSelected()) {
                    voucherSelect.setSelected(false);
                }
                couponSelect.setSelected(true);
                presenter.changeSelection(2, "", -1, null);
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1483, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Confirm reprices and returns the selection only after a selection change; otherwise
            // the screen closes without a result.
            if (presenter.isSelectionChanged()){
                presenter.confirmSelection();
            }else {
                closeWithoutResult();
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Binds every view field; the click listeners in initData and the row updates in
        // updateCouponViews need these to be non-null.
        loadingFrame = findViewById(R.id.loading);
        voucherInfoArea = findViewById(R.id.voucher_info_area);
        couponInfoArea = findViewById(R.id.coupon_info_area);
        voucherInfo = findViewById(R.id.voucher_info);
        voucherDetail = findViewById(R.id.voucher_detail);
        couponDetail = findViewById(R.id.coupon_detail);
        voucherNext = findViewById(R.id.voucher_next);
        couponNext = findViewById(R.id.coupon_next);
        couponInfo = findViewById(R.id.coupon_info);
        voucherSelect = findViewById(R.id.voucher_select);
        couponSelect = findViewById(R.id.coupon_select);
        confirmButton = findViewById(R.id.confirm);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1473, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because AndroidX requires registration before the
        // activity is started; it receives UseVoucherActivity's result.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1486, new Class[]{ActivityResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only RESULT_OK is handled; a cancelled voucher screen changes nothing here.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                useCouponMode = data.getIntExtra("use_coupon_mode",0);
                useProductVoucherMode = data.getIntExtra("use_product_voucher_mode",0);
                // There are three cases. A returned voucher list is sent as (-1, "", 1, list).
                // With no list and voucher mode 0, the returned coupon mode is sent with voucher
                // mode 0 and an empty list. With no list and any other voucher mode, (2, "", -1,
                // empty list) is sent; for example, use_product_voucher_mode 3 with no list leads
                // to (2, "", -1, []).
                if (data.getSerializableExtra("select_voucher_list") != null){
                    selectedVouchers = (List<SelectedVoucherList>) data.getSerializableExtra("select_voucher_list");
                    presenter.changeSelection(-1,"",1,selectedVouchers);
                }else {
                    if (useProductVoucherMode == 0) {
                        presenter.changeSelection(useCouponMode,"",useProductVoucherMode,new ArrayList<>());
                    } else {
                        presenter.changeSelection(2,"",-1,new ArrayList<>());
                    }
                }
            }
        });
    }

    @Override
    public void showCartTotals(CartResp cart, int couponMode, int couponUseFen) {
        if (PatchProxy.proxy(new Object[]{cart, new Integer(couponMode), new Integer(couponUseFen)}, this, changeQuickRedirect, false, 1477, new Class[]{CartResp.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the new cart, clears the loading shown by a checkbox tap and redraws both rows
        // from the given mode and amount.
        cartResp = cart;
        loadingFrame.reset();
        updateCouponViews(couponMode, couponUseFen);
    }

    @Override
    public void closeWithoutResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void updateCouponViews(int couponMode, int couponUseFen) {
        if (PatchProxy.proxy(new Object[]{new Integer(couponMode), new Integer(couponUseFen)}, this, changeQuickRedirect, false, 1480, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Row click handlers are reinstalled on every showCartTotals call, each replacing the
        // previous one; with a zero count the handler is removed.
        if (normalCouponCount > 0) {
            couponDetail.setVisibility(View.VISIBLE);
            couponNext.setVisibility(View.VISIBLE);
            couponInfoArea.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the coupon selection page through the /app/web route; no result is read
                // back here.
                ARouter.getInstance().build("/app/web")
                        .withString("url", "https://h5.shop.example/#/select-coupon")
                        .navigation(this);
            });
        } else {
            couponDetail.setVisibility(View.GONE);
            couponNext.setVisibility(View.GONE);
            couponInfoArea.setOnClickListener(null);
        }
        if (voucherCount > 0) {
            voucherDetail.setVisibility(View.VISIBLE);
            voucherNext.setVisibility(View.VISIBLE);
            voucherInfoArea.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Launches UseVoucherActivity only when there is a top activity and it is not
                // already a UseVoucherActivity, which keeps a second tap from opening another copy
                // once the first is on top. The presenter's current cart is passed under
                // "cart_resp_cache".
                Activity topActivity = ActivityStack.instance.getTopActivity();
                if (topActivity != null && !(topActivity instanceof UseVoucherActivity)) {
                    // 使用商品券
                    Intent intent = new Intent(ChangeMarketingActivity.this, UseVoucherActivity.class);
                    intent.putExtra("cart_resp_cache", presenter.getCart());
                    resultLauncher.launch(intent);
                }
            });
        } else {
            voucherDetail.setVisibility(View.GONE);
            voucherNext.setVisibility(View.GONE);
            voucherInfoArea.setOnClickListener(null);
        }
        // couponMode picks the highlighted row: 2 selects the coupon row, 1 the voucher row, and
        // any other value neither. The selected row shows the discount in red. The other row shows
        // its available count in grey or, at count 0, the 无可用 (none available) text with its
        // checkbox hidden.
        if (couponMode == 2) {
            voucherSelect.setSelected(false);
            couponSelect.setSelected(true);
            couponSelect.setVisibility(View.VISIBLE);
            // couponUseFen is in fen; for example 1250 becomes the float 12.5, is formatted with
            // the goods_percent_rmb string and has trailing zeros removed before the 优惠-￥
            // (discount) prefix is added.
            couponInfo.setText("优惠-￥" + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), (float) couponUseFen / 100)));
            couponInfo.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
            voucherInfo.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            if (voucherCount == 0){
                voucherInfo.setText("无可用商品券");
                voucherSelect.setVisibility(View.GONE);
            }else {
                voucherInfo.setText(voucherCount + "张可用");
                voucherSelect.setVisibility(View.VISIBLE);
            }
        } else if (couponMode == 1) {
            couponSelect.setSelected(false);
            voucherSelect.setSelected(true);
            voucherSelect.setVisibility(View.VISIBLE);
            voucherInfo.setText("优惠-￥" + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), (float) couponUseFen / 100)));
            voucherInfo.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
            couponInfo.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            if (normalCouponCount == 0){
                couponInfo.setText("无可用优惠券");
                couponSelect.setVisibility(View.GONE);
            }else {
                couponInfo.setText(normalCouponCount + "张可用");
                couponSelect.setVisibility(View.VISIBLE);
            }
        } else {
            couponSelect.setSelected(false);
            voucherSelect.setSelected(false);
            voucherInfo.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            if (voucherCount == 0){
                voucherInfo.setText("无可用商品券");
                voucherSelect.setVisibility(View.GONE);
            }else {
                voucherInfo.setText(voucherCount + "张可用");
                voucherSelect.setVisibility(View.VISIBLE);
            }
            couponInfo.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            if (normalCouponCount == 0){
                couponInfo.setText("无可用优惠券");
                couponSelect.setVisibility(View.GONE);
            }else {
                couponInfo.setText(normalCouponCount + "张可用");
                couponSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void finishWithSelection(int couponMode, String couponCode, int productVoucherMode, List<SelectedVoucherList> selectedVoucherList) {
        if (PatchProxy.proxy(new Object[]{new Integer(couponMode), couponCode, new Integer(productVoucherMode), selectedVoucherList}, this, changeQuickRedirect, false, 1478, new Class[]{Integer.TYPE, String.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extras use the same keys the resultLauncher callback reads, plus use_coupon_code.
        // The voucher list is cast to Serializable, so the presenter must pass a serializable List
        // such as ArrayList; a null list is stored as null.
        Intent intent = new Intent();
        intent.putExtra("use_coupon_mode", couponMode);
        intent.putExtra("use_coupon_code", couponCode);
        intent.putExtra("use_product_voucher_mode", productVoucherMode);
        intent.putExtra("select_voucher_list", (Serializable) selectedVoucherList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
