/*
 * Lets the user pick gift cards for an order from a list fetched on every resume. The current
 * selection lives in the static giftCardInfo taken from CacheService. Its available-cards list is
 * read by each row's bind and changed by taps on rows. Confirming writes that object back under
 * the same cache key and sets result code 86 before finishing. If the cache is empty on start, the
 * screen finishes at once.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.giftcard;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.giftcard.main.GiftCardMainActivity;
import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftCardInfoItem;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AvailableGiftCardActivity extends TitleActivity {

    /**
     * Static so that the static CardItemHolder can read the selection during bind. Every add,
     * remove and balance check goes through its available-cards list.
     */
    public static OrderPayGiftCardInfoItem giftCardInfo;
    public TextView cardCountText;
    public RecyclerView recyclerView;
    public TextView confirmText;
    public EmptyView emptyView;
    public ConstraintLayout buttonView;
    public LinearLayout topView;
    public AbstractItemAdapter adapter;
    public List<ItemInfo> cardItems = new ArrayList<>();
    /**
     * Recomputed from zero by each checkBalanceEnough call, so it only holds the sum from the last
     * check.
     */
    public int totalBalance = 0;

    @Override
    public void initFragment() {
        recordPage("选择礼品卡");
        // The same cache key is written back on confirm, so whoever opened this screen reads the
        // edited object from there.
        giftCardInfo = (OrderPayGiftCardInfoItem) ServiceLocator.getService(CacheService.class).getCache("order_gift_card_info");
        if (Objects.isNull(giftCardInfo)) {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on confirmText having been assigned in initView before this runs.
        confirmText.setOnClickListener((View view) -> {
            // The button's own text decides its action: loadCards sets it to the buy-cards label
            // when no cards come back.
            if (confirmText.getText().equals("去购买礼品卡")) {
                startActivity(new Intent(getBaseContext(), GiftCardMainActivity.class));
            } else {
                ServiceLocator.getService(CacheService.class).saveCache("order_gift_card_info", giftCardInfo);
                this.setResult(86);
                finish();
            }
        });


    }

    @Override
    public void initView() {
        super.initView();
        cardCountText = findViewById(R.id.card_count);
        recyclerView = findViewById(R.id.recycler_view);
        confirmText = findViewById( R.id.confirm_view);
        emptyView = findViewById(R.id.empty_view);
        buttonView = findViewById(R.id.button_view);
        topView = findViewById(R.id.top_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new AbstractItemAdapter(this, cardItems) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo info, int position) {
                // Each row gets a new holder; its listeners capture this item and the bind-time
                // position.
                final GiftCardSelectItem infoItem = (GiftCardSelectItem) info;
                CardItemHolder cardItemHolder = new CardItemHolder(holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    // isSelected was recomputed by the last bind from membership in giftCardInfo,
                    // so it matches what the icon shows.
                    if (infoItem.isSelected()) {
                        Logger.error("infoItem.isSelect=" + infoItem.isSelected());
                        Logger.error("infoItem.getCardNo=" + infoItem.getCardInfo().getCardNo());
                        removeCardByNo(infoItem.getCardInfo().getCardNo());
                    } else {
                        // An unselected card is refused once the already chosen balances cover the
                        // amount. For example, balances 3000 and 2500 against a deduct amount of
                        // 5000 sum to 5500, so the toast shows "¥50.0" and nothing is added.
                        if (checkBalanceEnough()) {
                            ToastUtils.showSafely(String.format("本订单仅需¥%s，已选礼品卡余额充足", giftCardInfo.getDeductAmount()/100.0));
                        } else {
                            Logger.error("infoItem.isSelect=" + infoItem.isSelected());
                            Logger.error("infoItem.getCardNo=" + infoItem.getCardInfo().getCardNo());
                            addCardInfo(infoItem.getCardInfo());
                        }
                    }
                    // A full refresh re-runs every bind, which re-derives each row's selected flag
                    // from the edited list.
                    adapter.notifyDataSetChanged();
                });

                cardItemHolder.rulerLayout.setOnClickListener(v -> {
                    // Only the tapped row is redrawn; the expanded flag lives on the item object
                    // and survives rebinds until the list is rebuilt.
                    infoItem.setExpanded(!infoItem.isExpanded());
                    adapter.notifyItemChanged(position);
                });
                cardItemHolder.bind(infoItem);
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_available_gift_card;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    private void loadCards() {
        NetworkManager.getInstance().getGiftCardApi()
                .listAvailableCards("", "")
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(@NonNull JSONArray jsonArray) {
                        List<AvailableCardInfo> cardInfos = jsonArray.toJavaList(AvailableCardInfo.class);

                        // An empty result swaps in the empty view and the buy-cards label, and
                        // hides the top count bar.
                        if (cardInfos.isEmpty()) {
                            emptyView.showEmpty(R.drawable.icon_empty_no_gift_card, "暂无礼品卡");
                            confirmText.setText("去购买礼品卡");
                            topView.setVisibility(View.GONE);
                        } else {
                            confirmText.setText("确定");
                            emptyView.hide();
                            topView.setVisibility(View.VISIBLE);

                            // the list is reloaded on every resume
                            cardItems.clear();
                            // Fresh GiftCardSelectItem wrappers start unselected and collapsed.
                            // Selection is restored in bind from giftCardInfo, but expanded rows
                            // fold back after a resume.
                            for (AvailableCardInfo cardInfo : cardInfos) {
                                GiftCardSelectItem giftCardSelectItem = new GiftCardSelectItem();
                                giftCardSelectItem.setCardInfo(cardInfo);
                                cardItems.add(giftCardSelectItem);
                            }

                            // The count shows how many cards were fetched, not how many are
                            // selected.
                            cardCountText.setText(String.format("共%s张", cardItems.size()));
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sums the balances of the cards already chosen, not of the card being tapped. A card is still
     * added when the sum is one unit short of the deduct amount.
     */
    private boolean checkBalanceEnough() {
        totalBalance = 0;

        for (AvailableCardInfo cardInfo : giftCardInfo.getAvailableCards()) {
            totalBalance = totalBalance + cardInfo.getCardBalance();
        }
        return totalBalance >= giftCardInfo.getDeductAmount();
    }

    private void addCardInfo(AvailableCardInfo cardInfo) {
        // Caps the selection at ten cards; the eleventh tap only shows a toast.
        if (giftCardInfo.getAvailableCards().size() >= 10) {
            ToastUtils.showSafely("礼品卡最多支持10张叠加使用");
            return;
        }
        giftCardInfo.getAvailableCards().add(cardInfo);
    }

    private void removeCardByNo(String cardNo) {
        int i = -1;

        // The loop runs to the end and keeps the last matching index, so a duplicated card number
        // loses only its last copy per call.
        for (int j = 0; j < giftCardInfo.getAvailableCards().size(); j++) {
            if (cardNo.equals((giftCardInfo.getAvailableCards().get(j).getCardNo()))) {
                i = j;
            }
        }

        if (i != -1) {
            giftCardInfo.getAvailableCards().remove(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_available_gift_card;
    }

    public static class CardItemHolder {
        public TextView cardNameText;
        public ImageView selectIcon;
        public TextView cardBalanceText;
        public TextView usefulLifeText;
        public TextView remarkText;
        public TextView rulerText;
        public LinearLayout rulerLayout;
        public ImageView rulerShowIcon;

        public CardItemHolder(View view) {
            cardNameText = view.findViewById(R.id.card_name);
            selectIcon = view.findViewById(R.id.select_icon);
            cardBalanceText = view.findViewById(R.id.card_balance);
            usefulLifeText = view.findViewById(R.id.useful_life);
            remarkText = view.findViewById(R.id.remark_text);
            rulerText = view.findViewById(R.id.ruler_text);
            rulerLayout = view.findViewById(R.id.ruler_layout);
            rulerShowIcon = view.findViewById(R.id.ruler_show_icon);
        }

        /**
         * Fills the row from the wrapped card info, then derives its selected state and its
         * expanded rules section.
         */
        public void bind(GiftCardSelectItem infoItem) {
            cardNameText.setText(infoItem.getCardInfo().getTemplateName());
            PriceUtils.setPrice(cardBalanceText, infoItem.getCardInfo().getCardBalance());
            usefulLifeText.setText(infoItem.getCardInfo().getExpDate());
            rulerText.setText(infoItem.getCardInfo().getInstructions());

            boolean select = false;

            // Compares card numbers with Objects.equals against the shared selection list, so two
            // null numbers also count as a match.
            for (AvailableCardInfo cardInfo : giftCardInfo.getAvailableCards()) {
                if (Objects.equals(infoItem.getCardInfo().getCardNo(), cardInfo.getCardNo())) {
                    select = true;
                    break;
                }
            }
            // The flag is written back here so the click listener can branch on it without
            // searching the list again.
            infoItem.setSelected(select);
            Logger.error("select=" + select);
            Logger.error("getCardNo=" + infoItem.getCardInfo().getCardNo());
            selectIcon.setSelected(infoItem.isSelected());

            // Expanded shows the instructions text with an up arrow; collapsed hides it with a
            // down arrow.
            if (infoItem.isExpanded()) {
                rulerShowIcon.setImageResource(R.drawable.icon_arrow_up_grey);
                rulerText.setVisibility(View.VISIBLE);
            } else {
                rulerShowIcon.setImageResource(R.drawable.icon_arrow_down_grey);
                rulerText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getPageName() {
        return "AvailableGiftCard";
    }

}
