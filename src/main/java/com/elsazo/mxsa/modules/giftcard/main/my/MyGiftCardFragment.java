/*
 * Shows the user's owned gift cards in a list and sends the actions on each card to other screens,
 * to dialogs and to a mini program share. initOthers creates a MyGiftCardPresenter and attaches
 * the fragment as its view, and onResume asks that presenter to load cards. showCards, the
 * ContactView callback, refills cardList, which is the list the adapter was built on, and each row
 * is bound through CardViewHolder by card status. Giving a card runs a confirm dialog, then a
 * batchGiveCards request, then a mini program share. The static helpers let the dismiss listener
 * and the callbacks reach the presenter and the private methods.
 */
package com.elsazo.mxsa.modules.giftcard.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.giftcard.detail.GiftCardDetailActivity;
import com.elsazo.mxsa.modules.giftcard.main.GiftCardMainActivity;
import com.elsazo.mxsa.modules.giftcard.main.batch.GiftCardBatchSendActivity;
import com.elsazo.mxsa.modules.giftcard.main.my.contact.ContactPresenter;
import com.elsazo.mxsa.modules.giftcard.main.my.contact.ContactView;
import com.elsazo.mxsa.modules.giftcard.main.my.contact.MyGiftCardPresenter;
import com.elsazo.mxsa.modules.giftcard.main.my.dialog.GiftCardActiveDialog;
import com.elsazo.mxsa.modules.giftcard.main.my.model.MyGiftCardItem;
import com.elsazo.mxsa.modules.giftcard.model.OwnGiftCardInfo;
import com.elsazo.mxsa.modules.giftcard.record.CardDeliverRecordActivity;
import com.elsazo.mxsa.modules.giftcard.record.purchase.GiftCardPurchaseRecordActivity;
import com.elsazo.mxsa.modules.main.fragment.mine.exchange.ExchangeCenterActivity;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class MyGiftCardFragment extends BaseFragment implements ContactView {

    public EmptyView emptyView;
    public RecyclerView cardRecyclerView;
    public ContactPresenter presenter;
    /**
     * Passed to cardAdapter in initView; showCards clears and refills this same list before it
     * notifies the adapter.
     */
    public List<ItemInfo> cardList = new ArrayList<>();
    public AbstractItemAdapter cardAdapter;
    public LinearLayout purchaseRecordView;
    public LinearLayout receiveSendRecordView;
    public LinearLayout exchangeView;
    public TextView purchaseNewCardView;
    public LinearLayout batchSendView;

    public static MyGiftCardFragment newInstance() {
        Bundle args = new Bundle();
        MyGiftCardFragment fragment = new MyGiftCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps one inflated item_my_card_view row and binds a MyGiftCardItem to it; renderItem builds
     * a new one for every row it renders.
     */
    public static class CardViewHolder {

        public RoundImageView cardImage;
        public TextView cardName;
        public TextView cardMoneyTitle;
        public TextView cardMoneyValue;
        public TextView redButton;
        public TextView activeSelfButton;

        public CardViewHolder(View itemView) {
            cardImage = (RoundImageView) itemView.findViewById(R.id.card_image);
            cardName = (TextView) itemView.findViewById(R.id.card_name);
            cardMoneyTitle = (TextView) itemView.findViewById(R.id.card_money_title);
            cardMoneyValue = (TextView) itemView.findViewById(R.id.card_money_value);
            redButton = (TextView) itemView.findViewById(R.id.red_button);
            activeSelfButton = (TextView) itemView.findViewById(R.id.active_self);

        }

        public void bindData(MyGiftCardItem cardItem) {
            // Rounds the corners of the card image by 6 dp, converted to pixels for the current
            // screen.
            cardImage.setRadius(ScreenUtils.dpToPx(6));
            ImageLoadConfig config = new ImageLoadConfig(cardImage, cardItem.getInfo().getCardFaceImage());
            ImageLoader.loadImage(config);
            // For every status, the cardName view shows the face amount, set through setNumPrice.
            PriceUtils.setNumPrice(cardName, cardItem.getInfo().getFaceAmount());
            // For status 0, the red button reads go-use, the amount shown is the remaining balance
            // and the self-activate button is hidden.
            if (cardItem.getInfo().getCardStatus() == 0) {
                redButton.setText(R.string.gift_card_go_use);
                cardMoneyTitle.setText("");
                PriceUtils.setPrice(cardMoneyValue, cardItem.getInfo().getCardBalance());
                activeSelfButton.setVisibility(View.GONE);
            }else if(cardItem.getInfo().getCardStatus() == 2){
                activeSelfButton.setVisibility(View.VISIBLE);
                redButton.setText(R.string.gift_card_give);
                cardMoneyTitle.setText("");
                PriceUtils.setPrice(cardMoneyValue, cardItem.getInfo().getFaceAmount());
            }
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_gift_card;
    }

    /**
     * The view fields used here are assigned in initView, so this must run after initView or the
     * setOnClickListener calls throw on null.
     */
    @Override
    public void initListener() {
        exchangeView.setOnClickListener(v->{

            Intent intent = new Intent(getContext(), ExchangeCenterActivity.class);
            intent.putExtra("tab_number", 2);
            getActivity().startActivity(intent);
        });
        purchaseRecordView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), GiftCardPurchaseRecordActivity.class);
            startActivity(intent);
        });
        receiveSendRecordView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CardDeliverRecordActivity.class);
            startActivity(intent);
        });
        batchSendView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), GiftCardBatchSendActivity.class);
            startActivity(intent);
        });
        // Both casts need the host activity to be GiftCardMainActivity, or they throw
        // ClassCastException; the code first reveals the buy tab and then selects tab 0.
        purchaseNewCardView.setOnClickListener(v -> {
            ((GiftCardMainActivity) requireActivity()).showBuyCardTab();
            ((GiftCardMainActivity) requireActivity()).setCurrentTab(0);
        });
    }

    /**
     * onResume and MyGiftCardDismissListener both use the presenter field, so this must run before
     * either of them.
     */
    @Override
    public void initOthers() {
        presenter = new MyGiftCardPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        exchangeView = findView( R.id.exchange_view);
        cardRecyclerView = findView(R.id.my_card_recycleview);
        purchaseRecordView = findView(R.id.purchase_record);
        receiveSendRecordView = findView(R.id.receive_send_record);
        batchSendView = findView(R.id.batch_send);
        purchaseNewCardView = findView(R.id.purchase_new_card);
        emptyView = findView(R.id.empty_view);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row is cast to MyGiftCardItem, which holds because showCards adds only that type
        // to cardList.
        cardAdapter = new AbstractItemAdapter(getContext(), cardList) {
            @Override
            public void renderItem(BaseViewHolder holder, ItemInfo info, int position) {
                MyGiftCardItem cardItem = (MyGiftCardItem) info;
                CardViewHolder viewHolder = new CardViewHolder(holder.itemView);
                viewHolder.bindData(cardItem);
                // A tap anywhere on the row opens the detail screen, passing the card number as
                // card_no.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), GiftCardDetailActivity.class);
                    intent.putExtra("card_no", cardItem.getInfo().getCardNo());
                    getContext().startActivity(intent);
                });
                // The self-activation dialog gets the card number and the balance as a string, and
                // on dismiss MyGiftCardDismissListener reloads the card list through the
                // presenter.
                viewHolder.activeSelfButton.setOnClickListener(v -> {
                    GiftCardActiveDialog cardActiveDialog = new GiftCardActiveDialog();
                    cardActiveDialog.setCardNo(cardItem.getInfo().getCardNo());
                    cardActiveDialog.setCardBalance(String.valueOf(cardItem.getInfo().getCardBalance()));
                    cardActiveDialog.setDismissListener(new MyGiftCardDismissListener(MyGiftCardFragment.this));
                    cardActiveDialog.show(MyGiftCardFragment.this.getParentFragmentManager(), "SelfUseActiveCardDialog");
                });
                // The two checks are independent, so status 0 opens the main menu tab, status 2
                // starts the give flow and any other status does nothing.
                viewHolder.redButton.setOnClickListener(v->{
                    if (cardItem.getInfo().getCardStatus() == 0) {
                        Router.openMainMenuTab();
                    }
                    if(cardItem.getInfo().getCardStatus() == 2){
                        callShowGiveDialog(MyGiftCardFragment.this, cardItem.getInfo().getCardNo());
                    }
                });
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_my_card_view;
            }
        };
        cardRecyclerView.setAdapter(cardAdapter);
    }

    /**
     * An empty list hides the recycler and shows the empty image with blank text, and it leaves
     * cardList as it was. Any other list clears cardList, refills it with one MyGiftCardItem per
     * OwnGiftCardInfo in the given order, and then notifies the adapter. A null list throws on
     * size().
     */
    @Override
    public void showCards(List<OwnGiftCardInfo> cardInfoList) {
        if (cardInfoList.size() == 0) {
            cardRecyclerView.setVisibility(View.GONE);
            emptyView.showImageAndText(R.drawable.icon_empty_no_gift_card,"");
        } else {
            emptyView.hide();
            cardList.clear();
            cardRecyclerView.setVisibility(View.VISIBLE);
            for (OwnGiftCardInfo item : cardInfoList) {
                MyGiftCardItem cardItem = new MyGiftCardItem();
                cardItem.setInfo(item);
                cardList.add(cardItem);
            }
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error("MyGiftCard onPause");
    }

    /**
     * Reloads the cards each time the fragment resumes, which includes coming back from the
     * detail, record, exchange and batch send screens started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.error("MyGiftCard onResume");
        presenter.loadCards();
    }

    /**
     * Confirms before giving: the message warns that the card can't be used once giving starts and
     * that giving can be cancelled from the give record. The first action only dismisses the
     * dialog, and the second calls requestShareInfo for this card.
     */
    private void showGiveToFriendDialog(String cardNo){
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setup("赠送给朋友","发起后您将无法使用该礼品卡，可在【赠送记录】中取消赠送","取消赠送","继续赠送",() ->{commonDialog.dismiss();}, () -> {requestShareInfo(cardNo);});
        commonDialog.show(getParentFragmentManager(), "GiveGiftCardToFriend");

    }
    /**
     * Sends the one card as a one-element list to batchGiveCards. Only a response that holds
     * batchRecordId leads to the share; any other response does nothing here.
     */
    private void requestShareInfo(String cardNo) {
        List<String> cardNoList = new ArrayList<>();
        cardNoList.add(cardNo);
        NetworkManager.getInstance().getGiftCardApi().batchGiveCards(cardNoList).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                if (data.containsKey("batchRecordId")) {
                    callShareMiniProgram(MyGiftCardFragment.this, data.getString("shareImage"), data.getString("batchRecordId"), data.getString("shareText"));
                }
            }
        });
    }

    /**
     * shareText fills both the title and the url. The pick-up page path carries batchRecordId as a
     * query value, so batchRecordId 42 gives
     * /pages/wallet/gift-card/pick-up/index?batchRecordId=42. The share starts from the top
     * activity in ActivityStack, not from this fragment's activity.
     */
    private void shareMiniProgram(String shareImage, String batchRecordId,String shareText) {
        ShareMiniModel shareModel = new ShareMiniModel();
        shareModel.setTitle(shareText);
        shareModel.setUrl(shareText);
        shareModel.setImage(shareImage);
        shareModel.setMiniProgramId("");
        String path = "/pages/wallet/gift-card/pick-up/index?batchRecordId=" + batchRecordId;
        shareModel.setMiniProgramPath(path);
        ShareService shareService = ServiceLocator.get(ShareService.class);
        shareService.shareMiniProgram(ActivityStack.instance.getTopActivity(), shareModel);
    }

    /**
     * Gives MyGiftCardDismissListener the presenter of a given fragment, which it uses to reload
     * the cards.
     */
    public static ContactPresenter getPresenter(MyGiftCardFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Lets the adapter's click listener reach the private give dialog through an explicit
     * fragment.
     */
    public static void callShowGiveDialog(MyGiftCardFragment fragment, String cardNo) {
        fragment.showGiveToFriendDialog(cardNo);
    }

    /**
     * Lets the network callback in requestShareInfo reach the private share method through an
     * explicit fragment.
     */
    public static void callShareMiniProgram(MyGiftCardFragment fragment, String shareImage, String batchRecordId,String shareText) {
        fragment.shareMiniProgram(shareImage, batchRecordId,shareText);
    }
}
