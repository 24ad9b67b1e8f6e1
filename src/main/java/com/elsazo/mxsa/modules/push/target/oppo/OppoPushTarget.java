/*
 * Connects the app to OPPO's HeyTap push as soon as the target is constructed. The constructor
 * calls initPush, which requests notification permission, initialises the SDK, registers with the
 * app key and secret, and creates the notification channel. Results come back asynchronously on
 * callbackService: a successful registration stores the register ID under "push_regid", which
 * PushManager2 also names REGID_KEY, and every other outcome is only logged.
 */
package com.elsazo.mxsa.modules.push.target.oppo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.common.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.push.target.BasePushTarget;

public class OppoPushTarget extends BasePushTarget {

    public static final String LOG_TAG = "PUSH_LOG";
    /**
     * Holds the Robust patch for this class, if one is loaded; the PatchProxy guards read it to
     * decide whether the original method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OppoPushTarget() {
        super();
        // Field initialisers, callbackService included, run after super() and before this line, so
        // register receives a non-null callback.
        initPush();
        Logger.debug(LOG_TAG, "初始化OPPO推送");

    }

    /**
     * Callbacks from the HeyTap SDK; every check here treats 0 as success.
     */
    public ICallBackResultService callbackService = new ICallBackResultService() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRegister(int responseCode, String registerId) {
            if (PatchProxy.proxy(new Object[]{new Integer(responseCode), registerId}, this, changeQuickRedirect, false, 5494, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // On success the register ID is saved under "push_regid"; on failure the second
            // argument is logged as the error message and nothing is stored.
            if (responseCode == 0) {
                PreferenceUtils.getInstance().putString("push_regid", registerId);
                Logger.error(LOG_TAG, "注册成功：registerId:" + registerId);
            } else {
                Logger.error(LOG_TAG, "注册失败：code=" + responseCode + ",msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(responseCode)}, this, changeQuickRedirect, false, 5495, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (responseCode == 0) {
                Logger.error(LOG_TAG, "注销成功：code=" + responseCode);
            } else {
                Logger.error(LOG_TAG, "注销失败：code=" + responseCode);
            }
        }

        // Push-time results are not acted on.
        @Override
        public void onSetPushTime(int responseCode, String pushTime) {

        }

        @Override
        public void onGetPushStatus(final int code, int status) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), new Integer(status)}, this, changeQuickRedirect, false, 5496, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reported as normal only when both the call code and the status are 0; for example,
            // code 0 with status 1 is logged as an error state.
            if (code == 0 && status == 0) {
                Logger.error(LOG_TAG, "Push状态正常：code=" + code + ",status=" + status);
            } else {
                Logger.error(LOG_TAG, "Push状态错误：code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(final int code, int status) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), new Integer(status)}, this, changeQuickRedirect, false, 5497, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (code == 0 && status == 0) {
                Logger.error(LOG_TAG, "通知状态正常：code=" + code + ",status=" + status);
            } else {
                Logger.error(LOG_TAG, "通知状态错误：code=" + code + ",status=" + status);
            }
        }
    };

    private void initPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The SafeRunnable is invoked at once through run() rather than handed to an executor.
        new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() throws ApiException {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5498, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The order is: permission request, SDK init, registration reporting to
                // callbackService, then channel creation.
                HeytapPushManager.requestNotificationPermission();
                // 初始化 PUSH
                HeytapPushManager.init(AppContext.context, true);
                // 注册当前App的pushkey和appseccret
                HeytapPushManager.register(AppContext.context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", callbackService);
                // The channel ID "channel01" is fixed; createChannel ignores it below Android 8.0.
                createChannel(AppContext.context, "channel01");
            }
        }.run();

    }

    /**
     * 8.0 通知栏需要设置channel
     */
    public static void createChannel(Context context, String id) {
        if (PatchProxy.proxy(new Object[]{context, id}, null, changeQuickRedirect, true, 5493, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // NotificationChannel exists only from API 26 (Android 8.0), so on older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(id, "Channel", NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound and null audio attributes make the channel silent, while red lights and
            // launcher badges stay on.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a NotificationManager the channel is not created; with one, re-creating an
            // existing ID does not reset settings the user changed.
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
