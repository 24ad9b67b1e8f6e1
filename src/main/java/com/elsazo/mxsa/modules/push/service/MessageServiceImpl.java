/*
 * Handles push messages. Each received message goes to the registered listeners on the UI thread
 * and is turned into a system notification by its type code on a pool thread. It is also cached
 * when PushMessageHelper counts it as a display type. A click maps the type code to a route URL,
 * opens it and reports the click; a delete is only forwarded to listeners. Registration sends the
 * client id, or the vendor regid with regType, to the message API only while the user is logged
 * in. The listener list is shared between the register and unregister calls and the UI-thread
 * loops that walk it.
 */
package com.elsazo.mxsa.modules.push.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.activity.ForegroundMonitor;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.MessageCacheService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.member.detail.MemberDetailActivity;
import com.elsazo.mxsa.modules.message.MessageActivity;
import com.elsazo.mxsa.modules.notification.NotificationUtils;
import com.elsazo.mxsa.modules.order.OrderRedirectActivity;
import com.elsazo.mxsa.modules.push.dialog.MemberUpdateDialog;
import com.elsazo.mxsa.modules.push.model.LinkMessage;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.model.NewsMessage;
import com.elsazo.mxsa.modules.push.model.OrderMessage;
import com.elsazo.mxsa.modules.push.model.ServerMessage;
import com.elsazo.mxsa.modules.push.util.PushMessageHelper;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * servicePath here repeats the exact string that serviceClassPath returns below.
 */
@ServiceRegistry(serviceApi = MessageService.class, servicePath = "com.elsazo.mxsa.modules.push.service.MessageServiceImpl")
public class MessageServiceImpl implements MessageService {

    /**
     * No locking. It is walked with for-each on the UI thread when a message arrives or is
     * deleted. A listener that registers or unregisters from inside its own callback changes the
     * list during that loop, which ArrayList's iterator rejects with
     * ConcurrentModificationException.
     */
    public List<MessageListener> mxMessageListeners = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerPushClientId(String clientId) {
        // This PatchProxy guard opens most methods in this class. If a loaded patch supports the
        // method, the patch result stands and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{clientId}, this, changeQuickRedirect, false, 5451, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty client id ends the call without a request.
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        AccountService service = ServiceLocator.get(AccountService.class);
        // When the user is logged out, nothing is sent and nothing is queued here; the id reaches
        // the server only through a later call made while logged in.
        if (service.isLogin()) {
            NetworkManager.getInstance().getMessageApi()
                    .registerPush(clientId)
                    .subscribe(new ResponseCallback(){
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull JSONObject data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5466, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Success and failure are both only logged, at error level, with no
                            // retry and no state change.
                            Logger.error("PUSH_LOG", "个推注册成功");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5467, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.error("PUSH_LOG", "个推注册失败");
                        }
                    });
        }
    }

    @Override
    public void onReceiveMessage(@NonNull MxMessage mxMessage) {
        if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5448, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The system notification is built on a pool thread and the listeners (pages) are told on
        // the main thread, so caching below may happen before or after them.
        ThreadPoolManager.getInstance().execute(() -> {
            if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5465, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
                return;
            }
            // Listeners run on the UI thread while this pool task goes straight on to
            // nativeNotify, so a page can hear about the message before or after its notification
            // is posted.
            ThreadPoolManager.getInstance().runOnUiThread(() -> {
                for (MessageListener listener : mxMessageListeners) {
                    listener.onReceiveMessage(mxMessage);
                }
            });
            nativeNotify(mxMessage);
        });
        // This check runs on the calling thread right after the pool task is queued. Messages that
        // isDisplayType rejects still reach the listeners and nativeNotify, but are not cached.
        if (PushMessageHelper.isDisplayType(mxMessage)) {
            MessageCacheService service = ServiceLocator.get(MessageCacheService.class);
            service.cacheMxMessage(mxMessage);
        }
    }

    /**
     * Returns true for type codes 1, 2, 3, 4, 5, 8 and -1, and false for any other code. For
     * example, a server message with code 6 or a link with code 7 gives false.
     */
    private boolean isNeedSaveMessage(MxMessage mxMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5449, new Class[]{MxMessage.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        switch (mxMessage.getMessageType()) {
            case 4:
            case 5:
            case 3:
            case 2:
            case 1:
            case 8:
            case -1:
                return true;
        }
        return false;
    }

    private void nativeNotify(MxMessage mxMessage) {
        if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5457, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type code picks which class getData() is parsed into and which notify method runs. A
        // payload that parses to null, or a code with no case (such as -1), posts no notification.
        switch (mxMessage.getMessageType()) {
            // Type 3 is parsed as a LinkMessage only for its title and description; its
            // notification opens MessageActivity, not the link.
            case 3: {
                LinkMessage linkMessage = JSON.parseObject(mxMessage.getData(), LinkMessage.class);
                if (linkMessage != null) {
                    notifyBirthdayMessage(linkMessage, mxMessage.getPushTaskId());
                }
                break;
            }
            case 1: {
                OrderMessage orderMessage = JSON.parseObject(mxMessage.getData(), OrderMessage.class);
                if (orderMessage != null) {
                    notifyOrderMsg(orderMessage, mxMessage.getPushTaskId());
                }
                break;
            }
            // Types 5, 7 and 8 share one path: a notification that opens the payload URL in
            // WebViewActivity.
            case 5:
            case 7:
            case 8: {
                LinkMessage linkMessage = JSON.parseObject(mxMessage.getData(), LinkMessage.class);
                if (linkMessage != null) {
                    notifyLinkMessage(linkMessage, mxMessage.getPushTaskId());
                }
                break;
            }
            case 4: {
                NewsMessage newsMessage = JSON.parseObject(mxMessage.getData(), NewsMessage.class);
                if (newsMessage != null) {
                    notifyNewsMessage(newsMessage, mxMessage.getPushTaskId());
                }
                break;
            }
            case 2: {
                LinkMessage linkMessage = JSON.parseObject(mxMessage.getData(), LinkMessage.class);
                if (linkMessage != null) {
                    notifyUpgradeMessage(linkMessage, mxMessage.getPushTaskId());
                }
                break;
            }
            // No break follows, but as the last case it leaves the switch anyway.
            case 6: {
                ServerMessage serverMessage = JSON.parseObject(mxMessage.getData(), ServerMessage.class);
                if (serverMessage != null) {
                    notifyServerMessage(serverMessage, mxMessage.getPushTaskId());
                }
            }
        }
    }

    private void notifyServerMessage(ServerMessage serverMessage, String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{serverMessage, pushTaskId}, this, changeQuickRedirect, false, 5458, new Class[]{ServerMessage.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppContext.context, WebViewActivity.class);
        // The payload URL goes through ApiConfig.toAbsoluteUrl before it is stored as the url
        // extra that WebViewActivity receives.
        intent.putExtra("url", ApiConfig.toAbsoluteUrl(serverMessage.getUrl()));
        intent.putExtra("pushTaskId", pushTaskId);
        // The intent is started from the application context rather than an activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.showActivityNotification(AppContext.context, intent, serverMessage.getTitle(), serverMessage.getDesc(), NotificationUtils.nextNotificationId());
    }

    private void notifyLinkMessage(LinkMessage message, String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{message, pushTaskId}, this, changeQuickRedirect, false, 5459, new Class[]{LinkMessage.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppContext.context, WebViewActivity.class);
        intent.putExtra("url", ApiConfig.toAbsoluteUrl(message.getUrl()));
        intent.putExtra("pushTaskId", pushTaskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.showActivityNotification(AppContext.context, intent, message.getTitle(), message.getDesc(), NotificationUtils.nextNotificationId());
    }

    private void notifyBirthdayMessage(LinkMessage message, String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{message, pushTaskId}, this, changeQuickRedirect, false, 5461, new Class[]{LinkMessage.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppContext.context, MessageActivity.class);
        intent.putExtra("pos", 2);
        intent.putExtra("pushTaskId", pushTaskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.showActivityNotification(AppContext.context, intent, message.getTitle(), message.getDesc(), NotificationUtils.nextNotificationId());
    }

    /**
     * Besides a notification that opens MemberDetailActivity, this schedules a check 200 ms later.
     * If the app is in the foreground, the check shows MemberUpdateDialog over the top activity;
     * otherwise it stores show_member_update_dialog as true.
     */
    private void notifyUpgradeMessage(LinkMessage message, String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{message, pushTaskId}, this, changeQuickRedirect, false, 5460, new Class[]{LinkMessage.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppContext.context, MemberDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pushTaskId", pushTaskId);
        NotificationUtils.showActivityNotification(AppContext.context, intent, message.getTitle(), message.getDesc(), NotificationUtils.nextNotificationId());
        ThreadPoolManager.getInstance().postDelayed(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() throws Exception {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5470, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The check runs when the delayed task fires, not when the push arrived, so it
                // sees the app state 200 ms after the notification was posted.
                if (ForegroundMonitor.instance.isInForeground()) {
                    Activity top = ActivityStack.instance.getTopActivity();
                    // The dialog needs a support FragmentManager. A top activity that is finishing
                    // or is not an AppCompatActivity falls back to the saved flag, the same as
                    // when the app is in the background.
                    if (top instanceof AppCompatActivity && !top.isFinishing()) {
                        MemberUpdateDialog dialog = new MemberUpdateDialog();
                        // Back presses and outside taps cannot close the dialog; its own
                        // level-image tap is what dismisses it.
                        dialog.setCancelable(false);
                        dialog.show(((AppCompatActivity) top).getSupportFragmentManager(), "member_update_dialog");
                    } else {
                        PreferenceUtils.getInstance().put("show_member_update_dialog", true);
                    }
                } else {
                    PreferenceUtils.getInstance().put("show_member_update_dialog", true);
                }
            }
        }, 200L);
    }

    private void notifyNewsMessage(NewsMessage message, String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{message, pushTaskId}, this, changeQuickRedirect, false, 5463, new Class[]{NewsMessage.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppContext.context, WebViewActivity.class);
        intent.putExtra("url", ApiConfig.toAbsoluteUrl(message.getUrl()));
        intent.putExtra("pushTaskId", pushTaskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.showActivityNotification(AppContext.context, intent, message.getTitle(), message.getDesc(), NotificationUtils.nextNotificationId());
    }

    /**
     * The orderId from the payload goes to OrderRedirectActivity, which the notification opens.
     */
    private void notifyOrderMsg(OrderMessage message, String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{message, pushTaskId}, this, changeQuickRedirect, false, 5462, new Class[]{OrderMessage.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(AppContext.context, OrderRedirectActivity.class);
        intent.putExtra("orderId", message.getOrderId());
        intent.putExtra("pushTaskId", pushTaskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationUtils.showActivityNotification(AppContext.context, intent, message.getTitle(), message.getDesc(), NotificationUtils.nextNotificationId());
    }

    @Override
    public void onClickMessage(MxMessage mxMessage) {
        if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5453, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The home tab route is the default. Unknown codes, and link, news or server payloads that
        // parse to null, keep it.
        String openUrl = "mxsa://home/tab";
        switch (mxMessage.getMessageType()) {
            case 5:
            case 7:
            case 8:{
                LinkMessage linkMessage = JSON.parseObject(mxMessage.getData(), LinkMessage.class);
                if (linkMessage != null) {
                    openUrl = ApiConfig.toAbsoluteUrl(linkMessage.getUrl());
                }
                break;
            }
            case 4: {
                NewsMessage newsMessage = JSON.parseObject(mxMessage.getData(), NewsMessage.class);
                if (newsMessage != null) {
                    openUrl = ApiConfig.toAbsoluteUrl(newsMessage.getUrl());
                }
                break;
            }
            case 3: {
                openUrl = "mxsa://app/message";
                break;
            }
            case 2: {
                openUrl = "mxsa://member/detail";
                break;
            }
            case 1: {
                openUrl = "mxsa://app/order/redirect?oid=" + getOid(mxMessage);
                break;
            }
            case 6: {
                ServerMessage serverMessage = JSON.parseObject(mxMessage.getData(), ServerMessage.class);
                if (serverMessage != null) {
                    openUrl = ApiConfig.toAbsoluteUrl(serverMessage.getUrl());
                }
                break;
            }
            default:
                break;
        }
        // Whatever branch ran, an empty or null openUrl falls back to the home tab before routing.
        if (TextUtils.isEmpty(openUrl)) {
            openUrl = "mxsa://home/tab";
        }
        Router.route(openUrl);
        // The click is reported after routing for every type code, including unknown ones.
        PushMessageHelper.reportPushClick(mxMessage.getPushTaskId());
    }

    /**
     * Any exception while parsing or reading is caught, including the NullPointerException from a
     * payload that parses to null. In that case the result is an empty string, so the route ends
     * in oid= with no value.
     */
    private String getOid(MxMessage mxMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5454, new Class[]{MxMessage.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            OrderMessage orderMessage = JSON.parseObject(mxMessage.getData(), OrderMessage.class);
            return orderMessage.getOrderId();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDeleteMessage(MxMessage mxMessage) {
        if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5450, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is dropped before anything is posted to the UI thread.
        if (mxMessage == null) {
            return;
        }
        // Deletion is only forwarded to listeners on the UI thread; this method removes nothing
        // from MessageCacheService.
        ThreadPoolManager.getInstance().runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{mxMessage}, this, changeQuickRedirect, false, 5464, new Class[]{MxMessage.class}, Void.TYPE).isSupported) {
                return;
            }
            for (MessageListener listener : mxMessageListeners) {
                listener.onDeleteMessage(mxMessage);
            }
        });
    }

    @Override
    public void registerPushClientId(String clientId, String regid, int regType) {
        if (PatchProxy.proxy(new Object[]{clientId, regid, new Integer(regType)}, this, changeQuickRedirect, false, 5452, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a vendor regid, this falls back to client-id registration, when a client id is
        // present.
        if (TextUtils.isEmpty(regid)) {
            if (!TextUtils.isEmpty(clientId)) {
                registerPushClientId(clientId);
            }
            return;
        }
        // With a regid present, the request goes out only while logged in, and clientId is sent as
        // given, even if it is empty.
        AccountService service = ServiceLocator.get(AccountService.class);
        if (service.isLogin()) {
            NetworkManager.getInstance().getMessageApi()
                    .registerPush(clientId, regid, regType)
                    .subscribe(new ResponseCallback(){
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull JSONObject data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5468, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // As in the client-id path, both outcomes are only logged.
                            Logger.error("PUSH_LOG", "厂商推送注册成功");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5469, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.error("PUSH_LOG", "厂商推送注册失败");
                        }
                    });
        }
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.push.service.MessageServiceImpl";
    }

    @Override
    public void registerMxMessageListener(MessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 5455, new Class[]{MessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // contains compares with equals, so a listener equal to one already present is not added a
        // second time, and each listener hears each message once.
        if (!mxMessageListeners.contains(messageListener)) {
            mxMessageListeners.add(messageListener);
        }
    }

    @Override
    public void unregisterMxMessageListener(MessageListener messageListener) {
        if (PatchProxy.proxy(new Object[]{messageListener}, this, changeQuickRedirect, false, 5456, new Class[]{MessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        mxMessageListeners.remove(messageListener);
    }
}
