/*
 * A tab cell that inflates an icon, title and unread badge into a FrameLayout and fills them from
 * a TabModel, which it keeps as the view's tag. A click reads that tag back and hands the model to
 * the current TabClickListener, so clicks are reported only after setupTabView. The enabled state
 * is copied to the icon and title, and TabView disables the selected cell.
 */
package com.elsazo.mxsa.modules.main.tab;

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
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.widget.GraySupportImageView;

public class TabItemView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public GraySupportImageView tabIcon;
    public TextView tabTitle;
    public TextView unreadBadge;
    @Nullable
    public TabClickListener tabClickListener;
    public int unreadCount;
    public ImageView homeSelectIcon;

    public TabItemView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The click handler calls this static accessor at click time, so a listener set after
     * construction still receives clicks.
     */
    public static TabClickListener getTabClickListener(TabItemView tabItemView) {
        return tabItemView.tabClickListener;
    }

    public int getUnread() {
        return unreadCount;
    }

    /**
     * Copies the enabled flag to the icon and title so the whole cell shares it. Disabled Android
     * views do not fire click listeners, so a tapped selected tab does nothing.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // If PatchProxy reports the call as supported, the method returns at once and skips the
        // body; the same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2712, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        tabIcon.setEnabled(enabled);
        tabTitle.setEnabled(enabled);
    }

    public void setTabClickListener(@Nullable TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setUnread(int unread) {
        if (PatchProxy.proxy(new Object[]{new Integer(unread)}, this, changeQuickRedirect, false, 2714, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any count above zero shows the badge with the plain number, so 3 shows "3". Zero or a
        // negative count hides the badge and resets its text to "0".
        if (unread > 0) {
            this.unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(String.valueOf(unread));
        } else {
            this.unreadBadge.setText("0");
            this.unreadBadge.setVisibility(View.GONE);
        }
        // The raw value is stored even when negative, so getUnread returns what was passed, not
        // what is shown.
        this.unreadCount = unread;
    }

    public void setupTabView(TabModel tabModel) {
        if (PatchProxy.proxy(new Object[]{tabModel}, this, changeQuickRedirect, false, 2713, new Class[]{TabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model is stored as the tag because both the click handler and TabView.setSelectTab
        // find the tab by reading it back.
        setTag(tabModel);
        tabTitle.setText(tabModel.getTabText());

        tabIcon.setImageResource(tabModel.getTabResId());
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors all lead here, and the layout is inflated into this view before the
     * four child lookups.
     */
    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tab_item, this);
        tabIcon = findViewById(R.id.tab_iv);
        tabTitle = findViewById(R.id.tab_tv);
        unreadBadge = findViewById(R.id.unread);
        homeSelectIcon = this.findViewById(R.id.home_select_icon);

        setOnClickListener(new DebounceClickListener() {

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2715, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Object tag = TabItemView.this.getTag();
                // Clicks before setupTabView, or with no listener set, are ignored.
                if (tag instanceof TabModel) {
                    if (getTabClickListener(TabItemView.this) != null) {
                        getTabClickListener(TabItemView.this).onTabClick((TabModel) tag);
                    }
                }
            }
        });
    }


}
