/*
 * Shows one gift card's details, loaded by the card number passed in the launching intent under
 * "card_no", and offers copy, give-away, activate and go-to-menu actions. initView looks up the
 * views and initData attaches click handlers that do nothing until cardInfo has been loaded.
 * initFragment validates the number and starts the request. loadCardInfo stores the parsed
 * response in cardInfo, and bindCardInfo fills the views and shows or hides sections and buttons
 * by card status. Giving asks for confirmation, calls the batch give API and shares a mini program
 * link carrying the returned record id; activation opens a dialog whose dismiss listener reloads
 * the card.
 */
package com.elsazo.mxsa.modules.giftcard.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxbase.utils.ClipboardUtils;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.giftcard.main.my.dialog.GiftCardActiveDialog;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.share.ShareMiniModel;
import com.elsazo.mxsa.modules.share.ShareService;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GiftCardDetailActivity extends TitleActivity {


    /**
     * Null until the first successful load and replaced on each reload; every click handler checks
     * it before acting.
     */
    public GiftCardDetailInfo cardInfo;
    /**
     * Kept after startup so the activation dialog's dismiss listener can reload the same card.
     */
    public String cardNo;

    public TextView greetingView;
    public TextView cardNameView;
    public RoundImageView cardImageView;
    public TextView cardStatusView;
    public TextView cardNoView;
    public TextView copyNoView;
    public TextView faceAmountView;
    public TextView remainingSumView;
    public TextView periodValidityView;
    public TextView instructionsView;
    public LinearLayout remainingSumLayout;
    public LinearLayout periodValidityLayout;
    public TextView activeView;
    public TextView sendView;
    public TextView goMenuView;

    @Override
    public void initFragment() {
        recordPage("礼品卡详情");
        cardNo = getIntent().getStringExtra("card_no");
        // A missing or empty extra closes the page before any request is made.
        if (Objects.isNull(cardNo) || cardNo.isEmpty()) {
            ToastUtils.showSafely("礼品卡号为空");
            finish();
            return;
        }
        loadCardInfo(cardNo);
    }


    @Override
    public void initData() {
        super.initData();
        // Taps made before the card has loaded are ignored.
        copyNoView.setOnClickListener(v -> {
            if (cardInfo == null) {
                return;
            }
            ClipboardUtils.copyText(cardInfo.getCardNo());
        });
        sendView.setOnClickListener(v -> {
            if (cardInfo == null) {
                return;
            }
            showGiveDialog();
        });
        activeView.setOnClickListener(v -> {
            if (cardInfo == null) {
                return;
            }
            GiftCardActiveDialog dialog = new GiftCardActiveDialog();
            dialog.setCardNo(cardInfo.getCardNo());
            // The card balance is passed to the dialog, which sends it as the activation's
            // cardBalance, formatted as a decimal string, e.g. 3000 becomes "3000".
            dialog.setCardBalance(String.valueOf(cardInfo.getCardBalance()));
            // The listener keeps a reference to this activity, so dismissing the dialog reloads
            // the card and refreshes its status and balance.
            dialog.setDismissListener(new GiftCardDetailDismissListener(this));
            dialog.show(getSupportFragmentManager(), "SelfUseActiveCardDialog");
        });

        goMenuView.setOnClickListener(v -> {
            Router.openMainMenuTab();
        });
    }

    @Override
    public void initView() {
        super.initView();
        greetingView = findViewById(R.id.greeting);
        cardImageView = findViewById(R.id.card_image);
        cardNameView = findViewById(R.id.card_name);
        cardStatusView = findViewById(R.id.card_status);
        cardNoView = findViewById(R.id.card_no);
        copyNoView = findViewById(R.id.copy_no);
        faceAmountView = findViewById(R.id.face_amount);
        remainingSumView = findViewById(R.id.remaining_sum);
        periodValidityView = findViewById(R.id.period_validity);
        instructionsView = findViewById(R.id.instructions);

        remainingSumLayout = findViewById(R.id.remaining_sum_layout);
        periodValidityLayout = findViewById(R.id.period_validity_layout);
        activeView = findViewById(R.id.active);
        sendView = findViewById(R.id.send);
        goMenuView = findViewById(R.id.go_menu);
        // Rounds the card image corners by 8dp, converted to pixels for this screen.
        cardImageView.setRadius(ScreenUtils.dpToPx(8));
    }

    /**
     * Static entry points let GiftCardDetailDismissListener reach the private loadCardInfo and the
     * stored card number.
     */
    public static void refreshCard(GiftCardDetailActivity activity, String cardNo) {
        activity.loadCardInfo(cardNo);
    }

    public static String getCardNo(GiftCardDetailActivity activity) {
        return activity.cardNo;
    }

    private void showGiveDialog() {
        CommonDialog dialog = new CommonDialog();
        // The first callback only dismisses the dialog; the second sends the give request.
        dialog.setup("赠送给朋友", "发起后您将无法使用该礼品卡，可在【赠送记录】中取消赠送", "取消赠送", "继续赠送", () -> {
            dialog.dismiss();
        }, () -> {
            requestGiveCard();
        });
        dialog.show(getSupportFragmentManager(), "GiveGiftCardToFriend");
    }

    private void requestGiveCard() {
        // batchGiveCards takes a list of card numbers. This page always sends a single-element
        // list.
        List<String> list = new ArrayList<>();
        list.add(cardInfo.getCardNo());
        NetworkManager.getInstance().getGiftCardApi().batchGiveCards(list).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject body) {
                // Success is decided by the presence of batchRecordId in the body. If shareImage
                // or shareText is absent, fastjson's getString passes null on to the share model.
                if (body.containsKey("batchRecordId")) {
                    shareMiniProgram2(body.getString("shareImage"), body.getString("batchRecordId"), body.getString("shareText") );
                } else {
                    ToastUtils.showSafely("赠送失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message from the network layer is shown as is.
                ToastUtils.showSafely(msg);
            }
        });
    }

    private void loadCardInfo(String cardNo) {
        // Each call replaces cardInfo with a fresh object, so a reload after activation fully
        // rebinds the view.
        NetworkManager.getInstance().getGiftCardApi().getCardInfo(cardNo).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject body) {
                // toJavaObject fills GiftCardDetailInfo from the same-named JSON fields. A null
                // result closes the page instead of binding.
                cardInfo = body.toJavaObject(GiftCardDetailInfo.class);
                if (Objects.isNull(cardInfo)) {
                    ToastUtils.showSafely("无法获取礼品卡信息");
                    GiftCardDetailActivity.this.finish();
                    return;
                }
                bindCardInfo(cardInfo);
            }
        });
    }

    private void bindCardInfo(GiftCardDetailInfo cardInfo) {
        // Wraps the greeting in curly quotes. String.format turns a null greeting into the text
        // "null" inside the quotes.
        greetingView.setText(String.format("“%s”", cardInfo.getGreeting()));
        // setNumPrice writes the formatted face amount into the name view, and the next line reads
        // that text back, trims it and appends the card-name suffix.
        PriceUtils.setNumPrice(cardNameView, cardInfo.getFaceAmount());
        cardNameView.setText(String.format("%s元雪王礼品卡", cardNameView.getText().toString().trim()));
        PriceUtils.setPrice(faceAmountView, cardInfo.getFaceAmount());
        PriceUtils.setPrice(remainingSumView, cardInfo.getCardBalance());
        ImageLoader.loadImage(new ImageLoadConfig(cardImageView, cardInfo.getCardFaceImage()));
        instructionsView.setText(cardInfo.getInstructions());
        // this.cardInfo is the same object as the parameter, because loadCardInfo assigns the
        // field before calling here.
        cardNoView.setText(this.cardInfo.getCardNo());
        // Status "0" shows balance, validity and the menu button and hides give and activate.
        // Status "2" does the opposite. Any other status leaves visibility, texts and colours as
        // the layout or an earlier bind set them.
        if (TextUtils.equals(cardInfo.getCardStatus(), "0")) {
            // 激活
            remainingSumLayout.setVisibility(View.VISIBLE);
            periodValidityLayout.setVisibility(View.VISIBLE);
            periodValidityView.setText(cardInfo.getExpDate());
            cardStatusView.setText("已激活");
            cardStatusView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            goMenuView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.GONE);
            activeView.setVisibility(View.GONE);
        } else if (TextUtils.equals(cardInfo.getCardStatus(), "2")) {
            // 未激活
            remainingSumLayout.setVisibility(View.GONE);
            periodValidityLayout.setVisibility(View.GONE);
            cardStatusView.setText("未激活");
            cardStatusView.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
            goMenuView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
            activeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The share text is used as both title and URL. The batch record id is appended as a query
     * parameter, so id 57 gives a path ending in "?batchRecordId=57". Sharing starts from
     * whichever activity ActivityStack reports on top.
     */
    private void shareMiniProgram2(String image,String id, String text) {
        ShareMiniModel shareModel = new ShareMiniModel();
        shareModel.setTitle(text);
        shareModel.setUrl(text);
        shareModel.setImage(image);
        shareModel.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
        shareModel.setMiniProgramPath("/pages/wallet/gift-card/pick-up/index?batchRecordId="+id);
        ServiceLocator.getService(ShareService.class).shareMiniProgram(ActivityStack.instance.getTopActivity(), shareModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_detail;
    }

    @Override
    public String getPageName() {
        // Fixed page name handed to the base activity, separate from the label passed to
        // recordPage.
        return "GiftCardDetail";
    }
}
