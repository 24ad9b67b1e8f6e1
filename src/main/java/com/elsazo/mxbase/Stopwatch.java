/*
 * Wall-clock timer that measures milliseconds since construction or the last restart, using
 * System.currentTimeMillis.
 */
package com.elsazo.mxbase;

public class Stopwatch {
    public long startMillis;

    public Stopwatch() {
        startMillis = System.currentTimeMillis();
    }

    public long elapsedMillis() {
        return System.currentTimeMillis() - startMillis;
    }

    public void restart() {
        startMillis = System.currentTimeMillis();
    }
}
