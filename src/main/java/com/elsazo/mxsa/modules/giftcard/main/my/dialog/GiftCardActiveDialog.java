/*
 * Dialog that asks the user to confirm activating one gift card, then shows the outcome in place.
 * bindViews looks up six views by id, and setupListeners attaches handlers to them, so it depends
 * on bindViews having filled those fields first. Confirm sends cardNo and cardBalance to the gift
 * card API through NetworkManager. The server reply either turns the dialog into a success state
 * with a button to the main menu, or shows the server message and closes the dialog.
 */
package com.elsazo.mxsa.modules.giftcard.main.my.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Confirmation dialog that activates one gift card; set cardNo and cardBalance before the confirm
 * button is tapped.
 */
public class GiftCardActiveDialog extends BaseActionDialog {

    /**
     * These view references stay null until bindViews runs. setupListeners and the response
     * handler read them after that.
     */
    public ImageView statusImage;
    public ImageView closeButton;
    public TextView contentText;
    public TextView cancelButton;

    public TextView confirmButton;

    /**
     * The response handler makes this visible after a successful activation. Tapping it closes the
     * dialog first and then opens the main menu tab.
     */
    public TextView goMenuButton;

    /**
     * Both values are sent exactly as stored, and they stay null unless a setter or a direct
     * assignment runs first.
     */
    public String cardBalance;
    public String cardNo;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_card_active;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        statusImage = view.findViewById(R.id.status_image);
        closeButton = view.findViewById(R.id.close);
        contentText = view.findViewById(R.id.content);
        cancelButton = view.findViewById(R.id.cancel);
        confirmButton = view.findViewById(R.id.confirm);
        goMenuButton = view.findViewById(R.id.go_menu);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Close and cancel only dismiss the dialog, so neither one sends a request.
        closeButton.setOnClickListener(view -> dismiss());

        cancelButton.setOnClickListener(view -> dismiss());

        confirmButton.setOnClickListener(view -> activateCard());

        goMenuButton.setOnClickListener(view -> {
            dismiss();
            Router.openMainMenuTab();
        });
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }



    /**
     * 激活礼品卡
     */
    private void activateCard() {
        // Subscribes to the activation call with the stored values, including null. Each tap on
        // confirm starts a separate request.
        NetworkManager.getInstance().getGiftCardApi().activateCard(cardNo,cardBalance).subscribe(new ResponseCallback() {
            @Override
            public void onResponse(ResponseBody response) {
                try {
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.string());
                    // Code 0 is the success branch, and any other code shows the server's msg and
                    // closes the dialog. Example: code 0 with data true swaps the buttons, text
                    // and image, while code 0 with data false or no data leaves the dialog open
                    // and unchanged.
                    if (jsonObject.getIntValue("code")==0) {
                        if (jsonObject.containsKey("data")) {
                            if (jsonObject.getBoolean("data")) {
                                cancelButton.setVisibility(View.GONE);
                                confirmButton.setVisibility(View.GONE);
                                goMenuButton.setVisibility(View.VISIBLE);
                                contentText.setText("礼品卡已激活");
                                statusImage.setImageResource(R.drawable.bg_gift_card_active_success);
                            }
                        }
                    } else {
                        ToastUtils.showSafely(jsonObject.getString("msg"));
                        GiftCardActiveDialog.this.dismiss();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ResponseBody o) {
                // Each body is sent through onResponse.
                onResponse(o);
            }
        });
    }
}
