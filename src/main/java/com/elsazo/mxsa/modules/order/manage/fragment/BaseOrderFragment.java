/*
 * Shared base for the order list pages: a pull-to-refresh RecyclerView whose rows are handled by
 * three registered delegates. Row events become navigation, cancellation, refund and reorder
 * actions. Subclasses supply getOrderStatus, which also names the page. Rows arrive through
 * showList and setItemsWithHeader, which clear and refill items in place before notifying the
 * adapter. selectedItem records the last order acted on, so that later callbacks such as
 * onReorderReady and showShopInfo can read its detail.
 */
package com.elsazo.mxsa.modules.order.manage.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.manage.fragment.contact.OrderManageListView;
import com.elsazo.mxsa.modules.order.manage.fragment.contact.OrderManageView;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.OrderBannerDelegate;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.OrderFinishDelegate2;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.OrderFooterDelegate;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.remain.RemainPayActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseOrderFragment extends BaseFragment implements OrderManageListView, OnItemEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmartRefreshLayout refreshLayout;
    public LoadingFrame loadingFrame;
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    /**
     * Presenter behind this list. releaseResources and CancelOrderCallback null-check it before
     * use.
     */
    public OrderManageView contactPresenter;
    public MultiItemAdapter adapter;
    /**
     * The same list object is passed to the adapter in initData. showList and setItemsWithHeader
     * clear and refill it rather than reassign it.
     */
    public List<ItemInfo> items = new ArrayList<>();
    /**
     * Last OrderItem that raised an item event, set even when its detail is null. onReorderReady
     * and showShopInfo read it later.
     */
    public OrderItem selectedItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3308, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        loadingFrame = (LoadingFrame) findView(R.id.loading);
        emptyView = (EmptyView) findView(R.id.empty);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public void initData() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3309, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        adapter = new MultiItemAdapter<>(getContext(), items);
        adapter.registerItemType(new OrderFinishDelegate2())
                .registerItemType(new OrderFooterDelegate())
                .registerItemType(new OrderBannerDelegate());
        // Item events from the rows arrive at onItemEvent.
        adapter.setItemListener(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect,false, 3323, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // Spacing by adapter position: the last row gets 8 dp above and 24 dp below, the
                // first row 12 dp above, and every other row 8 dp above. The last-row check runs
                // first, so a single-item list gets 8 and 24 dp rather than 12.
                int position = parent.getChildAdapterPosition(view);
                if (position == items.size() - 1) {
                    outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(24));
                } else if (position == 0) {
                    outRect.set(0, ScreenUtils.dpToPx(12), 0, 0);
                } else {
                    outRect.set(0, ScreenUtils.dpToPx(8), 0, 0);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public abstract int getOrderStatus();


    @Override
    public void onItemEvent(final int event, final ItemInfo data, int position, final Map<String, Object> extra) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{event, data, position, extra}, this, changeQuickRedirect,false, 3310, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only OrderItem rows trigger actions; other item types are ignored.
        if (data instanceof OrderItem) {
            selectedItem = (OrderItem) data;
            // Every action needs the order detail, so an item without one does nothing beyond
            // becoming selectedItem.
            if (selectedItem.getOrderDetail() == null) {
                return;
            }
            // Event 10 opens RemainPayActivity, 12 opens OrderFinishActivity and 11 opens
            // OrderWaitTakeAwayActivity, each by orderId. Event 1 opens the refund form, 20 asks
            // before cancelling and 53 hands the detail to the presenter's reorder. Any other code
            // is ignored.
            switch (event) {
                case 10:
                    RemainPayActivity.start(getContext(), selectedItem.getOrderDetail().orderId);
                    break;
                case 1:
                    goToRefundApply(selectedItem);
                    break;
                case 12:
                    OrderFinishActivity.start(getContext(), selectedItem.getOrderDetail().orderId);
                    break;
                case 20:
                    showCancelDialog((OrderItem)data);
                    break;
                case 53:
                    this.contactPresenter.reorder(selectedItem.getOrderDetail());
                    break;
                case 11:
                    OrderWaitTakeAwayActivity.start(getContext(), selectedItem.getOrderDetail().orderId, "order_manage");
                    break;
            }
        }
    }

    @Override
    public void refreshItems() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3318, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(List<ItemInfo> itemInfos) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{itemInfos}, this, changeQuickRedirect,false, 3315, new Class[]{List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ViewGroup.LayoutParams param = refreshLayout.getLayoutParams();
        if (param != null) {
            // Empty or null input wraps the refresh layout to its content, while a non-empty list
            // makes it fill the parent.
            param.height = itemInfos == null || itemInfos.isEmpty() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            refreshLayout.setLayoutParams(param);
        }
        loadingFrame.reset();
        // On empty or null input, items keeps its previous rows. Only the RecyclerView is hidden,
        // and the empty view is shown with a button that opens the main menu tab.
        if (itemInfos == null || itemInfos.isEmpty()) {
            emptyView.showOrderEmpty();
            emptyView.setActionButton("去喝一杯", (v) -> {
                PatchProxyResult proxyResult1 =  PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true, 3321, new Class[]{View.class}, Void.TYPE);
                if (proxyResult1.isSupported) {
                    return;
                }
                Router.openMainMenuTab();
            });
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            // Cleared and refilled in place, then the whole adapter is notified.
            items.clear();
            items.addAll(itemInfos);
            adapter.notifyDataSetChanged();

        }
        // Ends the pull-to-refresh as successful on both branches, including an empty result.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void releaseResources() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3314, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (contactPresenter != null) {
            contactPresenter.release();
        }
    }

    @Override
    public void setItemsWithHeader(@NonNull List<ItemInfo> items) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect,false, 3316, new Class[]{List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        ViewGroup.LayoutParams param = refreshLayout.getLayoutParams();
        if (param != null) {
            // Half the screen height; for example, a 2000 px screen gives 1000 px.
            param.height = ScreenUtils.getCurrentScreenHeight() / 2;
            refreshLayout.setLayoutParams(param);
        }
        // Unlike showList, this shows the empty view and the given rows together and leaves the
        // RecyclerView's visibility as it was.
        emptyView.showOrderEmpty();
        emptyView.setActionButton("去喝一杯", (v) -> {
            PatchProxyResult proxyResult1 =  PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect,true, 3320, new Class[]{View.class}, Void.TYPE);
            if (proxyResult1.isSupported) {
                return;
            }
            Router.openMainMenuTab();
        });
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
    }

    //显示取消弹框
    private void showCancelDialog(OrderItem item) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect,false, 3311, new Class[]{OrderItem.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        // The lambda passed last rechecks item and its detail, and sends the cancel request only
        // when orderCode is non-empty.
        dialog.setup("取消订单", StringUtils.getStringFromResource(R.string.cancel_order_tip), "取消", "确定", null, () -> {
            PatchProxyResult proxyResult1 =  PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect,false, 3322, new Class[]{OrderItem.class}, Void.TYPE);
            if (proxyResult1.isSupported) {
                return;
            }
            if (item == null || item.getOrderDetail() == null) {
                return;
            }
            String orderNo = item.getOrderDetail().orderCode;
            if (!TextUtils.isEmpty(orderNo)) {
                // Cancellation is keyed by orderCode, while refund and the status pages use
                // orderId. The response goes to a CancelOrderCallback holding this fragment.
                NetworkManager.getInstance().getCartApi().cancelOrder(orderNo)
                        .subscribe(new CancelOrderCallback(this));
            }
        });
        dialog.show(getFragmentManager(), "cancelOrderDialog");
    }

    //前往退款申请界面
    private void goToRefundApply(OrderItem item) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect,false, 3312, new Class[]{OrderItem.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null item, a null detail or an empty orderId means no navigation happens.
        if (item == null || item.getOrderDetail() == null) {
            return;
        }
        String orderNo = item.getOrderDetail().orderId;
        if (!TextUtils.isEmpty(orderNo)) {
            // The refund form receives the item's shop id and the detail's orderId as string
            // extras.
            ARouter.getInstance().build("/app/order/refund_apply")
                    .withString("shopId", item.getShopId())
                    .withString("orderId", orderNo)
                    .navigation(getContext());
        }
    }

    @Override
    public void showShopInfo(@NonNull ShopInfo shopInfo) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{shopInfo}, this, changeQuickRedirect,false, 3317, new Class[]{ShopInfo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Caches the shop through ShopService before opening it with the order type of
        // selectedItem.
        ShopService shopService = ServiceLocator.getService(ShopService.class);
        shopService.cacheShop(shopInfo);
        Router.openShop(shopInfo.getShopId(),false, selectedItem.getOrderDetail().orderType);
    }

    @Override
    public void onReorderReady() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3319, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // This callback starts the reorder flow and its tracking. It reads selectedItem without a
        // null check.
        Router.fetchShopAndRoute(selectedItem.getOrderDetail().shopId, false, selectedItem.getOrderDetail().orderType, selectedItem.getOrderDetail().orderCode, false);
        EventTracker.trackEvent(getContext(), new ClickEventBuilder("one_more_order").setZone("再来一单").setContent(selectedItem.getOrderDetail().orderCode));
    }

    @Override
    public String getPageName() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3313, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return ((String) proxyResult.result);
        }
        // The page name includes the subclass status; for example, status 2 gives OrderPage_2.
        return "OrderPage_" + getOrderStatus();
    }
}
