/*
 * Shows one gift card purchase through a multi-type adapter with three delegates. initData fetches
 * the order detail and builds two rows: the content row first, then the remark row with the order
 * number and time. Only after that does it request the purchase reward. When the reward's flag is
 * set, the reward row is inserted between those two rows, and tapping it routes to the reward's
 * appUrl. All rows live in the items list that the adapter shares.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.delegate.CardOrderContentDelegate;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.delegate.GiftPayDelegate;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.delegate.RemarkDelegate;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.CardOrderDetailInfo;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.GiftCardPayGiftInfo;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.GiftCardPayGiftItem;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.OrderDetailContentItem;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.OrderDetailRemarkItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one gift card purchase (extra "orderId"): the cards bought, the reward of the
 * purchase when there is one, and the order number and time.
 */
public class GiftCardOrderDetailsActivity extends TitleActivity {

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;
    public List<ItemInfo> items = new ArrayList<>();
    /**
     * Read from the "orderId" extra in initFragment and used by both requests, so initData depends
     * on initFragment having run.
     */
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_order_details;
    }

    @Override
    public String getPageName() {
        return "GiftCardOrderDetailsPage";
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {
        recordPage("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        adapter = new MultiItemAdapter(this, items);
        adapter.registerItemType(new CardOrderContentDelegate())
                .registerItemType(new GiftPayDelegate())
                .registerItemType(new RemarkDelegate());
        // Only event type 2 on a reward row acts; every other event and item is ignored.
        adapter.setItemListener((eventType, itemInfo, position, params) -> {
            if (eventType == 2 && itemInfo instanceof GiftCardPayGiftItem) {
                Router.route(((GiftCardPayGiftItem) itemInfo).getPayGiftInfo().getAppUrl());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The order is fetched together with the logged-in user's customer id.
        NetworkManager.getInstance().getGiftCardApi().getOrderDetail(orderId, UserSession.getUserInfo().getCustomerId()).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                CardOrderDetailInfo detail = data.toJavaObject(CardOrderDetailInfo.class);
                // The list is cleared before rebuilding, which also drops any reward row from an
                // earlier load.
                items.clear();
                OrderDetailContentItem contentItem = new OrderDetailContentItem();
                contentItem.setOrderDetailInfo(detail);
                items.add(contentItem);
                OrderDetailRemarkItem remarkItem = new OrderDetailRemarkItem();
                remarkItem.setOrderNo(detail.getOrderNo());
                remarkItem.setOrderTime(detail.getOrderTime());
                items.add(remarkItem);
                adapter.notifyDataSetChanged();
                // The reward is requested only after this list holds its two rows, so inserting at
                // index 1 always has a valid position.
                loadPayGift();
            }
        });
    }

    private void loadPayGift() {
        NetworkManager.getInstance().getGiftCardApi().payGiftOrder(orderId).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                GiftCardPayGiftInfo giftInfo = data.toJavaObject(GiftCardPayGiftInfo.class);
                // A null reward or a false flag adds no row.
                if (giftInfo != null && giftInfo.flag) {
                    GiftCardPayGiftItem giftItem = new GiftCardPayGiftItem();
                    giftItem.setPayGiftInfo(giftInfo);
                    // For example, [content, remark] becomes [content, reward, remark].
                    items.add(1, giftItem);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
