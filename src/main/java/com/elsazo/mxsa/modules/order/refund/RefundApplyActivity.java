/*
 * Screen where a refund reason is chosen for an order and submitted. Setup is split across the
 * init hooks: initView binds views, initListener creates the presenter and requests the reason
 * list, initFragment reads orderId and shopId from the intent and attaches the adapter, and
 * initData wires the back, contact and confirm buttons. The presenter answers through the
 * RefundContactView callbacks, which fill the list, show errors, open a phone dialog or switch to
 * the success panel. Adapter clicks arrive in onItemEvent, which tracks either a preset reason in
 * selectedReason or the free-text entry in otherReason.
 */
package com.elsazo.mxsa.modules.order.refund;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.refund.contact.RefundContactPresenter;
import com.elsazo.mxsa.modules.order.refund.contact.RefundContactView;
import com.elsazo.mxsa.modules.order.refund.contact.RefundPresenter;
import com.elsazo.mxsa.modules.order.refund.delegate.OtherRefundReasonDelegate;
import com.elsazo.mxsa.modules.order.refund.delegate.RefundReasonGroupDelegate;
import com.elsazo.mxsa.modules.order.refund.model.OtherRefundReason;
import com.elsazo.mxsa.modules.order.refund.model.RefundReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/app/order/refund_apply")
public class RefundApplyActivity extends TitleActivity implements RefundContactView, OnItemEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views are assigned in initView; the listeners and callbacks below use them without
     * null checks.
     */
    public RelativeLayout refundReasonLayout;
    public RelativeLayout applySuccessLayout;
    public LinearLayout confirmButton;
    public LinearLayout backButton;
    public LinearLayout contractButton;
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;

    /**
     * Built in initFragment over the items list, with delegates for the free-text entry and the
     * grouped reason entries, so both kinds render mixed in one list.
     */
    public MultiItemAdapter adapter;
    /**
     * Backing list shared with the adapter; showReasonList replaces its contents in place rather
     * than assigning a new list, which keeps the adapter pointing at it.
     */
    public List<ItemInfo> items = new ArrayList<>();

    /**
     * Both come from intent extras; an empty orderId closes the screen, while shopId is passed to
     * loadShopContact as received.
     */
    public String orderId;
    public String shopId;

    public RefundContactPresenter presenter;

    /**
     * Chosen child reason from the grouped list; set by selectReason and cleared by
     * clearSelection.
     */
    public RefundReason selectedReason;
    /**
     * Last free-text entry clicked; it is not cleared when a preset reason is picked, so the
     * confirm handler checks selectedReason first.
     */
    public OtherRefundReason otherReason;

    @Override
    public void initView() {
        // If PatchProxy reports the call as supported, a replacement has already handled it and
        // the body is skipped; most methods here begin with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        refundReasonLayout = findViewById(R.id.refund_reason_layout);
        applySuccessLayout = findViewById(R.id.apply_success_layout);
        confirmButton = findViewById(R.id.confirm);
        backButton = findViewById(R.id.refund_apply_back);
        contractButton = findViewById(R.id.refund_apply_contract);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_refund_apply;
    }

    @Override
    public String getPageName() {
        return "RefundApplyPage";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4917, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onCreate runs the base setup; ADJUST_PAN pans the window instead of
        // resizing it when the soft keyboard opens, keeping a focused input field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is created and attached here, before initData wires the buttons that call
        // it, and loadRefundReasons() starts loading the reason list.
        presenter = new RefundPresenter();
        presenter.attachView(this);
        presenter.loadRefundReasons();
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordPage(StringUtils.getStringFromResource(R.string.page_order_refund_apply));
        //获取订单id,商户id信息
        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getStringExtra("shopId");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; either way the
        // activity is finished because every submission needs the order id.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }
        //将实体类及委托视图添加到适配器
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new OtherRefundReasonDelegate())
                .registerItemType(new RefundReasonGroupDelegate());
        //设置适配器点击事件回调
        adapter.setItemListener(this);
        //设置recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4932, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        });
        contractButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4931, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The presenter is null only before initListener has run; the shop's phone numbers
            // come back through showShopPhones.
            if (presenter != null) {
                presenter.loadShopContact(shopId);
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4930, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Decision order: nothing chosen shows a toast; a preset reason wins even when
            // otherReason is also set; a free-text reason is sent only with non-empty text.
            // Example: clicking the free-text entry and then a preset reason submits that reason's
            // reasonId and parentId with an empty text.
            if (selectedReason == null && otherReason == null) {
                ToastUtils.showSafely("请选择或填写退款原因");
            } else if (selectedReason != null) {
                // The loading overlay stays up until onRefundSubmitted or showFailure resets it.
                loadingFrame.showNormalLoading();
                presenter.submitRefund(orderId, selectedReason.reasonId, selectedReason.parentId, "");
            } else if (otherReason != null) {
                if (!TextUtils.isEmpty(otherReason.reasonStr)) {
                    loadingFrame.showNormalLoading();
                    // For a free-text reason its reasonId is sent in both id positions, together
                    // with the typed text.
                    presenter.submitRefund(orderId, otherReason.reasonId, otherReason.reasonId, otherReason.reasonStr);
                } else {
                    ToastUtils.showSafely("请选择或填写退款原因");
                }
            }
        });
    }


    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the presenter that initListener created and attached.
        presenter.release();
    }


    @Override
    public void showReasonList(List<ItemInfo> reasons) {
        if (PatchProxy.proxy(new Object[]{reasons}, this, changeQuickRedirect, false, 4922, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the contents of the shared items list in place.
        items.clear();
        if (reasons.size() > 0) {
            items.addAll(reasons);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFailure(int errorCode, @org.jetbrains.annotations.Nullable String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 4925, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showSafely(errorMsg);
        // Resetting the overlay shown by the confirm handler lets the user try again after the
        // error toast.
        loadingFrame.reset();
    }

    @Override
    public void showShopPhones(ShopInfo shopInfo) {
        if (PatchProxy.proxy(new Object[]{shopInfo}, this, changeQuickRedirect, false, 4926, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown on whichever activity is on top of ActivityStack, and only if it is
        // an AppCompatActivity, because the DialogFragment needs its support FragmentManager.
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof AppCompatActivity) {
            // No dialog appears when the shop has no phone numbers.
            if (shopInfo.getPhone().size() > 0) {
                PhoneListDialog dialog = new PhoneListDialog(shopInfo.getPhone());
                dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                        PhoneListDialog.class.getName());
            }
        }
    }




    @Override
    public void onRefundSubmitted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showSafely("已提交退单申请");
        // Hides the reason picker and shows the success panel in its place; the activity stays
        // open.
        refundReasonLayout.setVisibility(View.GONE);
        applySuccessLayout.setVisibility(View.VISIBLE);
        loadingFrame.reset();
    }

    @Override
    public void onItemEvent(int type, ItemInfo itemInfo, int position, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{type, itemInfo, position, map}, this, changeQuickRedirect, false, 4927, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A preset reason click marks it across all groups and redraws the whole list; a free-text
        // click clears preset selections, redrawing only the group rows, and remembers the
        // free-text entry.
        if (itemInfo instanceof RefundReason) {
            selectReason((RefundReason) itemInfo);
            adapter.notifyDataSetChanged();
        } else if (itemInfo instanceof OtherRefundReason) {
            clearSelection();
            otherReason = (OtherRefundReason) itemInfo;
        }
    }

    /**
     * Walks every group's children, marking select true only where reasonId equals the clicked one
     * and false elsewhere, and stores the match in selectedReason; if no child matches,
     * selectedReason keeps its previous value. Example: groups A with 1 and 2, B with 3; clicking
     * 3 unmarks 1 and 2, marks 3 and sets selectedReason to 3. Any free-text entry also has its
     * text emptied.
     */
    private void selectReason(RefundReason group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 4928, new Class[]{RefundReason.class}, Void.TYPE).isSupported) {
            return;
        }
        for (ItemInfo itemInfo : items) {
            if (itemInfo instanceof RefundReason) {
                for (RefundReason reason : ((RefundReason) itemInfo).child) {
                    reason.select = (group.reasonId == reason.reasonId);
                    if (group.reasonId == reason.reasonId) {
                        selectedReason = reason;
                    }
                }
            } else if (itemInfo instanceof OtherRefundReason) {
                ((OtherRefundReason) itemInfo).reasonStr = "";
            }
        }
    }

    /**
     * Unmarks every child reason, clears selectedReason once a child is visited and refreshes each
     * group row; otherReason is left alone because onItemEvent sets it right after this call.
     */
    private void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (ItemInfo itemInfo : items) {
            if (itemInfo instanceof RefundReason) {
                for (RefundReason reason : ((RefundReason) itemInfo).child) {
                    reason.select = false;
                    selectedReason = null;
                }
                // The row is found by the group's index in items, so only changed group rows are
                // redrawn instead of the whole list.
                adapter.notifyItemChanged(items.indexOf(itemInfo));
            }
        }

    }
}
