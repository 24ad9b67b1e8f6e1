/*
 * Shows one tab of a user's gift card gift records as a paged, pull-to-refresh list, for the
 * record type passed in through the fragment arguments. initData reads the type and requests page
 * 1, and loadRecords appends each page to the shared records list that the adapter renders.
 * Refresh, load-more and a successful cancel all rework pageIndex and records before calling
 * loadRecords again. Each row is bound by GiftCardViewHolder according to the type, and its
 * buttons lead to the detail screen or to a confirm dialog that cancels the gift.
 */
package com.elsazo.mxsa.modules.giftcard.record.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.NicknameUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.giftcard.record.detail.GiftCardRecordDetailActivity;
import com.elsazo.mxsa.modules.giftcard.record.model.BaseGiftCardRecordInfo;
import com.elsazo.mxsa.modules.giftcard.record.model.BaseGiftCardRecordItem;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class GiftCardRecordFragment extends BaseFragment {

    /**
     * Record type codes, sent as is to getGiveRecords and compared in bind to pick which labels
     * and buttons a row shows.
     */
    public static final String TYPE_SENDER = "1";
    public static final String TYPE_CANCELABLE = "2";
    public static final String TYPE_RECEIVER = "3";
    public static final String TYPE_OTHER = "4";

    private String recordType;
    private RecyclerView recordList;
    private EmptyView emptyView;
    private AbstractItemAdapter adapter;
    /**
     * The adapter is built on this same list object, so rows are added and cleared here and
     * followed by notifyDataSetChanged rather than handed to the adapter.
     */
    private List<ItemInfo> records = new ArrayList<>();
    /**
     * Page numbers start at 1, and each request asks for pageSize rows, so the second page covers
     * rows 11 to 20.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;


    /**
     * Looks up the row's views once per bind and sets their text and visibility for the record
     * type, so every branch must set the visibility of each view it uses.
     */
    public static class GiftCardViewHolder {
        private final RoundImageView cardImage;
        private final TextView cardMoney;
        private final TextView moneyOrCount;
        private final TextView cardStatus;
        private final TextView firstTitle;
        private final TextView secondTitle;
        private final TextView firstValue;
        private final TextView secondValue;
        private final TextView lookDetail;
        private final TextView leftButton;

        public GiftCardViewHolder(View itemView) {
            cardImage = itemView.findViewById(R.id.card_image);
            cardMoney = itemView.findViewById(R.id.card_money);
            moneyOrCount = itemView.findViewById(R.id.money_or_count);
            cardStatus = itemView.findViewById(R.id.card_status);
            firstTitle = itemView.findViewById(R.id.first_title);
            secondTitle = itemView.findViewById(R.id.second_title);
            firstValue = itemView.findViewById(R.id.first_value);
            secondValue = itemView.findViewById(R.id.second_value);
            lookDetail = itemView.findViewById(R.id.look_detail);
            leftButton = itemView.findViewById(R.id.left_button);
        }

        public void bind(String recordType, BaseGiftCardRecordItem item) {
            // The status label is hidden for every type; no branch turns it back on.
            cardStatus.setVisibility(View.GONE);
            cardImage.setRadius(ScreenUtils.dpToPx(12));
            ImageLoader.loadImage(new ImageLoadConfig(cardImage, item.getRecord().getCardFaceImage()));
            // The same face amount goes into two views through two different PriceUtils
            // formatters.
            PriceUtils.setNumPrice(cardMoney, item.getRecord().getFaceAmount());
            PriceUtils.setPrice(moneyOrCount, item.getRecord().getFaceAmount());
            if (TextUtils.equals(recordType, TYPE_SENDER)) {
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setText("发送人");
                firstValue.setVisibility(View.VISIBLE);
                // Shows the giver's formatted nickname, or the mobile number when the nickname is
                // null or empty.
                if (Objects.isNull(item.getRecord().getGiveUserNickname()) || item.getRecord().getGiveUserNickname().isEmpty()) {
                    firstValue.setText(item.getRecord().getGiveUserMobile());
                } else {
                    firstValue.setText(NicknameUtils.format(item.getRecord().getGiveUserNickname()));
                }
                secondTitle.setText("接收时间");
                secondTitle.setVisibility(View.VISIBLE);
                secondValue.setText(item.getRecord().getReceiveTime());
                secondValue.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
            } else if (TextUtils.equals(recordType, TYPE_CANCELABLE)) {
                // Cancelable records show only their creation time in the first value slot, plus
                // the cancel button.
                firstTitle.setVisibility(View.GONE);
                firstValue.setText(item.getRecord().getCreatedTime());
                firstValue.setVisibility(View.VISIBLE);
                secondTitle.setVisibility(View.GONE);
                secondValue.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText("取消赠送");
            } else if (TextUtils.equals(recordType, TYPE_RECEIVER)) {
                firstTitle.setVisibility(View.VISIBLE);
                firstTitle.setText("收礼人");
                firstValue.setVisibility(View.VISIBLE);
                // Same fallback as the sender branch, but for the receiving user.
                if (Objects.isNull(item.getRecord().getReceiveUserNickname()) || item.getRecord().getReceiveUserNickname().isEmpty()) {
                    firstValue.setText(item.getRecord().getReceiveUserMobile());
                } else {
                    firstValue.setText(NicknameUtils.format(item.getRecord().getReceiveUserNickname()));
                }
                secondTitle.setText("接收时间");
                secondTitle.setVisibility(View.VISIBLE);
                secondValue.setText(item.getRecord().getReceiveTime());
                secondValue.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The type is stored in the arguments rather than a field, and initData reads it back before
     * the first load.
     */
    public static GiftCardRecordFragment newInstance(String recordType) {
        Bundle args = new Bundle();
        args.putString("recordType", recordType);
        GiftCardRecordFragment fragment = new GiftCardRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_card_record_base;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recordList = (RecyclerView) findView(R.id.recyclerView);
        emptyView = (EmptyView) findView(R.id.empty_view);
        // The empty-state button saves a cache flag under the key "jump_buy_card" and then closes
        // the host activity instead of starting a screen itself.
        emptyView.setActionButton("去购买礼品卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至购买界面
                ServiceLocator.getService(CacheService.class).saveCache("jump_buy_card", true);
                requireActivity().finish();

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rows are cleared and the adapter told before the reload, so old rows are not
                // shown while page 1 loads; without the reset, new rows would be appended to the
                // old ones.
                records.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, so loadRecords fetches the next page
                // and appends it after the rows already shown.
                pageIndex++;
                loadRecords();
            }
        });
        adapter = new AbstractItemAdapter(getContext(), records) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_deliver_record;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position) {
                // Every item in records is built by loadRecords as a BaseGiftCardRecordItem, which
                // is what makes this cast hold.
                BaseGiftCardRecordItem item = (BaseGiftCardRecordItem) itemInfo;
                // A new GiftCardViewHolder is made on each render, so its view lookups run again
                // each time a row is bound.
                GiftCardViewHolder viewHolder = new GiftCardViewHolder(holder.itemView);
                viewHolder.lookDetail.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), GiftCardRecordDetailActivity.class);
                    // The detail screen gets the batch id and this tab's record type, so it can
                    // lay itself out the same way as the list.
                    intent.putExtra("batchRecordId", ((BaseGiftCardRecordItem) itemInfo).getRecord().getBatchRecordId());
                    intent.putExtra("recordType", recordType);
                    getContext().startActivity(intent);
                });
                // The listener is set on every row, but the button is visible only on cancelable
                // rows, because bind hides it for the other handled types.
                viewHolder.leftButton.setOnClickListener(v -> openCancelDialog(item.getRecord().getBatchRecordId(), item.getRecord().getCardNo()));
                viewHolder.bind(recordType, item);
            }
        };
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // With no arguments, recordType stays null and nothing is requested.
        if(getArguments() != null) {
            recordType = getArguments().getString("recordType");
            loadRecords();
        }
    }

    private void openCancelDialog(String batchRecordId, String cardNo) {
        CommonDialog cancelDialog = new CommonDialog();
        // The first callback only closes the dialog; the second, the confirm action, sends the
        // cancel request.
        cancelDialog.setup("是否确定取消赠送", "取消赠送后未送出的卡将不能继续被领取",
                "否", "确认取消", () -> {
                    cancelDialog.dismiss();
                }, () -> cancelGift(batchRecordId, cardNo));
        cancelDialog.show(getParentFragmentManager(), "CancelGiveCard");
    }

    private void cancelGift(String batchRecordId, String cardNo) {
        // Cancels a single card by wrapping its number in a one-item list; only the success path
        // is handled here.
        NetworkManager.getInstance().getGiftCardApi().cancelBatchGive(batchRecordId, Collections.singletonList(cardNo)).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // The list is cleared without notifying the adapter; the call to loadRecords
                // notifies once the new page 1 has been added.
                records.clear();
                pageIndex = 1;
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        // Sends the current recordType, pageIndex and pageSize; the result is appended to records
        // and does not replace it.
        NetworkManager.getInstance().getGiftCardApi().getGiveRecords(recordType, pageIndex, pageSize).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                BaseGiftCardRecordInfo info = data.toJavaObject(BaseGiftCardRecordInfo.class);
                // A null result or an empty list adds nothing, but the steps below still run, so
                // the spinners still stop.
                if (info != null && !info.getList().isEmpty()) {
                    for (BaseGiftCardRecordInfo.GiftCardRecord giftCardRecord : info.getList()) {
                        BaseGiftCardRecordItem item = new BaseGiftCardRecordItem();
                        item.setRecord(giftCardRecord);
                        records.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
                // The check is on the whole list, not on this page: if page 3 comes back empty
                // while 20 rows are already shown, the list stays visible.
                if(records.isEmpty()){
                    emptyView.showImageAndText(R.drawable.icon_empty_no_gift_card, "暂无礼品卡");
                    recordList.setVisibility(View.GONE);
                }else{
                    recordList.setVisibility(View.VISIBLE);
                }
                // Both spinners are finished whichever gesture started the request, since one
                // callback serves refresh, load-more, cancel and the first load.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }
}
