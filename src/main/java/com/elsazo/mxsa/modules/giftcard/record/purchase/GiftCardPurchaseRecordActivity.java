/*
 * Shows a paged list of the user's gift card purchases with pull-to-refresh and load-more.
 * initView wires the views, both refresh listeners and an adapter over the shared records list,
 * then initFragment starts the first fetch. fetchRecords requests page pageIndex of PAGE_SIZE
 * orders, appends the returned rows to records and redraws the adapter, and its onFinish stops
 * whichever spinner matches pageIndex. The nested holder copies one order's fields onto a row
 * view.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.GiftCardOrderDetailsActivity;
import com.elsazo.mxsa.modules.giftcard.record.purchase.model.PurchaseRecordInfo;
import com.elsazo.mxsa.modules.giftcard.record.purchase.model.PurchaseRecordItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GiftCardPurchaseRecordActivity extends TitleActivity {

    public SmartRefreshLayout refreshLayout;
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    public TextView invoiceButton;
    public AbstractItemAdapter adapter;
    /**
     * The adapter is built over this same list, so rows appended here appear once the adapter is
     * notified; a refresh clears it.
     */
    public List<ItemInfo> records = new ArrayList<>();
    /**
     * One-based page number read by fetchRecords; refresh resets it to 1 and load-more increments
     * it before each request.
     */
    public int pageIndex = 1;

    public static final int PAGE_SIZE = 10;

    @Override
    public void initView() {
        super.initView();
        recordPage("购买记录");

        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty_view);
        // The empty-state button stores a true "jump_buy_card" flag in CacheService and then
        // closes this screen.
        emptyView.setActionButton("去购买礼品卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceLocator.get(CacheService.class).saveCache("jump_buy_card", true);
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        invoiceButton = findViewById(R.id.make_invoice);
        invoiceButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        invoiceButton.setOnClickListener(v -> {
            // Builds the invoice page address from the environment-adjusted host and appends the
            // current session token as a query parameter before routing to it.
            Router.route(ApiConfig.rewriteHostForEnv(
                    "https://shop.example") + "/#/invoice/assistant?accessToken=" + UserSession.getToken());
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears and redraws first so stale rows disappear while page 1 loads; pageIndex
                // must be reset before fetchRecords, which reads it.
                records.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                fetchRecords();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After page 1 has loaded this becomes 2, so the request asks for the second block
                // of ten orders.
                pageIndex++;
                fetchRecords();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AbstractItemAdapter(this, records) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo data, int position) {
                PurchaseRecordItem item = (PurchaseRecordItem) data;
                // A fresh holder is created on every render, looking the row's views up again each
                // time.
                GiftCardPurchaseRecordViewHolder viewHolder = new GiftCardPurchaseRecordViewHolder(holder.itemView);
                // The listener captures this row's item, so the details screen receives that
                // order's id as the "orderId" extra.
                viewHolder.lookDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GiftCardOrderDetailsActivity.class);
                        intent.putExtra("orderId", item.getItemInfo().getOrderId());
                        GiftCardPurchaseRecordActivity.this.startActivity(intent);
                    }
                });
                viewHolder.bind(item);
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_purchase_record;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initFragment() {
        // Loads page 1 when the screen starts, with pageIndex still at its initial value.
        fetchRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_purchase_history;
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void fetchRecords() {
        NetworkManager.getInstance().getGiftCardApi().queryOrders(PAGE_SIZE, pageIndex).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // fastjson maps the response object onto PurchaseRecordInfo.
                PurchaseRecordInfo info = data.toJavaObject(PurchaseRecordInfo.class);
                // The empty state appears only when the first page has no orders; an empty later
                // page hides it and returns, keeping the rows already shown.
                if (pageIndex == 1 && info.getList().isEmpty()) {
                    emptyView.showImageAndText(R.drawable.icon_empty_no_gift_card, "暂无礼品卡");
                } else {
                    emptyView.hide();
                    if (info == null || info.getList().isEmpty()) {
                        return;
                    }

                    // Each server entry is wrapped in a PurchaseRecordItem and appended after
                    // existing rows, then the whole list is redrawn.
                    for (PurchaseRecordInfo.PurchaseRecordItemInfo itemInfo : info.getList()) {
                        PurchaseRecordItem item = new PurchaseRecordItem();
                        item.setItemInfo(itemInfo);
                        records.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onFinish() {
                // Uses pageIndex to tell which gesture started the request: the initial load and
                // refreshes run at 1 and finish the refresh spinner, while load-more runs at 2 or
                // more and finishes the load-more spinner.
                if (pageIndex > 1) {
                    refreshLayout.finishLoadMore(true);
                } else {
                    refreshLayout.finishRefresh(true);
                }
            }
        });
    }

    /**
     * Plain holder for one purchase row's views, filled by bind.
     */
    public static class GiftCardPurchaseRecordViewHolder {
        public RoundImageView cardImage;
        public TextView cardMoney;
        public TextView payMoney;
        public TextView cardNum;
        public TextView cardStatus;
        public TextView orderTime;
        public TextView lookDetail;
        public TextView exchangePrize;

        public GiftCardPurchaseRecordViewHolder(View itemView) {
            cardImage = itemView.findViewById(R.id.card_image);
            cardMoney = itemView.findViewById(R.id.card_money);
            cardNum = itemView.findViewById(R.id.card_num);
            cardStatus = itemView.findViewById(R.id.card_status);
            orderTime = itemView.findViewById(R.id.order_time);
            payMoney = itemView.findViewById(R.id.pay_money);
            lookDetail = itemView.findViewById(R.id.look_detail);
            exchangePrize = itemView.findViewById(R.id.exchange_prize);
        }

        public void bind(PurchaseRecordItem item) {
            // Rounds the card face image with a 12dp corner radius converted to pixels for the
            // current screen.
            cardImage.setRadius(ScreenUtils.dpToPx(12));
            ImageLoader.loadImage(new ImageLoadConfig(cardImage, item.getItemInfo().getCardFaceImage()));
            // The card's original value uses setNumPrice, while the amount actually paid uses
            // setPrice.
            PriceUtils.setNumPrice(cardMoney, item.getItemInfo().getOriginTotalAmount());
            PriceUtils.setPrice(payMoney, item.getItemInfo().getTotalAmount());
            // Appends a unit character to the count, so a count of 3 shows as "3张".
            cardNum.setText(item.getItemInfo().getTotalCount() + "张");
            orderTime.setText(item.getItemInfo().getOrderTime());
            // Refund flag 1 and 2 each show the status label with their own text; any other value
            // hides it, which also clears a label left visible on a recycled row view.
            if (item.getItemInfo().getRefundFlag() == 1) {
                cardStatus.setVisibility(View.VISIBLE);
                cardStatus.setText("已退款");
            } else if (item.getItemInfo().getRefundFlag() == 2) {
                cardStatus.setVisibility(View.VISIBLE);
                cardStatus.setText("部分退款");
            } else {
                cardStatus.setVisibility(View.GONE);
            }
        }
    }
}
