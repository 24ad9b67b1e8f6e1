/*
 * Callbacks a countdown view receives on each tick and on completion.
 */
package com.elsazo.mxsa.modules.common.countdown;

import com.elsazo.mxsa.base.mvp.View2;

public interface CountdownView extends View2 {

    /**
     * 计时
     */
    void onTick(long millisUntilFinished, long countDownInterval);

    /**
     * 倒计时完毕
     */
    void onComplete();
}
