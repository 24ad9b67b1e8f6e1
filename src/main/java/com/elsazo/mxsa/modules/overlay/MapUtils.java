/*
 * Static helpers for map code: drain a stream into a byte array, convert between AMap's LatLng
 * (map side) and LatLonPoint (services side), and scale a bitmap by a factor.
 */
package com.elsazo.mxsa.modules.overlay;

import android.graphics.Bitmap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Public and mutable. readAllBytes reads it at call time, both for the buffer length and for
     * each read length.
     */
    public static int bufferSize = 2048;

    /**
     * InputStream转byte[]
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int num = 0;
        // read returns -1 at end of stream. Each pass copies only the num bytes actually read,
        // which can be fewer than bufferSize. The stream is left open.
        while ((num = inputStream.read(buffer, 0, bufferSize)) != -1) {
            bos.write(buffer, 0, num);
        }
        return bos.toByteArray();
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list) {
        ArrayList<LatLng> result = new ArrayList<>();
        for (LatLonPoint point : list) {
            result.add(toLatLng(point));
        }
        return result;
    }

    /**
     * 图片缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sizes are truncated to int, e.g. 101 × 0.5 gives 50. A scale that yields 0 makes
        // createScaledBitmap throw IllegalArgumentException, and filter true smooths the result.
        return Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
    }


}
