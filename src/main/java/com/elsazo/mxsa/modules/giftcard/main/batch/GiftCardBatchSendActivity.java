/*
 * Loads my gift cards through MyGiftCardPresenter, which reports back through showCards with this
 * activity as its ContactView. Only cards with status 2 become selectable rows. Tapping a row
 * toggles its select flag, and the send button gathers the selected card numbers into one
 * batchGiveCards request. A response carrying batchRecordId becomes a mini program share from the
 * top activity, and the cards are then loaded again. The presenter is created in initListener and
 * released in releaseResources.
 */
package com.elsazo.mxsa.modules.giftcard.main.batch;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.giftcard.main.batch.model.BatchSendCardItem;
import com.elsazo.mxsa.modules.giftcard.main.my.contact.ContactView;
import com.elsazo.mxsa.modules.giftcard.main.my.contact.MyGiftCardPresenter;
import com.elsazo.mxsa.modules.giftcard.model.OwnGiftCardInfo;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Send several of my gift cards to friends at once: pick cards from my card list (those not yet
 * activated), then one give record is made for all of them and shared.
 */
public class GiftCardBatchSendActivity extends TitleActivity implements ContactView {

    public RecyclerView recyclerView;
    public TextView sendButton;
    public AbstractItemAdapter adapter;
    /**
     * Handed to the adapter in initFragment; showCards clears and refills this same list object
     * before notifying the adapter.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public MyGiftCardPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_batch_send;
    }

    @Override
    public String getPageName() {
        return "GiftCardBatchSendPage";
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        sendButton = findViewById(R.id.send);
    }

    @Override
    public void initFragment() {
        recordPage("批量赠送");
        adapter = new AbstractItemAdapter(this, items) {
            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_batch_send;
            }

            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo itemInfo, int position) {
                // Only showCards fills the list, and it adds only BatchSendCardItem objects, so
                // this cast holds.
                BatchSendCardItem card = (BatchSendCardItem) itemInfo;
                ImageLoader.loadImage(new ImageLoadConfig(holder.findView(R.id.card_image), card.getCardFaceImage()));
                ((TextView) holder.findView(R.id.card_name)).setText(card.getTemplateName());
                PriceUtils.setPrice(holder.findView(R.id.card_money), card.getFaceAmount());
                ImageView select = holder.findView(R.id.select);
                // The icon is set from the item's flag on every bind, so a recycled row never
                // shows another card's state.
                select.setSelected(card.isSelect());
                holder.itemView.setOnClickListener(v -> {
                    // Only the item's flag is flipped; notifyItemChanged rebinds the row so the
                    // icon follows.
                    card.setSelect(!card.isSelect());
                    notifyItemChanged(position);
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        sendButton.setOnClickListener(v -> sendSelected());
    }

    @Override
    public void initListener() {
        presenter = new MyGiftCardPresenter();
        // Attached before loadCards, so the result has a view to report to.
        presenter.attachView(this);
        presenter.loadCards();
    }

    @Override
    public void showCards(List<OwnGiftCardInfo> cards) {
        // Old rows are dropped along with their selections, so a reload starts with a fresh list.
        items.clear();
        for (OwnGiftCardInfo info : cards) {
            // only a card not yet activated (cardStatus 2) can be sent, as its detail page offers
            if (info.cardStatus != 2) {
                continue;
            }
            // Only the card number, name, face amount and face image are copied into the row.
            BatchSendCardItem item = new BatchSendCardItem();
            item.setCardNo(info.cardNo);
            item.setTemplateName(info.templateName);
            item.setFaceAmount(info.faceAmount);
            item.setCardFaceImage(info.cardFaceImage);
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void sendSelected() {
        // Card numbers keep the order of the list.
        List<String> cardNoList = new ArrayList<>();
        for (ItemInfo item : items) {
            if (((BatchSendCardItem) item).isSelect()) {
                cardNoList.add(((BatchSendCardItem) item).getCardNo());
            }
        }
        // With nothing selected no request is made, and a toast prompts the user instead.
        if (cardNoList.isEmpty()) {
            ToastUtils.showSafely("请选择要赠送的礼品卡");
            return;
        }
        NetworkManager.getInstance().getGiftCardApi().batchGiveCards(cardNoList).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject body) {
                // Success is judged by the presence of batchRecordId, not by onSuccess alone;
                // without it a failure toast shows.
                if (body.containsKey("batchRecordId")) {
                    ShareMiniModel shareModel = new ShareMiniModel();
                    shareModel.setTitle(body.getString("shareText"));
                    shareModel.setUrl(body.getString("shareText"));
                    shareModel.setImage(body.getString("shareImage"));
                    shareModel.setMiniProgramId("");
                    // The batch record id goes into the mini program path as its batchRecordId
                    // query parameter.
                    shareModel.setMiniProgramPath("/pages/wallet/gift-card/pick-up/index?batchRecordId=" + body.getString("batchRecordId"));
                    // Shares from whatever activity is on top of the stack, which need not be this
                    // one.
                    ServiceLocator.get(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(), shareModel);
                    // Reloading runs showCards again, which rebuilds the list and clears the
                    // selections.
                    presenter.loadCards();
                } else {
                    ToastUtils.showSafely("赠送失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The message from the failure callback is shown as it is.
                ToastUtils.showSafely(msg);
            }
        });
    }

    @Override
    public void releaseResources() {
        presenter.release();
    }
}
