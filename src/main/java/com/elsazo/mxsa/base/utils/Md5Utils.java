/*
 * Computes a file's MD5 digest as a lowercase hex string by reading it in 1024-byte chunks. The
 * path overload returns an empty string for an empty path or a missing file, while the File
 * overload returns null for a non-regular file or a read failure, so callers can receive either.
 */
package com.elsazo.mxsa.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 获取文件的Md5工具模块
 */
public class Md5Utils {

    /**
     * 获取文件的MD5值
     */
    public static String getFileMd5(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        File file = new File(filePath);
        if (file.exists()) {
            return getFileMd5(file);
        } else {
            return "";
        }
    }


    /**
     * 获取文件的md5值
     */
    public static String getFileMd5(File file) {
        // Directories and other non-regular files give null rather than an empty string.
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // MD5 gives 16 bytes, so success yields a 32-character string.
        return Md5Utils.toHexString(digest.digest());
    }

    /**
     * 转成16进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                // The mask turns a signed byte into 0..255; for example -1 becomes ff and 10
                // becomes a, which is then padded to 0a.
                String temp = Integer.toHexString(b[i] & 0xFF);
                if (temp.length() < 2) {
                    sb.append(0);
                }
                sb.append(temp);
            }
            return sb.toString();
        } else {
            // A null or empty array gives null rather than an empty string.
            return null;
        }
    }

}
