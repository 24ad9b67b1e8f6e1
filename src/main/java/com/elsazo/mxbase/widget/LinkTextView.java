/*
 * Shows text whose **-wrapped segments become colored, underline-free links, with the n-th segment
 * tied to the n-th URL. setLinkText strips the markers, works out each segment's offsets in the
 * stripped text and attaches a click span and a color span there. The listener is read at click
 * time, so it can be set before or after the text.
 */
package com.elsazo.mxbase.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.elsazo.mxbase.R;
import com.elsazo.mxbase.utils.ColorUtils;

public class LinkTextView extends AppCompatTextView {

    public OnLinkClickListener clickLinkListener;

    /**
     * Read only when setLinkText builds its spans, so setUrlTextColor must come before that call
     * to change the links.
     */
    public int urlTextColor = ColorUtils.getColor2(R.color.red_FF0F4B);

    public LinkTextView(Context context) {
        this(context, null);
    }

    public LinkTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setClickLinkListener(OnLinkClickListener clickLinkListener) {
        this.clickLinkListener = clickLinkListener;
    }

    public void setUrlTextColor(int urlTextColor) {
        this.urlTextColor = urlTextColor;
    }

    /**
     * 用 ** 包裹的文字依次对应 urls 中的链接
     */
    public void setLinkText(String desc, final String... urls) {

        // Even split indexes are plain text and odd ones are marked text: for "Read **terms** and
        // **privacy**" the parts are "Read ", "terms", " and ", "privacy", since split drops the
        // trailing empty string.
        String[] splitContent = desc.split("\\*\\*");
        desc = desc.replace("**", "");

        SpannableString spannableString = new SpannableString(desc);

        int preIndex = 0;
        for (int i = 0; i < urls.length; i++) {
            int index = i * 2 + 1;
            final String url = urls[i];

            // URLs beyond the marked segments are skipped, and marked segments beyond the URLs
            // stay plain text.
            if (index < splitContent.length) {
                // The link starts after the previous link and the plain segment between them, so
                // repeated link text maps to its own marked occurrence. An empty segment gives a
                // zero-length span.
                int from = preIndex + splitContent[index - 1].length();
                // For the example above, link one spans 5 to 10 and link two spans 15 to 22 of
                // "Read terms and privacy".
                preIndex = from + splitContent[index].length();
                //设置点击事件监听
                spannableString.setSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (clickLinkListener != null) {
                            clickLinkListener.onLinkClick(view, url);
                        }
                    }
                }, from, preIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //设置颜色
                spannableString.setSpan(new ForegroundColorSpan(urlTextColor), from, preIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannableString);
        //让文本框展示出点击的效果
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnLinkClickListener {
        void onLinkClick(View view, String url);
    }

}
