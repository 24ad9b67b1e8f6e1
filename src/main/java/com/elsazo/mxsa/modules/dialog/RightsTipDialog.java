/*
 * Shows one member right's name and description with a single action button whose label and
 * behaviour depend on the right's receivedStatus. Status 0 claims the right through a network
 * request, status 1 closes and routes to the coupon page, and any other value just closes. The
 * level, right and callback come from the three-argument constructor. bindViews finds the views,
 * setupListeners wires the close icon, and configureDialog fills the text and the button. A
 * successful claim rebinds the button to the status 1 behaviour in place.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.mxbase.ThrottledClickListener;

public class RightsTipDialog extends BaseActionDialog {

    public ImageView closeButton;

    public TextView titleView;

    public TextView descView;

    public TextView rightsButton;

    /**
     * This level is sent with the right's id when claiming.
     */
    public int levelType;

    public MemberRights.CategoryRights.Rights rights;

    /**
     * It is invoked on both success and failure of the claim, before the toast, so the caller can
     * refresh either way.
     */
    public RightsCallback callback;

    public RightsTipDialog() {
    }

    public RightsTipDialog(int levelType, MemberRights.CategoryRights.Rights rights, RightsCallback callback) {
        this.levelType = levelType;
        this.rights = rights;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rights_tip;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        closeButton.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void configureDialog() {
        super.configureDialog();

        // rights must have been set through the three-argument constructor, because the
        // no-argument one leaves it null.
        titleView.setText(rights.rightName);
        descView.setText(rights.rightDesc);

        if (rights.receivedStatus == 0) {
            //未领取状态
            rightsButton.setText("\u7acb\u5373\u9886\u53d6");
            // Taps reach the claim request only through ThrottledClickListener's onClickAccepted.
            rightsButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onClickAccepted(View v) {
                    requestReceive(levelType, rights.id);
                }
            });
        } else if (rights.receivedStatus == 1) {
            //已领取
            rightsButton.setText("\u5df2\u9886\u53d6 \u7acb\u5373\u67e5\u770b");
            // The dialog closes before the app routes to the coupon page.
            rightsButton.setOnClickListener(view -> {
                dismissAllowingStateLoss();
                //前往我的卡券
                Router.route("https://h5.app.example/#/my-coupon");
            });
        } else {
            rightsButton.setText("\u6211\u77e5\u9053\u4e86");
            rightsButton.setOnClickListener(view -> {
                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        closeButton = findViewById(R.id.close);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.content);
        rightsButton = findViewById(R.id.rights_btn);

        // A long description scrolls inside its own TextView.
        descView.setMovementMethod(new ScrollingMovementMethod());
    }

    public interface RightsCallback {
        void onComplete();
    }

    private void requestReceive(int levelType, String rightId) {
        // The claim's result arrives in the callback below, which updates this dialog's button.
        NetworkManager.getInstance().getAccountApi().getCoupons(levelType, rightId)
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(@NonNull JSONObject data) {
                        // The callback must be non-null here, because it is called without a
                        // check.
                        callback.onComplete();
                        ToastUtils.showSafely("\u9886\u53d6\u6210\u529f");
                        // The button now behaves as in the status 1 branch, while
                        // rights.receivedStatus itself stays 0.
                        rightsButton.setText("\u5df2\u9886\u53d6 \u7acb\u5373\u67e5\u770b");
                        rightsButton.setOnClickListener(view -> {
                            dismissAllowingStateLoss();
                            //前往我的卡券
                            Router.route("https://h5.app.example/#/my-coupon");
                        });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onComplete();
                        // On failure the server message is shown and the button keeps its claim
                        // action, so another tap sends the request again.
                        ToastUtils.showSafely(message);
                    }
                });
    }
}
