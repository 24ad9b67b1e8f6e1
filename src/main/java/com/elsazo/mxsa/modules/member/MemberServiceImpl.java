/*
 * Implements MemberService by storing daily state as dates in PreferenceService. Each task writes
 * today's date under its key, and the matching is-method compares that with today's date, so the
 * state resets once the date changes. daySign calls the account API's sign-in. On success, or on
 * error code 5020, it records the date, tells the callback it succeeded and shows a toast. Other
 * failures report failure and show the server message. Level listeners sit in one in-memory list
 * that notifyLevelChange walks in registration order.
 */
package com.elsazo.mxsa.modules.member;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * servicePath holds the same string that serviceClassPath returns.
 */
@ServiceRegistry(serviceApi = MemberService.class, servicePath = "com.elsazo.mxsa.modules.member.MemberServiceImpl")
public class MemberServiceImpl implements MemberService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not synchronized, and duplicates are kept, so a listener registered twice receives each
     * change twice.
     */
    public List<LevelChangeListener> levelChangeListeners = new ArrayList<>();

    //每日签到的方法,参数为签到之后的回调
    @Override
    public void daySign(DaySignCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2721, new Class[]{DaySignCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback may be null, since every use of it below is guarded.
        NetworkManager.getInstance().getAccountApi().signIn()
                .subscribe(new ResponseCallback() {

                    @Override
                    public void onSuccess(@NonNull JSONObject value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2728, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The date is saved before the callback runs, so isDaySign already returns
                        // true inside onSignSucceeded.
                        ServiceLocator.getService(PreferenceService.class).saveProperty("day_signin", DateUtils.getTodayDate());

                        if (callback != null) {
                            callback.onSignSucceeded();
                        }
                        // The points toast needs both keys, though it shows only ruleValuePoint: a
                        // value of 10 gives text ending in "+10". Otherwise a generic success
                        // string resource is shown.
                        if (value.containsKey("ruleValuePoint") && value.containsKey("ruleValueGrowth")) {
                            ToastUtils.showSafely(String.format("签到成功，雪王币+%s", value.getInteger("ruleValuePoint").intValue()));
                        } else {
                            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.signin_success));
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), errorMsg}, this, changeQuickRedirect, false, 2729, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Code 5020 takes the success path of saving the date and calling
                        // onSignSucceeded, but shows a once-per-day toast, so the account is still
                        // marked as signed locally.
                        if (5020 == code) {
                            ServiceLocator.getService(PreferenceService.class).saveProperty("day_signin", DateUtils.getTodayDate());

                            if (callback != null) {
                                callback.onSignSucceeded();
                            }
                            ToastUtils.showSafely("每日限签1次");
                        } else {
                            // Other errors leave the stored date unchanged, so isDaySign stays
                            // false and sign-in can be tried again.
                            if (callback != null) {
                                callback.onSignFailed();
                            }
                            ToastUtils.showSafely(errorMsg);
                        }
                    }
                });
    }

    @Override
    public void dayVisitMagicShop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only writes today's date locally; a visit makes no network call.
        ServiceLocator.getService(PreferenceService.class).saveProperty("day_visit_magic_shop", DateUtils.getTodayDate());
    }

    //查询本地是否已经签到
    @Override
    public boolean isDaySign() {
        // If a patch handles the call, its result is returned in place of the local date check.
        Object proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2722, new Class[0], Boolean.TYPE);
        if (((PatchProxyResult) proxy).isSupported) {
            return (Boolean) ((PatchProxyResult) proxy).result;
        }
        String today = DateUtils.getTodayDate();
        String signDate = ServiceLocator.getService(PreferenceService.class).getProperty("day_signin", "");
        // TextUtils.equals compares by content and accepts null on either side, so a date saved on
        // any earlier day reads as not signed.
        return TextUtils.equals(today, signDate);
    }

    @Override
    public boolean isDayVisitMagicShop() {
        Object proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2724, new Class[0], Boolean.TYPE);
        if (((PatchProxyResult) proxy).isSupported) {
            return (Boolean) ((PatchProxyResult) proxy).result;
        }
        // Uses the same date comparison as isDaySign, but against the visit key.
        return TextUtils.equals(DateUtils.getTodayDate(), ServiceLocator.getService(PreferenceService.class).getProperty("day_visit_magic_shop", ""));
    }

    @Override
    public void notifyLevelChange(int oldLevel, int newLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldLevel), new Integer(newLevel)}, this, changeQuickRedirect, false, 2727, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Levels are passed through unchecked, even when equal. Listeners must not add or remove
        // listeners inside onLevelChanged, because the for-each iterator over this ArrayList fails
        // on concurrent modification.
        for (LevelChangeListener changeListener : levelChangeListeners) {
            changeListener.onLevelChanged(oldLevel, newLevel);
        }
    }

    @Override
    public void registerLevelChangeListener(LevelChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2725, new Class[]{LevelChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is skipped, so registration never puts a null entry into the list.
        if (listener != null) {
            levelChangeListeners.add(listener);
        }
    }

    @Override
    public void removeLevelChangeListener(LevelChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2726, new Class[]{LevelChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // needs two removals. An unknown or null listener changes nothing.
        levelChangeListeners.remove(listener);
    }

    @Override
    public String serviceClassPath() {
        // Returns the same path given to the ServiceRegistry annotation.
        return "com.elsazo.mxsa.modules.member.MemberServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }

}
