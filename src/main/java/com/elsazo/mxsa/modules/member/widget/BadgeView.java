/*
 * Image view that shows a member badge picked from the member level. It registers with
 * MemberService as a level-change listener while attached to a window and unregisters on detach.
 * Each change maps the new level to one of four badge drawables.
 */
package com.elsazo.mxsa.modules.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.member.MemberService;
import com.elsazo.service.ServiceLocator;

public class BadgeView extends androidx.appcompat.widget.AppCompatImageView
        implements MemberService.LevelChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BadgeView(Context context) {
        super(context);
        setupView(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * Every constructor ends here, so each badge scales its image down to fit and centres it,
     * whatever the source.
     */
    private void setupView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2994, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Registering only while attached keeps the service from holding a reference to a detached
     * view; it pairs with the removal in onDetachedFromWindow.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        ServiceLocator.get(MemberService.class).registerLevelChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is removed before the super call, so no level change reaches the view once
        // detach handling has begun.
        ServiceLocator.get(MemberService.class).removeLevelChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLevelChanged(int oldLevel, int newLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldLevel), new Integer(newLevel)}, this, changeQuickRedirect, false, 2997, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only newLevel picks the image: levels 1 to 4 map to icon_badge_1 to icon_badge_4, and
        // any other value, such as 0 or 5, falls back to icon_badge_1.
        switch (newLevel) {
            case 1:
                setImageResource(R.drawable.icon_badge_1);
                break;
            case 2:
                setImageResource(R.drawable.icon_badge_2);
                break;
            case 3:
                setImageResource(R.drawable.icon_badge_3);
                break;
            case 4:
                setImageResource(R.drawable.icon_badge_4);
                break;
            default:
                setImageResource(R.drawable.icon_badge_1);
                break;
        }
    }
}
