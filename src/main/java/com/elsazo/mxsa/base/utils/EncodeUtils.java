/*
 * Null passes through as null. Form encoding turns a space into + and other characters outside the
 * safe set into %XX of their UTF-8 bytes, so "a b" gives a+b.
 */
package com.elsazo.mxsa.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes text (UTF-8) so names with any characters travel safely in requests.
 */
public class EncodeUtils {
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
