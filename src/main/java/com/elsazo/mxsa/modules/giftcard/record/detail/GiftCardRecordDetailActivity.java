/*
 * Shows each card of one give-away with its face, name, amount, receiver and receive time.
 * initFragment builds the adapter over the shared items list, and initData then refills that list
 * from the give-detail response and notifies the adapter, so initFragment must run before
 * initData. The request reads only the "batchRecordId" extra.
 */
package com.elsazo.mxsa.modules.giftcard.record.detail;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.giftcard.record.model.GiftCardSendRecordDetailInfo;
import com.elsazo.mxsa.modules.giftcard.record.model.RecordDetailItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one give-away (extras "batchRecordId" and "recordType"): each card of the gift with
 * who received it and when.
 */
public class GiftCardRecordDetailActivity extends TitleActivity {

    public RecyclerView recyclerView;
    public AbstractItemAdapter adapter;
    /**
     * The adapter and initData share this one list, so a change to it shows only after a
     * notifyDataSetChanged call.
     */
    public List<ItemInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_record_detail;
    }

    @Override
    public String getPageName() {
        return "GiftCardRecordDetailPage";
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initFragment() {
        recordPage("赠送详情");
        adapter = new AbstractItemAdapter(this, items) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_record_detail;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position) {
                // The cast holds because initData is the only place that adds to items, and it
                // adds only RecordDetailItem.
                GiftCardSendRecordDetailInfo.GiveCardInfo card = ((RecordDetailItem) itemInfo).getGiveCardInfo();
                RoundImageView cardImage = holder.findView(R.id.card_image);
                ImageLoader.loadImage(new ImageLoadConfig(cardImage, card.getCardFaceImage()));
                ((TextView) holder.findView(R.id.card_name)).setText(card.getTemplateName());
                PriceUtils.setPrice(holder.findView(R.id.card_money), card.getFaceAmount());
                // The nickname is preferred; the mobile is used when the nickname is null or
                // empty, and when both are null the row shows an empty string.
                String receiver = TextUtils.isEmpty(card.getReceiveUserNickname()) ? card.getReceiveUserMobile() : card.getReceiveUserNickname();
                ((TextView) holder.findView(R.id.receiver)).setText(receiver == null ? "" : receiver);
                ((TextView) holder.findView(R.id.receive_time)).setText(card.getReceiveTime() == null ? "" : card.getReceiveTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The response is read on success only; no failure handler is set, so a failed request
        // leaves the list as it was.
        NetworkManager.getInstance().getGiftCardApi().getGiveDetail(getIntent().getStringExtra("batchRecordId")).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                GiftCardSendRecordDetailInfo info = data.toJavaObject(GiftCardSendRecordDetailInfo.class);
                // The list is cleared before refilling so that a repeated load does not duplicate
                // rows.
                items.clear();
                // A null info or a null give list leaves the list empty, and the page shows no
                // rows.
                if (info != null && info.getGiveRecordList() != null) {
                    for (GiftCardSendRecordDetailInfo.GiveCardInfo card : info.getGiveRecordList()) {
                        RecordDetailItem item = new RecordDetailItem();
                        item.setGiveCardInfo(card);
                        items.add(item);
                    }
                }
                // This relies on the adapter that initFragment created.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
