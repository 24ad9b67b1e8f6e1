/*
 * Shows a vertical, refreshable, paged list of message rows backed by the shared items list, which
 * the adapter renders through its registered delegates. A subclass supplies the presenter, which
 * initOthers attaches before triggering the first reload; later pull-to-refresh and load-more
 * gestures call the presenter again. The presenter's results come back through showContacts,
 * hideLoading and showEmpty. The message service pushes new and deleted messages into the same
 * list through onReceiveMessage and onDeleteMessage, using the listener registered in initData and
 * removed in onDestroy. Row events become navigation in onItemEvent, chosen by event code.
 */
package com.elsazo.mxsa.modules.message.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.service.common.MessageCacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.message.contact.MessageContactPresenter;
import com.elsazo.mxsa.modules.message.contact.MessageContactView;
import com.elsazo.mxsa.modules.message.delegate.LinkMessageDelegate;
import com.elsazo.mxsa.modules.message.delegate.NewsMessageDelegate;
import com.elsazo.mxsa.modules.message.delegate.OrderMessageDelegate;
import com.elsazo.mxsa.modules.message.delegate.UnknownMessageDelegate;
import com.elsazo.mxsa.modules.message.model.MessageItem;
import com.elsazo.mxsa.modules.order.manage.fragment.delegate.OrderFooterDelegate;
import com.elsazo.mxsa.modules.push.model.LinkMessage;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.model.NewsMessage;
import com.elsazo.mxsa.modules.push.service.MessageService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseMessageFragment extends BaseFragment implements MessageContactView, MessageService.MessageListener, OnItemEventListener {

    public SmartRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public EmptyView emptyView;

    /**
     * Created by the subclass in initOthers; the refresh and load-more callbacks assume it is
     * already set when they fire.
     */
    public MessageContactPresenter presenter;
    public MultiItemAdapter adapter;
    /**
     * Passed to the adapter in initData and afterwards only mutated in place (cleared, refilled,
     * prepended), never reassigned; the decoration and swipe callbacks index into it directly.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        emptyView = (EmptyView) findView(R.id.empty);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public void initData() {
        // Every row event goes back to this fragment through setItemListener, ending in
        // onItemEvent.
        adapter = new MultiItemAdapter<>(getContext(), items);
        adapter.registerItemType(new OrderMessageDelegate())
                .registerItemType(new LinkMessageDelegate())
                .registerItemType(new NewsMessageDelegate())
                .registerItemType(new OrderFooterDelegate())
                .registerItemType(new UnknownMessageDelegate());
        adapter.setItemListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                // Spacing is keyed on the index in items: the first row gets 12dp above and 6dp
                // below, the last 6dp above and 12dp below, others 6dp each side, so adjacent rows
                // sit 12dp apart. With one item, position 0 matches first and gets 12dp top and
                // 6dp bottom.
                if (items.isEmpty()) {
                    super.getItemOffsets(outRect, view, parent, state);
                } else {
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        outRect.set(0, ScreenUtils.dpToPx(12), 0, ScreenUtils.dpToPx(6));
                    } else if (pos == items.size() - 1) {
                        outRect.set(0, ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(12));
                    } else {
                        outRect.set(0, ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6));
                    }
                }
            }
        });
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // The swipe library passes the row's position here (named viewType), which
            // isDeletable bounds-checks and reads as an index into items.
            if (isDeletable(viewType)) {
                // A full-height button, 60dp wide, added only to the right-hand menu of deletable
                // rows.
                SwipeMenuItem width = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.bg_corner_solid_ea0d44_6dp)
                        .setTextColor(ColorUtils.getColor2(R.color.white))
                        .setText("删除")
                        .setTextSize(14)
                        .setWidth(ScreenUtils.dpToPx(60))
                        .setHeight(-1);
                rightMenu.addMenuItem(width);
            }
        });
        recyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // Positions outside items are ignored.
            if (adapterPosition < 0 || adapterPosition >= items.size()) {
                return;
            }

            ItemInfo itemInfo = items.get(adapterPosition);
            if (itemInfo instanceof MessageItem) {
                MessageItem item = (MessageItem) itemInfo;
                if (item.getMxMessage() != null) {
                    // Only the cache service is asked to delete; this handler leaves items
                    // unchanged, so the row stays until items is rebuilt by showContacts or
                    // onDeleteMessage.
                    recyclerView.smoothCloseMenu();
                    ServiceLocator.getService(MessageCacheService.class).deleteMessage(item.getMxMessage().getMessageId());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Paired with the unregister call in onDestroy.
        ServiceLocator.getService(MessageService.class).registerMxMessageListener(this);
    }

    // Messages of type 4 get no swipe-to-delete menu.
    private boolean isDeletable(int position) {
        // Out-of-range positions and rows that are not MessageItem get no menu.
        if (position < 0 || position >= items.size()) {
            return false;
        }

        ItemInfo itemInfo = items.get(position);
        if (itemInfo instanceof MessageItem) {
            return ((MessageItem) itemInfo).getMxMessage().getMessageType() != 4;
        }
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Refresh closes any open swipe menu and re-enables load-more, which hideLoading may have
        // switched off, before asking the presenter to reload.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            recyclerView.smoothCloseMenu();
            layout.setEnableLoadMore(true);
            presenter.reload();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> presenter.loadNextPage());
    }

    @Override
    public void initOthers() {
        // presenter stays null until this point, so createPresenter must not rely on it.
        presenter = createPresenter();
        presenter.attachView(this);

        // The first reload goes through runDelayed with zero delay instead of running inline, and
        // re-enables load-more just as a manual refresh does.
        runDelayed(() -> {
            refreshLayout.setEnableLoadMore(true);
            presenter.reload();
        }, 0);
    }

    @Override
    public void releaseResources() {
        // Only the presenter is released here; the message listener is removed separately in
        // onDestroy.
        presenter.release();
    }

    @Override
    public void showContacts(@androidx.annotation.NonNull List<ItemInfo> models) {
        // Replaces the whole list with models and redraws everything; an empty result shows the
        // message empty view, otherwise it is hidden.
        refreshLayout.finishRefresh();
        items.clear();
        items.addAll(models);
        adapter.notifyDataSetChanged();

        if (items.isEmpty()) {
            emptyView.showMessageEmpty();
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // Load-more stays off until the next refresh or the initial reload turns it back on; the
        // empty view appears only if nothing is loaded.
        refreshLayout.setEnableLoadMore(false);

        if (items.isEmpty()) {
            emptyView.showMessageEmpty();
        }
    }

    @Override
    public void showEmpty() {
        // Only stops both indicators; the empty view and load-more setting are left as they are.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public String getPageName() {
        return "MessagePage";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReceiveMessage(@androidx.annotation.NonNull MxMessage message) {
        // A pushed message is marked unread and inserted at index 0, so the newest shows at the
        // top and the empty view is hidden.
        MessageItem item = new MessageItem();
        item.setMxMessage(message);
        message.setRead(false);
        items.add(0, item);
        adapter.notifyDataSetChanged();
        emptyView.hide();
    }

    @Override
    public void onDeleteMessage(@androidx.annotation.NonNull MxMessage message) {
        // Rebuilds the list keeping only MessageItem rows with a non-null message whose id differs
        // from the deleted one, so other row types and rows without a message are dropped too;
        // showContacts then redraws and toggles the empty view.
        List<ItemInfo> newItems = new ArrayList<>();
        for (ItemInfo itemInfo: items) {
            if (itemInfo instanceof MessageItem) {
                MessageItem item = (MessageItem) itemInfo;
                if (item.getMxMessage() != null) {
                    if (!TextUtils.equals(item.getMxMessage().getMessageId(), message.getMessageId())) {
                        newItems.add(item);
                    }
                }
            }
        }
        showContacts(newItems);
    }

    public abstract MessageContactPresenter createPresenter();

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, matching the registration in initData.
        ServiceLocator.getService(MessageService.class).unregisterMxMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int position, Map<String, Object> extras) {
        // Events 3, 5, 7 and 8 parse the message data as a LinkMessage and event 4 as a
        // NewsMessage; either URL is made absolute by ApiConfig before routing. Event 2 opens the
        // /member/detail route, and other events are ignored.
        switch (event) {
            case 2:
                ARouter.getInstance().build("/member/detail").navigation(getContext());
                break;
            case 3:
            case 5:
            case 7:
            case 8:
                if (item instanceof MessageItem) {
                    LinkMessage linkMessage = JSON.parseObject(((MessageItem) item).getMxMessage().getData(), LinkMessage.class);
                    // A null parse result, such as from null or empty data, skips routing.
                    if (linkMessage != null) {
                        Router.route(ApiConfig.toAbsoluteUrl(linkMessage.getUrl()));
                    }
                }
                break;
            case 4:
                if (item instanceof MessageItem) {
                    NewsMessage newsMessage = JSON.parseObject(((MessageItem) item).getMxMessage().getData(), NewsMessage.class);
                    if (newsMessage != null) {
                        Router.route(ApiConfig.toAbsoluteUrl(newsMessage.getUrl()));
                    }
                }
                break;
            default:
                break;
        }
    }
}
