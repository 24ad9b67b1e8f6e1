/*
 * Text view that turns segments wrapped in ** into colored clickable links. setLinkText strips the
 * markers, maps the i-th marked segment to the i-th entry of redUrls, and passes that entry, not
 * the shown text, to ClickLinkListener on tap.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;

public class LinkTextView extends androidx.appcompat.widget.AppCompatTextView {

    public int urlTextColor = ColorUtils.getColor2(R.color.red_e60012);
    public ClickLinkListener clickLinkListener;

    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkText(String text, String... redUrls) {
        // Odd-indexed parts are the marked segments: "Read **terms** and **privacy**" splits into
        // "Read ", "terms", " and ", "privacy".
        String[] textParts1 = text.split("\\*\\*");
        String pureText = text.replace("**", "");
        SpannableString spannableString = new SpannableString(pureText);
        int start = 0;
        for (int i = 0; i < redUrls.length; i++) {
            int sharpStart = i * 2;
            int end = sharpStart + 1;
            String urlText = redUrls[i];
            // Entries of redUrls without a matching marked segment are skipped.
            if (end < textParts1.length) {
                // The link starts after the previous link and the plain part between them, so a
                // word that also occurs in the plain text maps to its own marked occurrence.
                int urlStart = start + textParts1[sharpStart].length();
                // In the example the first link covers 5 to 10 and the second 15 to 22 of "Read
                // terms and privacy".
                int urlEnd = urlStart + textParts1[end].length();
                spannableString.setSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (clickLinkListener != null) {
                            clickLinkListener.onLinkClick(widget, urlText);
                        }
                    }
                }, urlStart, urlEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The color is read at call time, so setUrlTextColor affects only later calls to
                // setLinkText.
                spannableString.setSpan(new ForegroundColorSpan(urlTextColor), urlStart, urlEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = urlEnd;
            }
        }


        setText(spannableString);
        // LinkMovementMethod is what routes taps to the clickable spans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickLinkListener(ClickLinkListener clickLinkListener) {
        this.clickLinkListener = clickLinkListener;
    }

    public void setUrlTextColor(int urlTextColor) {
        this.urlTextColor = urlTextColor;
    }

    public interface ClickLinkListener {
        void onLinkClick(View view, String link);
    }
}
