/*
 * Displays a menu tab as a two-column staggered RecyclerView whose four delegates render order
 * titles, an order-history pager, favourite products and OftenLikeDelegate rows. initView looks up
 * the views, and initData then wires an adapter to the items list. initOthers creates an
 * OftenPresenter2 that pushes lists back through setItems. Item events reach onItemEvent: it
 * handles reorder and routing events itself and hands every other type to the parent listener.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.order.menu.fragment.base.BaseMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.often.contact.OftenPresenter;
import com.elsazo.mxsa.modules.order.menu.fragment.often.contact.OftenPresenter2;
import com.elsazo.mxsa.modules.order.menu.fragment.often.contact.OftenView;
import com.elsazo.mxsa.modules.order.menu.fragment.often.delegate.FavouriteProductDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.often.delegate.OftenLikeDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.often.delegate.OrderHistoryDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.often.delegate.OrderTitleDelegate;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OftenFragment extends BaseMenuFragment implements OftenView {

    public RecyclerView recyclerView;
    public EmptyView emptyView;

    public MultiItemAdapter<ItemInfo> adapter;
    /**
     * The adapter is constructed with this list, so setItems refills it in place instead of
     * assigning a new one.
     */
    public final List<ItemInfo> items = new ArrayList<>();
    /**
     * Null until initOthers runs, which is why updateProducts and releaseResources check it.
     */
    public OftenPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu_often;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        emptyView = (EmptyView) findView(R.id.empty);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setItems(@NonNull List<ItemInfo> items) {
        // An empty argument leaves the list empty and shows the empty view instead of hiding it.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        if (items.isEmpty()){
            this.showEmpty();
        } else {
            emptyView.hide();
        }
    }


    @Override
    public void updateProducts(List<ItemInfo> productItems) {
        // Before initOthers the update is dropped. Otherwise recent orders are requested for the
        // selected tab's shop before the menu products are refreshed.
        if (presenter != null) {
            presenter.loadRecentOrders(getSelectedTab().getShopId());
            presenter.updateMenuProducts(productItems);
        }
    }

    @Override
    public void initData() {
        // Requires initView to have run, since recyclerView is used below.
        adapter = new MultiItemAdapter<ItemInfo>(getContext(), items);
        adapter.registerItemType(new OrderTitleDelegate())
            .registerItemType(new OrderHistoryDelegate())
            .registerItemType(new FavouriteProductDelegate())
            .registerItemType(new OftenLikeDelegate());
        adapter.setItemListener(this);
        // Gives 4dp on every side of the tagged cards, so two neighbouring cards sit 8dp apart.
        recyclerView.addItemDecoration(new OftenItemDecoration(ScreenUtils.dpToPx(4)));
        // Sets two columns; the title and history delegates make their rows full-span.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOthers() {
        super.initOthers();
        presenter = new OftenPresenter2();
        presenter.attachView(this);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (presenter != null) {
            presenter.release();
        }
    }


    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> params) {
        // Any exception below, such as a failed cast of the orderDetail value, is printed and
        // swallowed so the event cannot crash the page.
        try {
            switch (type) {
                case 77:
                    // Reorder events come from the order-history pager with the chosen order under
                    // the orderDetail key. Nothing happens without that key or a menu listener,
                    // and the click is tracked only after the reorder call.
                    if (params != null && params.containsKey("orderDetail")) {
                        OrderDetailResp orderDetailResp = (OrderDetailResp) params.get("orderDetail");
                        if (orderDetailResp != null && menuListener != null) {
                            menuListener.onReorder(orderDetailResp.orderCode);
                            EventTracker.trackEvent(getContext(), new ClickEventBuilder("menu_page_click").setContent("再来一单点击").putExtra("current_page_title", "餐单页")
                                    .putExtra("element_area", "我的常点").putExtra("element_name", "再来一单"));
                        }

                    }
                    break;
                case 84:
                    // Routes only product items whose product carries a presellUrlApp value; other
                    // items are ignored.
                    if (item instanceof ProductItem && ((ProductItem) item).getProduct().presellUrlApp != null) {
                        Router.route(((ProductItem) item).getProduct().presellUrlApp);
                    }
                    break;
                default:
                    // Every other event type goes to the parent listener if one is set.
                    if (listener != null) {
                        listener.onItemEvent(type, item, position, params);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MultiItemAdapter<ItemInfo> getProductAdapter() {
        // Null until initData has built the adapter.
        return adapter;
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showImageAndText(R.drawable.img_marketing_menu_empty,"这里什么都没有");
    }
}
