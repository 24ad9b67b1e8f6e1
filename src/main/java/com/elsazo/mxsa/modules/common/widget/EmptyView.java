/*
 * Shows an empty-state placeholder made of an image, a caption, an optional action button and a
 * linked protocol notice, inflated from the layout that getLayoutId returns. The view starts GONE,
 * each show method makes it VISIBLE and fills the image and caption, and hide sets it GONE again.
 * Click wiring is set up separately: setEmptyClickListener routes taps on the image or caption to
 * one listener, and setActionButton gives the button its own text and handler. The size and margin
 * setters take dp values and need those child views to sit in a LinearLayout.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.LinkTextView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.network.ApiConfig;

public class EmptyView extends FrameLayout {
    /**
     * Robust hot-patch hook: in each method that checks it, a patch that reports isSupported
     * replaces the method's body, which then returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView actionButton;
    public LinkTextView privacyProtocolText;
    /**
     * The image's click handler reads this field at tap time, so setting it to null later silences
     * taps even though the handler stays attached.
     */
    public EmptyClickListener emptyClickListener;

    public interface EmptyClickListener {
        void onEmptyClick(View view);
    }

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public void showImageOnly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8 and 0 are View.GONE and View.VISIBLE. The frame's own visibility and the caption are
        // left untouched, so this changes nothing on screen while the frame itself is GONE.
        privacyProtocolText.setVisibility(8);
        emptyImage.setVisibility(0);
    }

    public void showCouponEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like the other preset show methods, this only sets the image and caption. The caption's
        // visibility, the protocol notice and the action button keep whatever state earlier calls
        // left, so a caption hidden by showLocationDenied stays hidden.
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_coupon);
        emptyText.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.empty_coupon));
    }

    public void showMessageEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_message);
        emptyText.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.empty_message));
    }

    public void showNearShopEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_near_shop);
        emptyText.setText("附近暂无可售门店");
    }

    public void showNoAddressEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_address);
        emptyText.setText("还未添加过地址");
    }

    public void showDeliveryRangeEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_near_shop);
        emptyText.setText("10公里范围内暂无可外送门店");
    }

    public void showNotLoggedIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_order);
        emptyText.setText("您还未登录");
    }

    public void showOrderEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_order);
        emptyText.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.empty_order));
    }

    public void showLocationDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        // The caption is hidden and the protocol notice is shown in its place. showImageOnly is
        // the call that hides the notice again.
        emptyText.setVisibility(8);
        privacyProtocolText.setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_no_location);
        privacyProtocolText.setLinkText("未同意**《示例饮品隐私政策》**及**《示例饮品APP用户服务协议》**，无法为您匹配附近门店", ApiConfig.rewriteH5ForTest("https://web.example/policy.html"), ApiConfig.rewriteH5ForTest("https://web.example/agreement.html"));
        // Tapped links open in the in-app web page
        privacyProtocolText.setClickLinkListener((view, link) -> {
            if (PatchProxy.proxy(new Object[]{view, link}, null, changeQuickRedirect, true, 1396, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Links are made absolute by ApiConfig.toAbsoluteUrl and opened through the /app/web
            // route. Navigation starts from the activity on top of ActivityStack, not from this
            // view's context.
            ARouter.getInstance().build("/app/web").withString("url", ApiConfig.toAbsoluteUrl(link)).navigation(ActivityStack.instance.getTopActivity());
        });
    }

    public void showProductEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_message);
        emptyText.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.empty_product));
    }

    public void showSearchEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_message);
        emptyText.setText(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.empty_search));
    }

    /**
     * Unlike showImageAndText, the text goes to the TextView unchanged, without the null-to-empty
     * step.
     */
    public void showEmpty(int imageRes, String text) {
        setVisibility(0);
        emptyImage.setImageResource(imageRes);
        emptyText.setText(text);
    }

    public void showNewProductComing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_search_goods_empty);
        emptyText.setText("更多新品正在研发中，敬请期待");
    }

    public void setEmptyClickListener(EmptyClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 1374, new Class[]{EmptyClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is stored before the handlers are wired, so the image handler, which reads it
        // on each tap, sees the new value.
        this.emptyClickListener = clickListener;
        // With null, no handlers are set. Handlers from an earlier non-null call stay attached but
        // do nothing, because the field they check is now null.
        if (clickListener != null) {
            this.emptyImage.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1398, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (this.emptyClickListener != null) {
                    this.emptyClickListener.onEmptyClick(v);
                }
            });
            // A tap on the text is handled like a tap on the image
            this.emptyText.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1397, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // performClick also plays the image view's click sound and sends its accessibility
                // event, so a caption tap behaves exactly like an image tap.
                this.emptyImage.performClick();
            });
        }
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showLocationText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_no_location);
        emptyText.setText(text);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId can be overridden and runs here during construction, before any subclass
        // fields are set, so an override must return a constant, as HalfEmptyView does. The
        // inflated layout must hold the four ids looked up below, since the show and setter
        // methods use those views without null checks.
        inflate(context, getLayoutId(), this);
        emptyImage = findViewById(R.id.empty_image);
        emptyText = findViewById(R.id.empty_text);
        actionButton = findViewById(R.id.action);
        privacyProtocolText = findViewById(R.id.privacy_protocol);
        // The view starts hidden, and nothing is drawn until a show method runs.
        setVisibility(8);
    }

    public void setActionButton(String text, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 1375, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text returns early, so the button's text, listener and visibility stay as
        // they were.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(0);
    }

    public void setTextMargins(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 1393, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast needs the caption's parent in the layout to be a LinearLayout. Values are in
        // dp: setTextMargins(0, 16, 0, 0) puts dpToPx(16) pixels above the caption.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
        lp.setMargins(ScreenUtils.dpToPx(left), ScreenUtils.dpToPx(top), ScreenUtils.dpToPx(right), ScreenUtils.dpToPx(bottom));
        emptyText.setLayoutParams(lp);
    }

    public void hideActionButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionButton.setVisibility(8);
    }

    public void showImageAndText(int imageResId, String text) {
        if (PatchProxy.proxy(new Object[]{new Integer(imageResId), text}, this, changeQuickRedirect, false, 1377, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(imageResId);
        // A null text becomes an empty caption through nullToEmpty instead of reaching setText.
        emptyText.setText(StringUtils.nullToEmpty(text));
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(8);
    }

    public void showNearShopText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1386, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(0);
        emptyImage.setImageResource(R.drawable.img_empty_near_shop);
        emptyText.setText(text);
    }

    public void setImageSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1392, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width and height are in dp: setImageSize(100, 80) sets the image to dpToPx(100) by
        // dpToPx(80) pixels. As with the margin setters, the image's parent must be a LinearLayout
        // or the cast throws.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyImage.getLayoutParams();
        lp.width = ScreenUtils.dpToPx(width);
        lp.height = ScreenUtils.dpToPx(height);
        emptyImage.setLayoutParams(lp);
    }

    public void setActionMargins(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 1394, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same dp conversion and LinearLayout requirement as setTextMargins, applied to
        // the action button.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        lp.setMargins(ScreenUtils.dpToPx(left), ScreenUtils.dpToPx(top), ScreenUtils.dpToPx(right), ScreenUtils.dpToPx(bottom));
        actionButton.setLayoutParams(lp);
    }

    /**
     * Subclasses swap the inflated layout here. It is read once, from the constructor.
     */
    public int getLayoutId() {
        return R.layout.view_empty;
    }
}
