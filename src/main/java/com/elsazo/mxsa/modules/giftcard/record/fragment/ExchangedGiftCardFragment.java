/*
 * Shows the user's exchanged gift card records as a paged list in a RecyclerView inside a
 * SmartRefreshLayout. Pull-to-refresh clears the rows and resets pageNum to 1, load-more
 * increments pageNum, and both then call requestRecords. That method fetches the page from the
 * gift card API, appends its records to dataList and re-renders. dataList and pageNum are the
 * state shared between the listeners and the response callback. When the accumulated list is
 * empty, the empty view is shown with a button that sets a cache flag and closes the hosting
 * activity.
 */
package com.elsazo.mxsa.modules.giftcard.record.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.giftcard.detail.GiftCardDetailActivity;
import com.elsazo.mxsa.modules.giftcard.record.model.ExchangeRecordInfo;
import com.elsazo.mxsa.modules.giftcard.record.model.ExchangeRecordItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExchangedGiftCardFragment extends BaseFragment {

    public AbstractItemAdapter adapter;
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. Rows are appended by requestRecords and cleared on
     * refresh in place, each change followed by notifyDataSetChanged, so the field itself is never
     * replaced.
     */
    public List<ItemInfo> dataList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    /**
     * One-based page index sent to listExchanges. The first load and every refresh use 1, and each
     * load-more raises it first, so two load-mores after the first page request pages 2 and 3.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static ExchangedGiftCardFragment newInstance() {
        Bundle args = new Bundle();

        ExchangedGiftCardFragment fragment = new ExchangedGiftCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchanged_gift_card;
    }

    @Override
    public void initView() {
        refreshLayout = findView(R.id.refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        emptyView = findView(R.id.empty_view);
        emptyView.setActionButton("去购买礼品卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag the buy-card jump for the previous page, then close this one
                ServiceLocator.getService(CacheService.class)
                        .saveCache("jump_buy_card", true);
                requireActivity().finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Clearing before the request means the list is already empty while page 1 loads;
                // the adapter is notified at once so it never reports the old rows.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                requestRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Advanced before the request so requestRecords fetches the next page; that page's
                // rows are appended after the existing ones rather than replacing them.
                pageNum++;
                requestRecords();
            }
        });
        // renderItem casts every ItemInfo to ExchangeRecordItem, which holds because
        // requestRecords adds only ExchangeRecordItem objects to dataList.
        adapter = new AbstractItemAdapter(getContext(), dataList) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_deliver_record;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position) {
                ExchangeRecordItem item = (ExchangeRecordItem) itemInfo;
                // A fresh wrapper is built on every render, so its findViewById lookups run each
                // time a row is bound.
                ExchangeRecordViewHolder exchangeRecordViewHolder = new ExchangeRecordViewHolder(holder.itemView);
                // The lambda captures this row's item, so tapping the detail link opens
                // GiftCardDetailActivity with that record's card number under the card_no extra.
                exchangeRecordViewHolder.lookDetail.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), GiftCardDetailActivity.class);
                    intent.putExtra("card_no", item.getExchangeRecord().getCardNo());
                    getContext().startActivity(intent);
                });
                exchangeRecordViewHolder.bind(item);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        requestRecords();
    }

    private void requestRecords() {
        // Only onSuccess is overridden here; all list, empty-state and indicator updates below
        // happen inside it.
        NetworkManager.getInstance().getGiftCardApi().listExchanges(pageNum).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject obj) {
                ExchangeRecordInfo exchangeRecordInfo = obj.toJavaObject(ExchangeRecordInfo.class);
                // A null result or an empty page adds no rows but still falls through to the
                // notify and empty-state handling, so a load-more past the last page leaves
                // existing rows in place.
                if (exchangeRecordInfo != null
                        && exchangeRecordInfo.getList().size() > 0) {
                    for (ExchangeRecordInfo.ExchangeRecord exchangeRecord : exchangeRecordInfo.getList()) {
                        ExchangeRecordItem exchangeRecordItem = new ExchangeRecordItem();
                        exchangeRecordItem.setExchangeRecord(exchangeRecord);
                        dataList.add(exchangeRecordItem);
                    }
                }
                adapter.notifyDataSetChanged();
                // Checks the accumulated list, not the page just received: the empty view appears
                // only when no page loaded so far had records.
                if (dataList.isEmpty()) {
                    emptyView.showImageAndText(R.drawable.icon_empty_no_gift_card, "暂无礼品卡");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Both indicators are finished because the callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    public String getPageName() {
        return "ExchangedGiftCard";
    }

    /**
     * Plain holder of the row views of item_gift_card_deliver_record, built around an existing
     * item view rather than extending RecyclerView.ViewHolder.
     */
    public static class ExchangeRecordViewHolder {
        public final RoundImageView cardImage;
        public final TextView cardMoney;
        public final TextView moneyOrCount;
        public final TextView cardStatus;
        public final TextView firstTitle;
        public final TextView secondTitle;
        public final TextView firstValue;
        public final TextView secondValue;
        public final TextView lookDetail;
        public final TextView leftButton;

        public ExchangeRecordViewHolder(View itemView) {
            this.cardImage = itemView.findViewById(R.id.card_image);
            this.cardMoney = itemView.findViewById(R.id.card_money);
            this.moneyOrCount = itemView.findViewById(R.id.money_or_count);
            this.cardStatus = itemView.findViewById(R.id.card_status);
            this.firstTitle = itemView.findViewById(R.id.first_title);
            this.secondTitle = itemView.findViewById(R.id.second_title);
            this.firstValue = itemView.findViewById(R.id.first_value);
            this.secondValue = itemView.findViewById(R.id.second_value);
            this.lookDetail = itemView.findViewById(R.id.look_detail);
            this.leftButton = itemView.findViewById(R.id.left_button);
        }

        /**
         * Sets each view's visibility explicitly on every bind so a reused row view keeps nothing
         * from an earlier binding. The face amount fills both cardMoney and moneyOrCount through
         * two PriceUtils formats. The template name goes in firstValue with its title hidden, and
         * secondTitle labels the exchange time.
         */
        public void bind(ExchangeRecordItem item) {
            // Corner radius of 12 dp converted to pixels for the current screen density.
            cardImage.setRadius(ScreenUtils.dpToPx(12));
            cardStatus.setVisibility(View.GONE);

            ImageLoader.loadImage(new ImageLoadConfig(cardImage, item.getExchangeRecord().getCardFaceImage()));
            PriceUtils.setNumPrice(cardMoney, item.getExchangeRecord().getFaceAmount());
            PriceUtils.setPrice(moneyOrCount, item.getExchangeRecord().getFaceAmount());
            firstTitle.setVisibility(View.GONE);
            firstValue.setVisibility(View.VISIBLE);
            firstValue.setText(item.getExchangeRecord().getTemplateName());
            secondTitle.setText("接收时间");
            secondTitle.setVisibility(View.VISIBLE);
            secondValue.setText(item.getExchangeRecord().getExchangeTime());
            secondValue.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
        }
    }
}
