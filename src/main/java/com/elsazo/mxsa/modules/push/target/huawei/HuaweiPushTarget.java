/*
 * Huawei push target that, on construction, reads the HMS app id from the AGConnect config,
 * requests a token for it and stores it as push_regid. Sending that token to the server is left to
 * HuaweiPushService.onNewToken or the inherited registerClientId. init is empty, so pushTag is
 * never set.
 */
package com.elsazo.mxsa.modules.push.target.huawei;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.target.BasePushTarget;

public class HuaweiPushTarget extends BasePushTarget {

    public static final String LOG_TAG = "PUSH_LOG";

    public HuaweiPushTarget() {
        initHms();
        Logger.debug(LOG_TAG, "初始化华为推送");
    }

    private void initHms() {
        new SafeRunnable() {
            @Override
            public void execute() throws ApiException {
                String appId = AGConnectServicesConfig.fromContext(AppContext.context).getString("client/app_id");
                // getToken is declared to throw ApiException, which execute passes on to
                // SafeRunnable. The returned token is stored even when empty, unlike in
                // onNewToken.
                String token = HmsInstanceId.getInstance(AppContext.context).getToken(appId, "HCM");
                PreferenceUtils.getInstance().putString("push_regid", token);
            }
        }.run();
    }

    @Override
    public void init(Context context, String appId, MxMessage message) {
    }
}
