// Stand-in for the camera that zxing-lite's scan screen reads (device, not rebuilt): what the camera
// "sees" is handed over here as an image or as plain text; a running scan screen takes the frame
// through its analyzer (real zxing decoding for an image) as if the camera had caught it.
package com.king.zxing;

import android.graphics.Bitmap;

public final class ScannerDevice {

    static Bitmap image;
    static String text;
    static CameraScan running;

    private ScannerDevice() {
    }

    /** Points the camera at an image (a QR code picture, or anything else). */
    public static void showImage(Bitmap bitmap) {
        image = bitmap;
        text = null;
        deliver();
    }

    /** Points the camera at a code that reads as the given text. */
    public static void showText(String content) {
        text = content;
        image = null;
        deliver();
    }

    /** Points the camera at nothing. */
    public static void clear() {
        image = null;
        text = null;
    }

    static void deliver() {
        if (running != null) {
            running.onFrame();
        }
    }
}
