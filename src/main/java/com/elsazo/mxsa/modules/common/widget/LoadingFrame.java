/*
 * Overlays loading and error states on top of content, using three loading panels (dark, normal
 * and GIF) and one error panel inflated from view_loading. Each show…Loading call makes the frame
 * VISIBLE, shows its own panel and hides the other two loading panels. hideAll, which reset also
 * calls, hides every panel and then the frame. showNetworkError clears everything first, then
 * shows the error panel and wires the image and text to a retry callback. The caller decides what
 * follows a retry, such as showing a loading panel again.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.common.StringUtils;

public class LoadingFrame extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout darkLoading;
    public FrameLayout normalLoading;
    public TextView loadingText;
    public TextView errorText;
    public FrameLayout errorLayout;
    public ImageView errorImage;

    public FrameLayout gifLoading;
    public ImageView gifImage;


    public LoadingFrame(@NonNull Context context) {
        this(context, null);
    }

    public void showGifLoading(int image) {
        if (PatchProxy.proxy(new Object[]{new Integer(image)}, this, changeQuickRedirect, false, 1403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        // The GIF resource id is boxed to Integer for ImageLoader.loadGifThen, which loads it into
        // gifImage with the application context.
        ImageLoader.loadGifThen(AppContext.context, gifImage, Integer.valueOf(image), 10, null);
        gifLoading.setVisibility(VISIBLE);
        normalLoading.setVisibility(GONE);
        // The error panel is not touched, so an error left showing stays visible. Call hideAll
        // first to clear it.
        darkLoading.setVisibility(GONE);
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideAll();
    }

    public void showDarkLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        // As in showGifLoading, the error panel keeps its current visibility.
        darkLoading.setVisibility(VISIBLE);
        normalLoading.setVisibility(GONE);
        gifLoading.setVisibility(GONE);
    }

    public void showNormalLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        normalLoading.setVisibility(VISIBLE);
        darkLoading.setVisibility(GONE);
        gifLoading.setVisibility(GONE);
    }

    public void setErrorText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1400, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // nullToEmpty turns null into an empty string, so the error text is blanked instead of
        // receiving null.
        errorText.setText(StringUtils.nullToEmpty(text));
    }

    public void setLoadingText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1399, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same null-to-empty handling as setErrorText.
        loadingText.setText(StringUtils.nullToEmpty(text));
    }

    public LoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_loading, this);

        darkLoading = findViewById(R.id.dark_loading);
        normalLoading = findViewById(R.id.normal_loading);
        loadingText = findViewById(R.id.loading_text);
        errorText = findViewById(R.id.error_text);
        errorLayout = findViewById(R.id.error_layout);
        errorImage = findViewById(R.id.error_image);
        gifLoading = findViewById(R.id.gif_loading);
        gifImage = findViewById(R.id.gif_image);

        // The frame starts GONE, so nothing covers the content until a show method runs.
        setVisibility(GONE);
    }

    public void hideAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        normalLoading.setVisibility(GONE);
        darkLoading.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        gifLoading.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showNetworkError(final RetryListener retryListener) {
        if (PatchProxy.proxy(new Object[]{retryListener}, this, changeQuickRedirect, false, 1406, new Class[]{RetryListener.class}, Void.TYPE).isSupported) {
            return;
        }
        hideAll();
        // This must come after hideAll, which sets the frame GONE. Swapping the two lines would
        // leave the error panel inside an invisible frame.
        setVisibility(VISIBLE);
        // Goes through setErrorText, so this fixed message replaces any text set earlier.
        setErrorText("网络异常，点击重新加载");
        errorImage.setImageResource(R.drawable.img_error_network);
        errorLayout.setVisibility(VISIBLE);
        // The handler is replaced on every call, so only the latest retryListener is used.
        errorImage.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{retryListener, v}, this, changeQuickRedirect, false, 1408, new Class[]{RetryListener.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The error panel hides before the callback runs, but the frame stays VISIBLE and
            // blank until the listener shows a loading panel or calls hideAll.
            errorLayout.setVisibility(GONE);
            // With a null retryListener, a tap still hides the error panel.
            if (retryListener != null) {
                retryListener.onRetry(v);
            }
        });
        // A tap on the error text retries like a tap on the image
        errorText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1407, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            errorImage.performClick();
        });
    }

    /**
     * Callback for showNetworkError. It receives the image view, including for taps forwarded from
     * the error text through performClick.
     */
    public interface RetryListener {
        void onRetry(View view);
    }
}
