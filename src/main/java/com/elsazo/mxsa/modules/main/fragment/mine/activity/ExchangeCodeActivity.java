/*
 * Lets the user type a redeem code and submit it together with the customer id from the current
 * session, then turns the server's integer status into a toast or, on success, a dialog. The text
 * watcher is the only place the submit button gets a click listener, so the button does nothing
 * until text is entered. Clearing the field, from the clear icon or the dialog's dismiss action,
 * turns the button back off through that same watcher. Network failures show a message looked up
 * from the error code.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.TopImageDialog;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkErrors;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

@Route(path = "/coupon/exchange")
public class ExchangeCodeActivity extends TitleActivity {

    public EditText codeInput;

    public ImageView cancelButton;

    public TextView exchangeButton;

    @Override
    public void initView() {
        super.initView();
        // initData dereferences these three fields, so initView must run before it.
        codeInput = findViewById(R.id.edit_code);
        cancelButton = findViewById(R.id.cancel_code);
        exchangeButton = findViewById(R.id.exchange_tv);
    }

    @Override
    public void initData() {
        super.initData();
        cancelButton.setOnClickListener((ev) -> {
            // Setting empty text fires afterTextChanged, which swaps in the inactive background
            // and removes the submit listener.
            codeInput.setText("");
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Non-empty text installs a new submit listener, replacing
                // the old one, and empty text removes it, so a click can never send an empty code.
                if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                    exchangeButton.setBackground(getDrawable(R.drawable.bg_corner_stroke_ea0d44_6dp));
                    exchangeButton.setOnClickListener((eV) -> {
                        // The code is read at click time rather than when the listener was set, so
                        // the latest text is what gets sent.
                        requestExchange(codeInput.getText().toString());
                    });
                } else {
                    exchangeButton.setBackground(getDrawable(R.drawable.bg_corner_stroke_faccd0_6dp));
                    exchangeButton.setOnClickListener(null);
                }
            }
        });
    }

    private void requestExchange(String exchangeCode) {
        NetworkManager.getInstance().getAccountApi()
                .redeemShop(exchangeCode, UserSession.getUserInfo().getCustomerId())
                .subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject jsonObject) {
                // A response without a status shows nothing at all.
                if (null != jsonObject.getInteger("status")) {
                    showExchangeResult(jsonObject.getInteger("status"));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the error code picks the message; the server's msg is not shown here.
                ToastUtils.showSafely(NetworkErrors.getMessage(code));
            }
        });
    }

    // Maps the server's exchange status to a message; 8 means the exchange succeeded
    private void showExchangeResult(int status) {
        // The switch has no default, so any status outside 0 to 9 leaves the screen unchanged.
        switch (status) {
            case 0:
                ToastUtils.showSafely("兑换失败");
                break;
            case 1:
                ToastUtils.showSafely("兑换码不存在");
                break;
            case 2:
                ToastUtils.showSafely("兑换码已兑换");
                break;
            case 3:
                ToastUtils.showSafely("活动不存在");
                break;
            case 4:
                ToastUtils.showSafely("活动参与次数已达上限");
                break;
            case 5:
                ToastUtils.showSafely("该兑换码兑换暂未开始");
                break;
            case 6:
                ToastUtils.showSafely("该兑换码已过期");
                break;
            case 7:
                ToastUtils.showSafely("活动库存为空");
                break;
            case 8:
                showSuccessDialog();
                break;
            case 9:
                ToastUtils.showSafely("失败次数过多，请2个小时后重试");
                break;
        }
    }

    private void showSuccessDialog() {
        TopImageDialog dialog = new TopImageDialog();
        // The first callback clears the input; the second opens a coupon web page through the
        // router.
        dialog.setup(
                "兑换成功",
                StringUtils.getStringFromResource(R.string.exchange_code_tip),
                "知道了",
                "去查看",
                this::onCancelClick,
                () -> Router.route("https://app-h5.example/#/my-coupon")
        );
        dialog.show(getSupportFragmentManager(), "second_confirm_protocol");
    }

    private void onCancelClick() {
        // Clearing the field also triggers the watcher, which deactivates the submit button.
        codeInput.setText("");
    }

    @Override
    public void initFragment() {
        recordPage(StringUtils.getStringFromResource(R.string.setting_code));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_code;
    }

    @Override
    public String getPageName() {
        return "ExchangeCodePage";
    }
}
