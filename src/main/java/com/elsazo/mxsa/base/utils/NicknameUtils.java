/*
 * Counts code points, not chars, so an emoji counts as one and is never split in half. A name of
 * 11 code points keeps its first 10 and gains "...".
 */
package com.elsazo.mxsa.base.utils;

/**
 * Nicknames as lists show them: at most MAX_LENGTH characters, a longer one cut with an ellipsis.
 */
public class NicknameUtils {

    public static final int MAX_LENGTH = 10;

    public static String format(String nickname) {
        if (nickname == null) {
            return "";
        }
        if (nickname.codePointCount(0, nickname.length()) <= MAX_LENGTH) {
            return nickname;
        }
        return nickname.substring(0, nickname.offsetByCodePoints(0, MAX_LENGTH)) + "...";
    }
}
