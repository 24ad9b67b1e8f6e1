/*
 * Measures wall-clock milliseconds since construction or the last reset, using
 * System.currentTimeMillis, so system clock changes shift it.
 */
package com.elsazo.mxsa.base.model;

public class ElapsedTimer {

    public long startTime;

    public ElapsedTimer() {
        startTime = System.currentTimeMillis();
    }

    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public void reset() {
        startTime = System.currentTimeMillis();
    }

}
