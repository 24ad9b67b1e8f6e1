/*
 * A frame layout that inflates a title bar with back, title and customer-service controls, and
 * fits its title area to the status bar. Callers configure it after construction. setTitle sets
 * the text, setBack forwards back taps to a listener, and setOrderId makes the customer-service
 * button route to the service URL for that order. getSticker exposes the title area, and
 * StickerScrollListener uses it to show the bar while it moves and fades this whole view.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;

public class OrderDetailStickerView extends FrameLayout {

    public View stickerTitleView;
    public ImageView backButton;
    public TextView titleView;
    public ImageView customerServiceButton;

    public OrderDetailStickerView(Context context) {
        this(context, null);
    }

    public OrderDetailStickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailStickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_detail_sticker, this);
        stickerTitleView = findViewById(R.id.sticker_title);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        customerServiceButton = findViewById(R.id.customer_service);
        StatusBarUtils.fitStatusBar(stickerTitleView, 0);
    }

    public View getSticker() {
        return stickerTitleView;
    }

    public void setOrderId(String orderId) {
        // Until this is called the button has no click listener, and a later call replaces it. The
        // URL is built on each tap from the captured orderId.
        customerServiceButton.setOnClickListener(v -> Router.route(ApiConfig.getCustomerServiceUrl(orderId)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBack(OnBackClickListener listener) {
        // A null listener is accepted here but throws when the button is tapped.
        backButton.setOnClickListener(v -> listener.onBackClick());
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
