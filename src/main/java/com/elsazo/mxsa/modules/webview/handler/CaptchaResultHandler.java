package com.elsazo.mxsa.modules.webview.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.mxsa.network.ApiConfig;

/**
 * Captcha check in a web page: launchCaptchaVerify opens the captcha page, and the page hands the
 * passed captcha's token back through this handler, which gives it to the screen that asked and
 * closes the page.
 */
@JsHandlerName(name = "captchaResult")
public class CaptchaResultHandler extends BaseHandler {

    public static final String CAPTCHA_PATH = "/h5/captcha";

    public static CaptchaVerifyListener verifyListener;

    /**
     * scene tells the page what the captcha is for (1 login / bind phone, 2 pay, 3 exchange).
     */
    public static void launchCaptchaVerify(CaptchaVerifyListener listener, int scene) {
        verifyListener = listener;
        ARouter.getInstance().build("/app/web")
                .withString("url", ApiConfig.toAbsoluteUrl(CAPTCHA_PATH + "?scene=" + scene))
                .navigation(ActivityStack.instance.getTopActivity());
    }

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        String token = jsonObject == null ? null : jsonObject.getString("token");
        if (TextUtils.isEmpty(token)) {
            callback.onResult(JsResponse.generateResponseString(-1, "token is null"));
            return;
        }
        callback.onResult(JsResponse.generateResponseString(null));
        CaptchaVerifyListener listener = verifyListener;
        verifyListener = null;
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof WebViewActivity) {
            activity.finish();
        }
        if (listener != null) {
            listener.onTokenReceived(token);
        }
    }

    public interface CaptchaVerifyListener {
        void onTokenReceived(String token);
    }
}
