/*
 * Screen where the user types or scans a gift card code, ticks the select icon and exchanges the
 * card in two network steps. updateExchangeButton gives the exchange button a click listener only
 * while the code field is non-empty and the select icon is selected. It re-runs after every text
 * change, clear or toggle. A click first looks the card up by code through a CardQueryObserver,
 * which opens a confirm dialog. Confirming calls exchangeCard, which submits the exchange and
 * reports the result in a toast.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.qrcode.QrcodeService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

public class GiftCardExchangeFragment extends BaseFragment {
    public EditText codeEdit;
    public ImageView cancelCodeIcon;
    public ImageView scanCodeIcon;
    public ImageView selectIcon;
    public TextView exchangeButton;
    public TextView rulerText;

    public static GiftCardExchangeFragment newInstance() {
        Bundle args = new Bundle();
        GiftCardExchangeFragment fragment = new GiftCardExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_gift_card;
    }

    @Override
    public void initView() {
        // initListener and updateExchangeButton read these fields, so they depend on initView
        // having run first.
        codeEdit = (EditText) findView(R.id.edit_code);
        cancelCodeIcon = (ImageView) findView(R.id.cancel_code);
        scanCodeIcon = (ImageView) findView(R.id.scan_code);
        selectIcon = (ImageView) findView(R.id.select);
        rulerText = (TextView) findView(R.id.card_ruler);
        exchangeButton = (TextView) findView(R.id.exchange);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        rulerText.setOnClickListener(v -> Router.route("https://agreement.example/gift-card.html"));
        scanCodeIcon.setOnClickListener(v -> {
            // Writing the scan result into the field fires the TextWatcher below, which refreshes
            // the clear icon and the button state.
            ServiceLocator.getService(QrcodeService.class).launchScanQrcode(s -> {
                // A scanned URL carries the card code in its "code" query parameter
                if (s.contains("https")) {
                    Uri uri = Uri.parse(s);
                    // A URL without a code parameter leaves the field unchanged. For example, a
                    // scanned string that contains https and ends in ?code=ABC123 puts ABC123 in
                    // the field. A string without https, such as ABC123 alone, is used as it is.
                    if (uri.getQueryParameterNames().contains("code")) {
                        String code = uri.getQueryParameter("code");
                        codeEdit.setText(code);
                    }
                } else {
                    codeEdit.setText(s);
                }
            });
        });
        cancelCodeIcon.setOnClickListener(v -> {
            codeEdit.setText("");
            updateExchangeButton();
        });
        selectIcon.setOnClickListener(v -> {
            // The toggle must happen before the update, because updateExchangeButton reads
            // isSelected to decide the button state.
            selectIcon.setSelected(!v.isSelected());
            updateExchangeButton();
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while some code is entered and hides when the field
                // becomes empty.
                if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                    cancelCodeIcon.setVisibility(View.VISIBLE);
                } else {
                    cancelCodeIcon.setVisibility(View.GONE);
                }
                updateExchangeButton();
            }
        });
    }

    // The exchange button is active only with a code entered and the select icon checked
    private void updateExchangeButton() {
        if (TextUtils.isEmpty(codeEdit.getText().toString()) || !selectIcon.isSelected()) {
            exchangeButton.setBackgroundResource(R.drawable.bg_corner_stroke_faccd0_6dp);
            // Removing the listener is what disables the button; the background only signals the
            // state.
            exchangeButton.setOnClickListener(null);
        } else {
            exchangeButton.setBackgroundResource(R.drawable.bg_corner_stroke_ea0d44_6dp);
            exchangeButton.setOnClickListener(v -> {
                // The code is read when the button is clicked, so edits made after the button was
                // enabled are the ones that get queried.
                queryCard(codeEdit.getText().toString());
            });
        }
    }

    // Looks the card up first; the exchange runs once the user confirms in the dialog
    private void queryCard(String code) {
        NetworkManager.getInstance().getGiftCardApi().getTemplateByCardAuthCode(code).subscribe(new CardQueryObserver(this, code));
    }

    private void submitExchange(String code) {
        NetworkManager.getInstance().getGiftCardApi().activateExchange(code).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                // Success shows a fixed confirmation toast; the reply body is not read.
                ToastUtils.showSafely("兑换成功");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showSafely(errorMessage);
            }
        });
    }

    /**
     * Static entry point that lets ExchangeConfirmListener reach the private submitExchange.
     */
    public static void exchangeCard(GiftCardExchangeFragment fragment, String code) {
        fragment.submitExchange(code);
    }

    @Override
    public String getPageName() {
        return "ExchangeGiftCard";
    }
}
