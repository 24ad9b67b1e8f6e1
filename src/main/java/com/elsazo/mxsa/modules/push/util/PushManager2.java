/*
 * Chooses one push provider for the device and starts it. getInstance returns a lazily created
 * shared instance. selectTarget compares the upper-cased Build.MANUFACTURER with the HUAWEI, VIVO
 * and OPPO brands of PushTargetEnum, builds the matching target, and schedules startTarget two
 * seconds later to register the client ID. Any other maker gets a GetuiPushTarget with no
 * scheduled start. PushMessageHelper uses targetType's brand when it builds message IDs.
 */
package com.elsazo.mxsa.modules.push.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.push.annotation.PushTargetEnum;
import com.elsazo.mxsa.modules.push.target.BasePushTarget;
import com.elsazo.mxsa.modules.push.target.getui.GetuiPushTarget;
import com.elsazo.mxsa.modules.push.target.huawei.HuaweiPushTarget;
import com.elsazo.mxsa.modules.push.target.oppo.OppoPushTarget;
import com.elsazo.mxsa.modules.push.target.vivo.VivoPushTarget;
import com.elsazo.threadpool.ThreadPoolManager;

public class PushManager2 {

    public static final String LOG_TAG = "PUSH_LOG";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String REGID_KEY = "push_regid";

    public static PushManager2 instance;

    /**
     * Null until selectTarget runs; startTarget does nothing while it is null.
     */
    public BasePushTarget target;

    /**
     * Stays GETUI until selectTarget chooses a vendor.
     */
    public PushTargetEnum targetType = PushTargetEnum.GETUI;

    public static String getManufacturer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5520, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same upper-casing that selectTarget applies before its brand comparison.
        return Build.MANUFACTURER.toUpperCase();
    }

    public static PushManager2 getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5517, new Class[0], PushManager2.class);
        if (result.isSupported) {
            return (PushManager2) result.result;
        }
        // The outer check skips locking once the instance exists; the inner one, under the lock,
        // keeps two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2();
                }
            }
        }

        return instance;
    }

    public void startTarget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches call registerClientId, so any non-null target registers and only a null
        // target is skipped.
        if (target instanceof HuaweiPushTarget
                || target instanceof VivoPushTarget || target instanceof OppoPushTarget) {
            target.registerClientId();
        } else if (target != null) {
            target.registerClientId();
        }


    }

    public PushTargetEnum getTargetType() {
        return targetType;
    }

    public PushManager2 selectTarget() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5518, new Class[0], PushManager2.class);
        if (result.isSupported) {
            return (PushManager2) result.result;
        }
        // 获取厂商
        String brand = android.os.Build.MANUFACTURER.toUpperCase();
        if (PushTargetEnum.HUAWEI.brand.equals(brand)) {
            targetType = PushTargetEnum.HUAWEI;
            target = new HuaweiPushTarget();
            // Registration runs 2000 ms later through ThreadPoolManager, not inline, after the
            // target's constructor has finished.
            ThreadPoolManager.getInstance().schedule(this::startTarget, 2000L);

        } else if (PushTargetEnum.VIVO.brand.equals(brand)) {
            targetType = PushTargetEnum.VIVO;
            target = new VivoPushTarget();
            ThreadPoolManager.getInstance().schedule(this::startTarget, 2000L);

        } else if (PushTargetEnum.OPPO.brand.equals(brand)) {
            targetType = PushTargetEnum.OPPO;
            target = new OppoPushTarget();
            ThreadPoolManager.getInstance().schedule(this::startTarget, 2000L);
        } else {

            targetType = PushTargetEnum.GETUI;
            // Calling selectTarget again replaces target with a new instance.
            target = new GetuiPushTarget();
        }
        return this;
    }
}
