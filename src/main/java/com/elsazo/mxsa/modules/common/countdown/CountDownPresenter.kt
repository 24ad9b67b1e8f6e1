/*
 * Drives a countdown for an attached CountdownView. updateCountdown stores the total and tick
 * interval, starts an Android CountDownTimer and resets an ElapsedTimer. onStop drops only the
 * timer, so onResume can rebuild it for the time left or report completion. cancel zeroes
 * duration, which makes isCounting false and onResume do nothing. release also detaches the view.
 */
package com.elsazo.mxsa.modules.common.countdown

import android.os.CountDownTimer
import com.elsazo.mxsa.base.model.ElapsedTimer
import com.elsazo.mxsa.base.mvp.View2

class CountDownPresenter : CountdownPresenter {

    private var countDownTimer : CountDownTimer? = null

    private var countDownView: CountdownView? = null
    private var duration: Long = 0
    /**
     * Tick interval from updateCountdown, kept so onResume can rebuild the timer with the same
     * step.
     */
    private var internal: Long = 0

    private var timeDelta: ElapsedTimer = ElapsedTimer()

    override fun isCounting(): Boolean {
        // After cancel the duration is 0, so this is false whatever time has elapsed.
        return timeDelta.getElapsedTime() < this.duration
    }

    override fun cancel() {
        countDownTimer?.cancel()
        countDownTimer = null
        duration = 0
    }

    override fun onResume() {
        // Rebuilds the timer from the time left since updateCountdown, e.g. duration 60000 and 15000
        // elapsed gives a 45000 ms timer.
        if (timeDelta.getElapsedTime() < duration) {
            restartTimer(duration - timeDelta.getElapsedTime(), internal)
        } else if (duration > 0) {
            // Duration stays set after the countdown ends, so each later onResume reports
            // completion again until cancel zeroes it.
            countDownView?.onComplete()
        }
    }

    override fun onStop() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun release() {
        cancel()
        countDownView = null
    }

    private fun restartTimer(total: Long, tick: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(total, tick) {
            override fun onFinish() {
                countDownView?.let {
                    it.onComplete()
                }
            }

            override fun onTick(l: Long) {
                countDownView?.let {
                    // Passes the full duration with the time left in l, not the shorter total this
                    // rebuilt timer was created with.
                    it.onTick(duration,l)
                }
            }
        }
        countDownTimer?.start()
    }

    override fun attachView(view: View2) {
        // Views of any other type are ignored, and an earlier view stays attached.
        if (view is CountdownView) {
            this.countDownView = view
        }
    }

    override fun updateCountdown(total: Long, tick: Long) {
        this.duration = total
        this.internal = tick
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(total, tick) {
            override fun onFinish() {
                countDownView?.let {
                    it.onComplete()
                }
            }

            override fun onTick(l: Long) {
                countDownView?.let {
                    it.onTick(this@CountDownPresenter.duration,l)
                }
            }
        }
        // Resets the elapsed clock just before starting, so onResume and isCounting measure
        // from this start.
        timeDelta.reset()
        countDownTimer?.start()
    }

}
