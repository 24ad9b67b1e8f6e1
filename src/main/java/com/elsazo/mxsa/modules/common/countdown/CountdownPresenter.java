/*
 * Presenter contract for a countdown: start or update it with a total and tick interval, query,
 * cancel, and pass lifecycle resume/stop.
 */
package com.elsazo.mxsa.modules.common.countdown;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * 倒计时Presenter
 */
public interface CountdownPresenter extends Presenter {
    /**
     * 更新时间
     */
    void updateCountdown(long countdownTime, long interval);

    /**
     * 是否正在倒计时
     */
    boolean isCounting();

    /**
     * 取消倒计时
     */
    void cancel();

    void onResume();

    void onStop();
}
