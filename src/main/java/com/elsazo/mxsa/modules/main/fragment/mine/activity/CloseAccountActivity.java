/*
 * Lets the user close their account. Tapping the close text calls the unregister API, reads a
 * boolean "data" field from the JSON reply, and shows an AccountLogoutDialog built with that
 * result. Confirming the dialog calls AccountService.unreg. Only in its completion callback does
 * the screen toast, log a tracking event and route back to the mine tab.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.AccountLogoutDialog;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Registered under the path that the account-management screen opens for type 14.
 */
@Route(path = "/about/account/close")
public class CloseAccountActivity extends TitleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_close_account;
    }

    @Override
    public void initFragment() {
        recordPage("注销账号");
    }

    @Override
    public String getPageName() {
        return "CloseAccountPage";
    }

    @Override
    public void initView() {
        super.initView();

        TextView tvClose = findViewById(R.id.close_account_tv);
        // Each tap sends its own unregister request.
        tvClose.setOnClickListener(v -> {
            requestCloseAccount();
        });
    }

    private void requestCloseAccount() {

        NetworkManager.getInstance().getAccountApi().unregister()
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseBody responseBody) {
                        // The result defaults to false and becomes true only when "data" exists
                        // and parses as a Boolean. For example, {"data":true} gives true, while
                        // {"data":"true"} or a missing key gives false.
                        boolean isCloseSuccess = false;
                        try {
                            String result = responseBody.string();
                            JSONObject obj = JSON.parseObject(result);
                            if (obj.containsKey("data") && obj.get("data") instanceof Boolean) {
                                isCloseSuccess = obj.getBoolean("data");
                            }
                            showCloseDialog(isCloseSuccess);

                        } catch (IOException e) {
                            // A read failure is rethrown unchecked, so showCloseDialog is not
                            // reached in that case.
                            throw new RuntimeException(e);
                        }

                    }
                });
    }

    private void showCloseDialog(boolean isCloseSuccess) {
        // The dialog receives the success flag, but the confirm listener is attached whatever the
        // flag's value.
        AccountLogoutDialog closeDialog = new AccountLogoutDialog(isCloseSuccess);
        closeDialog.setConfirmListener(() -> {
            ServiceLocator.getService(AccountService.class)
                    .unreg(()->{
                        // The toast, the tracking log and the route to the mine tab all run only
                        // after unreg calls back.
                        ToastUtils.showSafely("注销成功");
                        EventTracker.trackErrorLog("用户注销账户");
                        Router.route("mxsa://mine/tab");
                    });
        });
        closeDialog.show(getSupportFragmentManager(), "account_logout_dialog");
    }
}
