package com.elsazo.mxsa.modules.payservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxbase.utils.ClipboardUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@ServiceRegistry(servicePath = "com.elsazo.mxsa.modules.payservice.PayServiceImpl", serviceApi = PayService.class)
public class PayServiceImpl implements PayService {

    /**
     * Shared by register, unregister and onPayCallback. A callback must not register or unregister
     * while onPayCallback is iterating, or the for-each loop throws
     * ConcurrentModificationException.
     */
    public List<PayCallback> payCallBacks = new ArrayList<>();

    /**
     * The token is read again for every payment, so each request carries the token current at that
     * moment.
     */
    private String getAccessToken() {
        AccountService service = ServiceLocator.getService(AccountService.class);
        return service.getToken();
    }

    @Override
    public void alipay(@NonNull final String orderCode, @NonNull final String remark, final int finalPrice) {
        // The three-argument overloads delegate with type 1.
        alipay(orderCode, remark, finalPrice, 1);
    }

    @Override
    public void onPayCallback(@NonNull String orderCode, String msg) {
        for (PayCallback callback :  payCallBacks) {
            callback.onPayCallback(orderCode, msg);
        }
    }

    @Override
    public void registerCallback(PayCallback callback) {
        // contains compares with equals, so registering the same callback twice stores it once and
        // it is called once per result.
        if (!payCallBacks.contains(callback)) {
            payCallBacks.add(callback);
        }
    }

    @Override
    public void showNotInstallAlipayDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("未安装支付宝",
                "您尚未安装支付宝或者支付宝版本过低，请更换其他支付方式", "",
                "确定", null, null);
        // The dialog is shown only when the top activity is an AppCompatActivity; otherwise
        // nothing is displayed.
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof AppCompatActivity) {
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "no_alipay_dialog");
        }
    }

    @Override
    public void showNotInstallWechatDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("未安装微信",
                "您尚未安装微信或者微信版本过低，请更换其他支付方式", "",
                "确定", null, null);
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof AppCompatActivity) {
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "no_wechat_dialog");
        }
    }

    @Override
    public void unregisterCallback(PayCallback callback) {
        // Removes by equals; removing a callback that was never registered does nothing.
        payCallBacks.remove(callback);
    }

    @Override
    public void wechatPay(@NonNull String orderCode, @NonNull String remark, int finalPrice) {
        wechatPay(orderCode, remark, finalPrice, 1);
    }

    @Override
    public void alipay(@NonNull final String orderCode, @NonNull String remark, final int finalPrice, final int type) {
        (new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                // The placeholders are filled as orderCode, token and finalPrice. Order "A1" at
                // 990 gives "orderCode=A1&accessToken=<token>&finalPrice=990". That whole string
                // is then UTF-8 URL-encoded, so = and & become %3D and %26 inside the single query
                // parameter.
                String sdkCode = "orderCode=%s&accessToken=%s&finalPrice=%s";
                Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=/pages/order_detail/pay/index&query=" +
                        URLEncoder.encode(
                                String.format(sdkCode, orderCode, getAccessToken(), finalPrice), "utf-8"));
                if (AppConfig.getInstance().isDebugMode()) {
                    ClipboardUtils.copyUri(uri.toString());
                    Logger.error("payinfo", uri.toString());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Activity activity = ActivityStack.instance.getTopActivity();
                // With no activity on the stack the intent is never started, and the caller is not
                // told.
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        }).run();
    }

    @Override
    public void wechatPay(@NonNull final String orderCode, @NonNull final String remark, final int finalPrice, final int type) {

        // Runs on a pool thread, so this method returns before the WeChat request is sent.
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                // The parameters are appended without URL encoding. Order "A1" at 990 gives
                // "/pages/order_detail/pay/index?orderCode=A1&accessToken=<token>&finalPrice=990".
                StringBuilder sb = new StringBuilder("/pages/order_detail/pay/index?");
                sb.append("orderCode=");
                sb.append(orderCode);
                sb.append("&accessToken=");
                sb.append(getAccessToken());
                sb.append("&finalPrice=");
                sb.append(finalPrice);
                IWXAPI api;
                Activity activity = ActivityStack.instance.getTopActivity();
                // The current top activity serves as the Context for creating the WeChat API.
                api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = sb.toString();

                // 0 正式版，1 开发版，2 体验版
                if (PreferenceUtils.getInstance().getBoolean("switch_test", false)) {
                    req.miniprogramType = 1;
                } else if (PreferenceUtils.getInstance().getBoolean("switch_qa_test", false)) {
                    req.miniprogramType = 2;
                } else {
                    req.miniprogramType = 0;
                }
                if (AppConfig.getInstance().isDebugMode()) {
                    // Here the bare mini-program path is copied, whereas Alipay copies the full
                    // URI.
                    ClipboardUtils.copyText(sb.toString());
                    Logger.error("payinfo", sb.toString());
                }
                api.sendReq(req);
            }
        });
    }


    @Override
    public String serviceClassPath() {
        // Returns the same path as servicePath in the @ServiceRegistry annotation above.
        return "com.elsazo.mxsa.modules.payservice.PayServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
