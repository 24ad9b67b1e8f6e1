/*
 * Produces identifiers for the device. getDeviceId returns a random 32-character uppercase hex ID
 * that is generated once and then reused. The ID is kept both in the static deviceId field and in
 * PreferenceUtils under DEVICE_ID_KEY. It is made by hashing a random UUID through md5, which
 * digests the string and hands the bytes to bytesToHex. The other methods read the telephony
 * device ID when READ_PHONE_STATE is granted, and the hardware address of the eth1 or wlan0
 * interface.
 */
package com.elsazo.mxbase.utils;

import com.elsazo.mxsa.base.utils.PreferenceUtils;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtils {

    /**
     * In-memory copy shared by all callers; once non-empty, getDeviceId returns it without
     * touching preferences.
     */
    public static String deviceId;

    public static final String DEVICE_ID_KEY = "key_device_id";

    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return String
     */
    public static String getDeviceId(Context context) {
        String result = deviceId;
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Second tier: a value stored by an earlier run is reused, so the ID stays the same across
        // process restarts.
        deviceId = PreferenceUtils.getInstance().getString(DEVICE_ID_KEY, null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // A fresh UUID with its dashes stripped is 32 hex chars; md5 turns it into 32 lowercase
        // hex chars, which are uppercased before being cached and persisted.
        String s = "" + UUID.randomUUID().toString().replace("-", "");
        deviceId = md5(s).toUpperCase();
        PreferenceUtils.getInstance().putString(DEVICE_ID_KEY, deviceId);

        return deviceId;
    }

    /**
     * 获取设备唯一Id，不建议使用
     */
    @Deprecated
    public static String getDeviceIdFromPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        // The double negation means the telephony ID is read only when the permission is granted;
        // otherwise an empty string is returned.
        if (!(androidx.core.content.ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
            deviceId = tm.getDeviceId();
        } else {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取网卡（eth1 或 wlan0）的MAC地址
     *
     * @return MAC地址，获取失败返回空字符串
     */
    @Deprecated
    public static String getMacAddress() {
        String macSerial = "";
        StringBuilder macString = new StringBuilder();
        try {

            // eth1 is tried before wlan0; if neither interface exists or neither has a hardware
            // address, the empty string is returned.
            NetworkInterface interfaces = NetworkInterface.getByName("eth1");
            if (interfaces == null) {
                interfaces = NetworkInterface.getByName("wlan0");
            }
            if (interfaces == null) {
                return macSerial;
            }
            byte[] macBytes = interfaces.getHardwareAddress();
            if (macBytes == null) {
                return macSerial;
            }
            int len = macBytes.length;
            for (int i = 0; i < len; i++) {
                byte mac = macBytes[i];
                // For a Byte argument %X prints the unsigned value, so -1 becomes "FF"; bytes
                // {0x0A, 0x1B} yield "0A:1B:" before the trailing colon is removed.
                macString.append(String.format("%02X:", mac));
            }
            if (macString.length() > 0) {
                macString.deleteCharAt(macString.length() - 1);
            }
            macSerial = macString.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        int digital;
        //将字节数组中每个字节拆解成2位16进制整数
        for (byte aByte : bytes) {
            // Adding 256 maps a signed byte to 0..255, e.g. -1 becomes 255 ("ff"); values under 16
            // get a leading zero so each byte yields exactly two hex digits, e.g. 10 gives "0a".
            digital = aByte;
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toLowerCase();
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; a failure is printed and an empty string
            // is returned instead of a hash.
            hash = messageDigest.digest(string.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return bytesToHex(hash);
    }
}
