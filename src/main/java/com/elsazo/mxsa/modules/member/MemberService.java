/*
 * Defines daily member tasks: sign in once a day, record a daily visit, and ask whether each
 * happened today. It also fans level changes out to registered listeners. The two key constants
 * name the preference entries where each task's date is stored.
 */
package com.elsazo.mxsa.modules.member;

import com.elsazo.service.BaseService;

public interface MemberService extends BaseService {

    public static final String KEY_DAY_SIGNIN = "day_signin";
    public static final String KEY_DAY_VISIT_MAGIC_SHOP = "day_visit_magic_shop";

    /**
     * 会员等级变化监听
     */
    interface LevelChangeListener {
        void onLevelChanged(int oldLevel, int newLevel);
    }

    /**
     * 签到结果回调
     */
    interface DaySignCallback {
        void onSignSucceeded();
        void onSignFailed();
    }

    void daySign(DaySignCallback callback);

    void dayVisitMagicShop();

    boolean isDaySign();

    boolean isDayVisitMagicShop();

    void notifyLevelChange(int oldLevel, int newLevel);

    void registerLevelChangeListener(LevelChangeListener listener);

    void removeLevelChangeListener(LevelChangeListener listener);
}
