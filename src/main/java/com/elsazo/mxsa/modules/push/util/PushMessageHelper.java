/*
 * Turns raw push payloads into MxMessage objects, fills their typed data, caches those shown in
 * the message box and reports push clicks. parseGetuiMessage and parseJsonMessage share one path:
 * record the source and IDs, read msgType, take an optional data.pushTaskId, then let
 * fillMessageData serialise a type-specific model into the data string, returning null if any step
 * throws. refreshMessage rebuilds a stored Getui message with the current type rules.
 * handleRawMessage parses a string and caches displayable types, and handleIntent reports a click
 * from an intent's pushTaskId extra.
 */
package com.elsazo.mxsa.modules.push.util;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.MessageCacheService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.push.model.LinkMessage;
import com.elsazo.mxsa.modules.push.model.MxMessage;
import com.elsazo.mxsa.modules.push.model.NewsMessage;
import com.elsazo.mxsa.modules.push.model.OrderMessage;
import com.elsazo.mxsa.modules.push.model.ServerMessage;
import com.elsazo.mxsa.modules.push.model.UnknownMessage;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;

import java.util.Date;

public class PushMessageHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 解析个推消息
     *
     * @param msg 原始消息
     */
    public static MxMessage parseGetuiMessage(@NonNull GTTransmitMessage msg) {
        // If a loaded Robust patch handles the call, its MxMessage is returned and the body below
        // is skipped; the later guards in this class work the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5505, new Class[]{GTTransmitMessage.class}, MxMessage.class);
        if (result.isSupported) {
            return (MxMessage) result.result;
        }
        // Any exception while parsing or filling, such as a payload that fastjson cannot read as
        // an object, makes the method return null instead of throwing.
        try {
            final MxMessage mxMessage = new MxMessage();
            // The whole transmit message is kept as JSON so that refreshMessage can read it back
            // as a GTTransmitMessage later.
            mxMessage.setSource(JSON.toJSONString(msg));
            mxMessage.setMessageId(msg.getMessageId());
            mxMessage.setPayloadId(msg.getPayloadId());
            // new String uses the platform default charset, which is UTF-8 on Android.
            final JSONObject json = JSON.parseObject(new String(msg.getPayload()));
            mxMessage.setMessageType(json.getInteger("msgType"));
            // The pushTaskId is set only when the payload has a data object containing pushTaskId;
            // otherwise it stays unset.
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5514, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (json.containsKey("data") && json.getJSONObject("data").containsKey("pushTaskId")) {
                        mxMessage.setPushTaskId(json.getJSONObject("data").getString("pushTaskId"));
                    }
                }
            }.run();
            // fillMessageData may change the type to -1 for values it does not support.
            fillMessageData(mxMessage, json);
            return mxMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析字符串表示的json消息
     */
    public static MxMessage parseJsonMessage(@NonNull String msg) {
        // Follows the same flow as parseGetuiMessage, except that the raw string is both source
        // and payload and the IDs are generated locally.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5506, new Class[]{String.class}, MxMessage.class);
        if (result.isSupported) {
            return (MxMessage) result.result;
        }
        try {
            // The ID is the selected provider's brand, an underscore and the current epoch
            // milliseconds; for example, brand B at 1700 ms gives B_1700. Two messages parsed in
            // the same millisecond share an ID, and before selectTarget runs the GETUI brand is
            // used.
            final String msgId = PushManager2.getInstance().getTargetType().brand + "_" + new Date().getTime();
            final MxMessage mxMessage = new MxMessage();
            mxMessage.setSource(msg);
            mxMessage.setMessageId(msgId);
            mxMessage.setPayloadId(msgId);
            final JSONObject json = JSON.parseObject(msg);
            mxMessage.setMessageType(json.getInteger("msgType"));
            new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5515, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (json.containsKey("data") && json.getJSONObject("data").containsKey("pushTaskId")) {
                        mxMessage.setPushTaskId(json.getJSONObject("data").getString("pushTaskId"));
                    }
                }
            }.run();
            fillMessageData(mxMessage, json);
            return mxMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds type and data in place from the stored source, read as a GTTransmitMessage, and
     * returns the same object. On an exception it keeps whatever had been set before the failure.
     */
    public static MxMessage refreshMessage(@NonNull MxMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 5507, new Class[]{MxMessage.class}, MxMessage.class);
        if (result.isSupported) {
            return (MxMessage) result.result;
        }
        try {
            GTTransmitMessage msg = JSON.parseObject(message.getSource(), GTTransmitMessage.class);
            JSONObject json = JSON.parseObject(new String(msg.getPayload()));
            // The old type is saved because the new msgType is written before isKnownType checks
            // it.
            int oldType = message.getMessageType();
            message.setMessageType(json.getInteger("msgType"));
            // Unknown types keep their old type and data.
            if (isKnownType(message)) {
                // For example, a payload msgType of 4 rebuilds data as a NewsMessage, while 9
                // restores the saved type and leaves data untouched.
                fillMessageData(message, json);
            } else {
                message.setMessageType(oldType);
            }
        } catch (Exception e) {
            // 解析失败时保持原消息
        }
        return message;
    }

    public static void reportPushClick(String pushTaskId) {
        if (PatchProxy.proxy(new Object[]{pushTaskId}, null, changeQuickRedirect, true, 5513, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty task IDs send nothing; a success response is logged only in debug builds.
        if (!TextUtils.isEmpty(pushTaskId)) {
            NetworkManager.getInstance().getMessageApi().reportPushClick(pushTaskId)
                    .subscribe(new ResponseCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull JSONObject response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5516, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (AppConfig.getInstance().isDebug()) {
                                Logger.error("test ", "上报推送点击成功");
                            }
                        }
                    });
        }
    }

    /**
     * 填充消息内容到data字段
     */
    public static void fillMessageData(MxMessage mxMessage, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{mxMessage, json}, null, changeQuickRedirect, true, 5508, new Class[]{MxMessage.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each supported msgType binds the payload to its model class with fastjson and stores the
        // re-serialised model as the data string.
        switch (mxMessage.getMessageType()) {
            case 1:
                // Order messages bind only the data object and then take title and desc from the
                // top level. Without data this throws NullPointerException, which the parse
                // methods and refreshMessage catch.
                OrderMessage orderMessage = JSON.parseObject(json.getJSONObject("data").toJSONString(), OrderMessage.class);
                orderMessage.setTitle(json.getString("title"));
                orderMessage.setDesc(json.getString("desc"));
                mxMessage.setData(JSON.toJSONString(orderMessage));
                break;
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
                // Types 2, 3, 5, 7 and 8 all share the LinkMessage shape, bound from the whole
                // payload.
                LinkMessage linkMessage = JSON.parseObject(json.toJSONString(), LinkMessage.class);
                mxMessage.setData(JSON.toJSONString(linkMessage));
                break;
            // 公告消息
            case 4:
                NewsMessage newsMessage = JSON.parseObject(json.toJSONString(), NewsMessage.class);
                // msgInfoId is overwritten from data whenever data is present, and becomes null if
                // data lacks it.
                if (json.containsKey("data")) {
                    newsMessage.setMsgInfoId(json.getJSONObject("data").getString("msgInfoId"));
                }
                mxMessage.setData(JSON.toJSONString(newsMessage));
                break;
            case 6:
                ServerMessage maintainMessage = JSON.parseObject(json.toJSONString(), ServerMessage.class);
                mxMessage.setData(JSON.toJSONString(maintainMessage));
                break;
            // 其他消息
            default:
                // 转换为其他消息类型
                mxMessage.setMessageType(-1);
                // Type -1 marks unsupported messages and isDisplayType accepts it, so these are
                // still cached with a placeholder title, an upgrade hint and the current time.
                UnknownMessage otherMessage = new UnknownMessage();
                otherMessage.setTitle("未知消息");
                otherMessage.setDesc("当前版本不支持此消息类型，请升级版本查看。");
                otherMessage.setDateTime(DateUtils.formatDateTime(new Date()));
                mxMessage.setData(JSON.toJSONString(otherMessage));
                break;
        }
    }

    /**
     * 检查消息是否支持
     */
    public static boolean isKnownType(MxMessage mxMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mxMessage}, null, changeQuickRedirect, true, 5509, new Class[]{MxMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Known types are exactly 1 to 8, the explicit cases of fillMessageData; -1 and any other
        // value are unknown.
        return mxMessage.getMessageType() == 1
                || mxMessage.getMessageType() == 2
                || mxMessage.getMessageType() == 3
                || mxMessage.getMessageType() == 5
                || mxMessage.getMessageType() == 4
                || mxMessage.getMessageType() == 6
                || mxMessage.getMessageType() == 7
                || mxMessage.getMessageType() == 8;
    }

    /**
     * 记录到消息盒子的消息
     */
    public static boolean isDisplayType(MxMessage mxMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mxMessage}, null, changeQuickRedirect, true, 5510, new Class[]{MxMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only types 1, 2, 3, 5 and the -1 placeholder are cached for the message box; types 4, 6,
        // 7 and 8 are parsed but not cached by handleRawMessage.
        return mxMessage.getMessageType() == 1
                || mxMessage.getMessageType() == 2
                || mxMessage.getMessageType() == 3
                || mxMessage.getMessageType() == 5
                || mxMessage.getMessageType() == -1;
    }


    /**
     * Returns null for null, empty or unparseable input; a parsed message is returned whether or
     * not it was cached.
     */
    public static MxMessage handleRawMessage(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 5511, new Class[]{String.class}, MxMessage.class);
        if (result.isSupported) {
            return (MxMessage) result.result;
        }
        if (!TextUtils.isEmpty(msg)) {
            MxMessage mxMessage = PushMessageHelper.parseJsonMessage(msg);
            if (mxMessage != null) {
                if (AppConfig.getInstance().isDebug()) {
                    Logger.error("PUSH_LOG", JSON.toJSONString(mxMessage));
                }
                // For example, msgType 9 becomes -1 and is cached, while msgType 6 is returned
                // without caching.
                if (PushMessageHelper.isDisplayType(mxMessage)) {
                    // 缓存消息到本地
                    ServiceLocator.getService(MessageCacheService.class).cacheMxMessage(mxMessage);
                }
                return mxMessage;
            }
        }

        return null;
    }


    public static void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 5512, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        // A missing pushTaskId extra yields null, which reportPushClick then skips.
        reportPushClick(intent.getStringExtra("pushTaskId"));
    }
}
