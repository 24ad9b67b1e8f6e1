/*
 * Lets the user enter a coupon redemption code and submit it for the signed-in customer, then
 * reports the server's status as a toast or a success dialog. A text watcher keeps the submit
 * button's background, the clear icon and the button's click listener in step with whether the
 * input is empty, so a request can only start from a non-empty code. The response goes from
 * requestExchange through the static handleExchangeResult into showExchangeResult, which maps each
 * status to feedback; the success dialog can clear the input or open the coupon page.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.exchange;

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
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.dialog.TopImageDialog;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkErrors;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;

/**
 * 兑换优惠券
 */
public class ExchangeCouponFragment extends BaseFragment {

    public EditText codeInput;
    public ImageView cancelButton;
    public TextView exchangeButton;

    /**
     * The arguments bundle carries no values.
     */
    public static ExchangeCouponFragment newInstance(){
        Bundle args = new Bundle();
        ExchangeCouponFragment fragment = new ExchangeCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_coupon;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        codeInput = (EditText) findView(R.id.edit_code);
        cancelButton = (ImageView) findView(R.id.cancel_code);
        exchangeButton = (TextView) findView(R.id.exchange);
    }

    @Override
    public void initListener() {
        // Clearing the text fires afterTextChanged, which then hides this icon and detaches the
        // submit listener.
        cancelButton.setOnClickListener(view -> codeInput.setText(""));
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The submit listener exists only while text is present and is removed in the else
                // branch. The lambda reads the input when clicked rather than when attached, so
                // the latest text is sent.
                if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                    exchangeButton.setBackgroundResource(R.drawable.bg_corner_stroke_ea0d44_6dp);
                    cancelButton.setVisibility(View.VISIBLE);
                    exchangeButton.setOnClickListener(view -> exchangeCode(ExchangeCouponFragment.this, codeInput.getText().toString()));
                } else {
                    exchangeButton.setBackgroundResource(R.drawable.bg_corner_stroke_faccd0_6dp);
                    cancelButton.setVisibility(View.GONE);
                    exchangeButton.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * 发起兑换请求
     * @param code 兑换码
     */
    private void requestExchange(String code) {
        // UserSession.getUserInfo() is used without a null check, so a signed-in user is a
        // precondition for submitting.
        NetworkManager.getInstance().getAccountApi().redeemShop(code,
                UserSession.getUserInfo().getCustomerId()
                ).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // 状态 0-兑换失败 1-兑换码不存在 2-兑换码已兑换 3-活动不存在 4-活动参与次数已达上限
                // 5-兑换暂未开始 6-兑换码已过期 7-活动库存为空 8-成功 9-失败次数过多
                if (data.getInteger("status") != null) {
                    // Reached only when the response has a status; a response without one gives
                    // the user no feedback. For example, status 2 leads to the already-redeemed
                    // toast.
                    handleExchangeResult(ExchangeCouponFragment.this, data.getInteger("status"));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures show the message NetworkErrors maps for the error code; the message
                // argument is not shown.
                ToastUtils.showSafely(NetworkErrors.getMessage(code));
            }
        });
    }

    /**
     * 返回结果处理
     * @param status 状态码
     */
    private void showExchangeResult(int status) {
        // Statuses outside 0 to 9 match no case and show nothing; 8 is the only status that opens
        // a dialog instead of a toast.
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
                showExchangeSuccessDialog();
                break;
            case 9:
                ToastUtils.showSafely("失败次数过多，请2个小时后重试");
                break;
        }
    }

    /**
     * 供点击监听调用
     */
    private static void exchangeCode(ExchangeCouponFragment fragment, String code) {
        fragment.requestExchange(code);
    }

    /**
     * 供网络回调调用
     * @param status 状态码
     */
    private static void handleExchangeResult(ExchangeCouponFragment fragment, int status){
        fragment.showExchangeResult(status);
    }

    private void showExchangeSuccessDialog(){
        TopImageDialog topImageDialog = new TopImageDialog();
        // The first callback clears the input, which through the text watcher also resets the
        // button background, hides the clear icon and removes the submit listener; the second
        // opens the coupon page.
        topImageDialog.setup("兑换成功", StringUtils.getStringFromResource(R.string.exchange_code_tip),
                            "知道了", "去查看",
                            () -> {
                                codeInput.setText("");
                            },
                            ExchangeCouponFragment::routeToMyGiftCard);
        topImageDialog.show(getParentFragmentManager(), "second_confirm_protocol");
    }

    private static void routeToMyGiftCard() {
        // Routes to a fixed web page through Router; no fragment state is needed, hence static.
        Router.route("https://h5.app.example/#/my-coupon");
    }
}
