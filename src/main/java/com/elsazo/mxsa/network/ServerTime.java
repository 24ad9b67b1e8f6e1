/*
 * Keeps one shared offset between the server and device clocks; update sets it and getTimestamp
 * adds it to the device clock.
 */
package com.elsazo.mxsa.network;

/**
 * The server's clock, as the difference to the device clock learned from the responses' Date
 * header.
 */
public class ServerTime {
    private static volatile long offset;

    public static void update(long serverMillis) {
        offset = serverMillis - System.currentTimeMillis();
    }

    public static long getTimestamp() {
        // Before any update the offset is 0, so this is just the device clock.
        return System.currentTimeMillis() + offset;
    }
}
