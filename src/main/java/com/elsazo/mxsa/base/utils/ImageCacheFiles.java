/*
 * generateName starts from the current millis but never repeats or falls below the last value it
 * gave. Two calls in the millisecond 1000 give IMG_1000.jpg and then IMG_1001.jpg.
 */
package com.elsazo.mxsa.base.utils;

/**
 * Names for the picture files the app writes (picked, compressed and cropped avatars): unique
 * per call, JPEG.
 */
public class ImageCacheFiles {

    private static long last;

    public static synchronized String generateName() {
        long now = System.currentTimeMillis();
        last = now > last ? now : last + 1;
        return "IMG_" + last + ".jpg";
    }

    public static String getNewFileName() {
        return generateName();
    }
}
