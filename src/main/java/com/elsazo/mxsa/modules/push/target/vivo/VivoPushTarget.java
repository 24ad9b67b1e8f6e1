/*
 * Starts vivo push when constructed: initPush initialises the PushClient and asks it to turn push
 * on. The asynchronous result callback, on state 0, sets pushOn and saves the client's
 * registration ID under "push_regid". isPushOn reports that flag, which stays false until then and
 * is never reset here.
 */
package com.elsazo.mxsa.modules.push.target.vivo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.push.target.BasePushTarget;
import com.vivo.push.PushClient;

public class VivoPushTarget extends BasePushTarget {

    public static final String LOG_TAG = "PUSH_LOG";
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean pushOn = false;

    public VivoPushTarget() {
        super();
        initPush();
        Logger.debug(LOG_TAG, "初始化VIVO推送");
    }

    private void initPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() throws Exception {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PushClient.getInstance(AppContext.context).initialize();
                PushClient.getInstance(AppContext.context).turnOnPush(i -> {
                    // Inside the lambda, this is the enclosing SafeRunnable, so this guard uses
                    // that class's changeQuickRedirect.
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5502, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.error(LOG_TAG, "VIVO_PUSH： on " + i);
                    // Any non-zero state is only logged and leaves pushOn unchanged.
                    if (i == 0) {
                        pushOn = true;

                        // The registration ID is read from the client only after push has been
                        // turned on.
                        String regId = PushClient.getInstance(AppContext.context).getRegId();

                        Logger.debug(LOG_TAG, "VIVO_PUSH: " + regId);
                        PreferenceUtils.getInstance().putString("push_regid", regId);
                    }
                });
            }
        }.run();
    }

    public boolean isPushOn() {
        return pushOn;
    }
}
