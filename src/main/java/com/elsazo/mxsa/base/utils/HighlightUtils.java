/*
 * Builds a SpannableString in which each keyword's occurrences are made bold and tinted with the
 * given color. Keywords are handled one after another, so spans from different keywords may
 * overlap, and a keyword that is not found adds nothing.
 */
package com.elsazo.mxsa.base.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class HighlightUtils {

    /**
     * 高亮关键字
     * @param source  需要高亮显示的字符串
     * @param color 关键字染色的颜色
     * @param keywords 需要高亮的关键字（可以不是源字符串的子串)
     */
    public static SpannableString highlightKeywords(String source, int color, String... keywords) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }

        SpannableString ss = new SpannableString(source);
        for (String keyword : keywords) {
            int index = source.indexOf(keyword, 0);
            // Matches of one keyword never overlap: for source "aaaa" and keyword "aa", spans
            // cover 0–2 and 2–4, and index 1 is skipped.
            while (index >= 0) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The search resumes at the end of the current match.
                index = source.indexOf(keyword, index + Math.max(keyword.length(), 1));
            }
        }
        return ss;
    }
}
