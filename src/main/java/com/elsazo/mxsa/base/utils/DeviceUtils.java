/*
 * Supplies device identifiers and hashing helpers. getDeviceId returns a random identifier that is
 * cached in a static field and persisted through PreferenceUtils, so it stays the same across
 * launches until those preferences are cleared. The identifier is made by hashing a random UUID
 * with md5, which hex-encodes the digest through bytesToHex. getImei and getMacAddress read
 * hardware identifiers and return an empty string when they are unavailable.
 */
package com.elsazo.mxsa.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static final String KEY_DEVICE_ID = "key_device_id";
    /**
     * In-memory cache of the identifier. It is checked before preferences and is set on both the
     * load path and the create path, so later calls skip storage.
     */
    public static String deviceId;

    /**
     * Lookup order is the memory cache, then the stored preference, then a new value. An empty
     * string counts as absent at each step, so a stored "" is replaced.
     */
    public static String getDeviceId(Context context) {
        String deviceIdMd5;
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = PreferenceUtils.getInstance().getString(KEY_DEVICE_ID, null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // Dashes are removed before hashing, and the 32-character lowercase digest is upper-cased
        // for storage. If md5 throws, it returns "", and that empty value is stored.
        deviceIdMd5 = md5("" + UUID.randomUUID().toString().replace("-", ""));

        deviceId = deviceIdMd5.toUpperCase();
        PreferenceUtils.getInstance().putString(KEY_DEVICE_ID, deviceId);
        return deviceId;
    }

    @Deprecated
    public static String getImei(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        // The device id is read only when READ_PHONE_STATE is granted; when it is not granted this
        // returns "".
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return telephonyManager.getDeviceId();
        }
        return "";
    }

    @Deprecated
    public static String getMacAddress() {
        StringBuilder builder = new StringBuilder();
        try {
            // Tries eth1 first and then wlan0. If neither interface exists, or a SocketException
            // occurs before any byte is appended, the result is "".
            NetworkInterface netInterface = NetworkInterface.getByName("eth1");
            if (netInterface == null) {
                netInterface = NetworkInterface.getByName("wlan0");
            }
            if (netInterface == null) {
                return "";
            } else {
                // getHardwareAddress can return null, and then "" is returned. Each byte
                // becomes "XX:" and the trailing colon is removed.
                byte[] bs = netInterface.getHardwareAddress();
                if (bs == null) {
                    return "";
                }
                for (byte aByte : bs) {
                    builder.append(String.format("%02X:", aByte));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset and hex-encodes the digest.
     * Returns "" if hashing throws.
     */
    public static String md5(String string) {
        String resultString = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digests = messageDigest.digest(string.getBytes());
            resultString = bytesToHex(digests);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Each byte becomes exactly two lowercase hex digits. Negative bytes are shifted into 0..255
     * and values below 16 get a leading zero, so byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder resultString = new StringBuilder();
        for (byte b : bytes) {
            int value = b;
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                resultString.append("0");
            }
            resultString.append(Integer.toHexString(value));
        }
        return resultString.toString().toLowerCase();
    }

}
