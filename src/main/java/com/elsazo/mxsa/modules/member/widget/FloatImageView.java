/*
 * Round floating image that links to a URL and can slide partly off screen to the right and back.
 * showImage loads the picture and stores the link. setTranslateAnimation picks the direction:
 * slideIn after a 500 ms delay, or slideOut at once. The shown flag, set when each animation
 * starts, lets repeated calls in the same direction do nothing. A tap runs the custom listener
 * when one is enabled, and otherwise routes to the stored link.
 */
package com.elsazo.mxsa.modules.member.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.Objects;

public class FloatImageView extends androidx.appcompat.widget.AppCompatImageView implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public enum TypeEnum {
        LEFT, RIGHT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts true because the view begins untranslated; the slide animations update it when they
     * start, not when they end.
     */
    public boolean shown = true;

    /**
     * Route target for taps; it is replaced only when showImage gets a non-empty image url.
     */
    public String jumpUrl = "";

    /**
     * True from the start to the end of either slide animation; it is written here and not read by
     * any shown method.
     */
    public boolean animating = false;

    /**
     * Both this flag and a non-null listener are needed before onClick takes the custom path
     * instead of routing.
     */
    public boolean customClick = false;

    public interface CustomClickListener {
        void onCustomClick(View view);
    }

    public CustomClickListener customClickListener;

    public FloatImageView(Context context) {
        super(context, null);
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty or null url hides the view and leaves the old jumpUrl and click listener in place;
     * a real url shows the view, registers this as its click handler, and loads the image clipped
     * to an oval.
     */
    public void showImage(String url, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{url, jumpUrl}, this, changeQuickRedirect, false, 3001, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            setVisibility(View.VISIBLE);
            setOnClickListener(this);
            this.jumpUrl = jumpUrl;
            ImageLoader.loadImage(new ImageLoadConfig(this, url).toBuilder().withOval(true).build());
        } else {
            setVisibility(View.GONE);
        }
    }

    public void slideIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves from 125 pixels right of the layout position back to 0 over 500 ms; the
        // anticipate-overshoot interpolator pulls back slightly first and then passes 0 before
        // settling.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 125.0F, 0.0F);
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3007, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animator);
                // Setting shown at animation start means a RIGHT request arriving mid-slide sees
                // the view as shown and can start slideOut at once.
                shown = true;
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3006, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                animating = false;
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.start();
    }

    public void slideOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reverse of slideIn: from 0 to 125 pixels right in 300 ms with the animator's default
        // interpolator, so the view stays partly visible at the edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0.0F, 125.0F);
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3005, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animator);
                shown = false;
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3004, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                animating = false;
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3002, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If customClick is set but no listener exists, the tap falls through to the jumpUrl
        // route; an empty jumpUrl makes the tap do nothing.
        if (customClick && !Objects.isNull(customClickListener)) {
            customClickListener.onCustomClick(v);
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            Router.route(jumpUrl);
        }
    }

    public void setCustomClick(boolean custom) {
        this.customClick = custom;
    }

    public void setOnCustomClick(CustomClickListener listener) {
        this.customClickListener = listener;
    }

    /**
     * LEFT slides in only when hidden, after a 500 ms delay; RIGHT slides out only when shown,
     * with no delay. Because shown changes only when slideIn's animation starts, each LEFT call
     * made during that delay posts its own slide-in.
     */
    public void setTranslateAnimation(final TypeEnum typeEnum) {
        if (PatchProxy.proxy(new Object[]{typeEnum}, this, changeQuickRedirect, false, 2998, new Class[]{TypeEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        if (typeEnum == TypeEnum.LEFT) {
            if (shown) {
                return;
            }
            // SafeRunnable's execute may throw, so the posted task is written against execute
            // rather than run.
            ThreadPoolManager.getInstance().postDelayed(new SafeRunnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void execute() throws Exception {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3003, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    slideIn();
                }
            }, 500);
        } else if (typeEnum == TypeEnum.RIGHT) {
            if (!shown) {
                return;
            }
            slideOut();
        }
    }
}
