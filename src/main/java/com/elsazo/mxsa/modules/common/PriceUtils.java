/*
 * Formats prices for TextViews. Most methods take an amount in cents and divide it by 100, fill a
 * format string from string resources, and strip trailing fractional zeros through
 * removeTrailingZeros. They then set plain text, or a SpannableString whose AbsoluteSizeSpan
 * enlarges part of the text by a dp amount over the view's current text size. setPrice delegates
 * to setPriceWithStrike, and setPriceWithPrefix prepends a label after styling. setDiscountPrice
 * is the exception: it does not divide its value and builds a '折' suffix. Each method first lets
 * the patch proxy take over, and a null TextView is ignored.
 */
package com.elsazo.mxsa.modules.common;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ExceptionUtils;

/**
 * 价格处理
 */
public class PriceUtils {
    /**
     * Patch redirect handed to PatchProxy.proxy at the top of each method; when the proxy reports
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 去除末尾0
     */
    public static String removeTrailingZeros(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, PriceUtils.changeQuickRedirect, true, 1257, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            int i;
            // Scans backward from the last character and stops at the decimal point or at index 0;
            // the first non-zero digit found moves i one past itself so that digit is kept.
            // Example: "12.50" stops at '5' with i set to 4 and yields "12.5"; "12.00" runs down
            // to the '.' at index 2 and yields "12", dropping the point too.
            for (i = input.length() - 1; i > 0 && input.charAt(i) != '.'; i--) {
                if (input.charAt(i) != '0') {
                    i++;
                    break;
                }
            }
            return input.substring(0, i);
        } catch (Throwable throwable) {
            ExceptionUtils.reportException(throwable);
            throwable.printStackTrace();
            return input;
        }
    }

    /**
     * 默认处理
     */
    public static void setPrice(TextView text, double price) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price)}, null, changeQuickRedirect, true, 1259, new Class[]{TextView.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with strike false, so the paint flags are left untouched.
        setPriceWithStrike(text, price, false);
    }

    /**
     * 价格处理, 单位：分
     * size 整数部分增大的字号，单位dp
     */
    public static void setPriceSmallCents(TextView text, double price, int size) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price), new Integer(size)}, null, changeQuickRedirect, true, 1261, new Class[]{TextView.class, Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        // The amount is in cents: 1250 passes 12.5 to the goods_price format before trailing zeros
        // are stripped.
        String priceString = removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), price / 100.0));

        SpannableString ss1 = new SpannableString(priceString);
        if (size > 0) {
            int index;
            // End of the enlarged range: the decimal point if one appears after index 0, otherwise
            // the end of the string, so a whole amount is enlarged from index 1 to the end.
            if (priceString.indexOf(".") > 0) {
                index = priceString.indexOf(".");
            } else {
                index = priceString.length();
            }
            // False only for an empty string; the span starts at index 1, so the first character
            // keeps the view's own size, and a point at index 1 gives an empty span.
            if (index >= 1) {
                // The new size is the current text size in px plus size converted from dp;
                // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge unstyled.
                ss1.setSpan(new AbsoluteSizeSpan((int) text.getTextSize() + ScreenUtils.dpToPx(size)), 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text.setText(ss1);
    }

    /**
     * 处理数量的价格样式 , 单位：分
     * size 整数部分增大的字号，单位dp
     */
    public static void setNumPriceSmallCents(TextView text, double price, int size) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price), new Integer(size)}, null, changeQuickRedirect, true, 1264, new Class[]{TextView.class, Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        String priceString = removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price_num), price / 100.0));

        SpannableString ss1 = new SpannableString(priceString);
        if (size > 0) {
            int index;
            if (priceString.indexOf(".") > 0) {
                index = priceString.indexOf(".");
            } else {
                index = priceString.length();
            }
            if (index >= 1) {
                // Unlike setPriceSmallCents, the span starts at 0, so the first character is
                // enlarged as well.
                ss1.setSpan(new AbsoluteSizeSpan((int) text.getTextSize() + ScreenUtils.dpToPx(size)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text.setText(ss1);
    }


    /**
     * 处理折扣价格
     * size 除【折】字外文字增大的字号，单位dp
     */
    public static void setDiscountPrice(TextView text, double price, int size) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price), new Integer(size)}, null, changeQuickRedirect, true, 1266, new Class[]{TextView.class, Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        String priceString;
        // Whole values skip the resource format: 8.0 becomes "8折"; the price here is not divided
        // by 100.
        if (price % 1 == 0) {
            priceString = String.format("%s折", (int) price);
        } else {
            // Non-whole values use the goods_percent_price format, and then every '0' character is
            // removed wherever it appears.
            priceString = String.format(StringUtils.getStringFromResource(R.string.goods_percent_price), price).replace("0", "");
        }

        SpannableString ss1 = new SpannableString(priceString);
        // Enlarges every character except the last, the trailing '折'; unlike the cents methods,
        // this one has no size > 0 check.
        ss1.setSpan(new AbsoluteSizeSpan((int) text.getTextSize() + ScreenUtils.dpToPx(size)), 0, priceString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(ss1);

    }

    /**
     * 处理划线价格
     */
    public static void setCutoffPrice(TextView text, double price) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price)}, null, changeQuickRedirect, true, 1258, new Class[]{TextView.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        // Converts cents to units with the goods_price_cutoff format and sets plain text with no
        // spans.
        text.setText(removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price_cutoff), price / 100.0)));
    }

    /**
     * 处理数量的价格样式
     */
    public static void setNumPrice(TextView text, double price) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price)}, null, changeQuickRedirect, true, 1263, new Class[]{TextView.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        // Same conversion as setNumPriceSmallCents, without any size span.
        text.setText(removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price_num), price / 100.0)));
    }

    /**
     * 通用数字、价格格式化
     */
    public static void setPriceWithStrike(TextView text, double price, boolean strike) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price), new Byte(strike ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1260, new Class[]{TextView.class, Double.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        String priceString = removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), price / 100.0));

        if (strike) {
            // setFlags replaces all paint flags with only anti-alias and strike-through; passing
            // false does not clear a strike set by an earlier call on the same view.
            text.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        text.setText(priceString);
    }

    /**
     * 通用数字、价格格式化
     */
    public static void setPriceWithPrefix(TextView text, double price, int size, String prefix) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price), new Integer(size), prefix}, null, changeQuickRedirect, true, 1262, new Class[]{TextView.class, Double.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        String priceString = removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), price / 100.0));

        SpannableString ss1 = new SpannableString(priceString);
        if (size > 0) {
            int index;
            if (priceString.indexOf(".") > 0) {
                index = priceString.indexOf(".");
            } else {
                index = priceString.length();
            }
            if (index >= 1) {
                ss1.setSpan(new AbsoluteSizeSpan((int) text.getTextSize() + ScreenUtils.dpToPx(size)), 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // String.valueOf turns a null prefix into the text "null"; the prefix is prepended after
        // styling, so the span offsets stay relative to the price and the prefix keeps normal
        // size.
        text.setText(TextUtils.concat(String.valueOf(prefix), ss1));

    }

    /**
     * 价格格式化，首字符之后的文字增大字号
     */
    public static void setPriceTailSpan(TextView text, double price, int size) {
        if (PatchProxy.proxy(new Object[]{text, new Double(price), new Integer(size)}, null, changeQuickRedirect, true, 1265, new Class[]{TextView.class, Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (text == null) {
            return;
        }

        String priceString = removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), price / 100.0));

        SpannableString ss1 = new SpannableString(priceString);
        // Enlarges from index 1 to the end with no size check, covering the digits, the point and
        // the decimals alike.
        ss1.setSpan(new AbsoluteSizeSpan((int) text.getTextSize() + ScreenUtils.dpToPx(size)), 1, priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(ss1);
    }
}
