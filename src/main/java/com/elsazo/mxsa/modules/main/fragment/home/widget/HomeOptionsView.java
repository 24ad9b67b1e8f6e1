/*
 * Shows a horizontal row of four option slots, each a container, icon and label found in the
 * inflated layout and kept as an OptionHolder. The constructor inflates the layout, then fixes
 * each slot's width and the gaps between them. setOptionEntries later binds items to slots by
 * index, and a tap on a bound slot goes through onOptionClicked to the registered
 * OptionClickListener. The entries and holders lists line up by index. Each PatchProxy check lets
 * an installed hot patch run in place of the method body and return early.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOptionItem;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeOptionsView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed width of each option slot: 52dp converted to pixels once, when the class loads.
     */
    public static final int optionWidth = ScreenUtils.dpToPx(52);
    // Gap between four options laid out across the screen with 25dp padding on each side
    public static final int optionMargin = (ScreenUtils.getScreenWidth() - optionWidth * 4 - ScreenUtils.dpToPx(25) * 2) / 3;
    /**
     * Copy of the last non-empty list passed to setOptionEntries; item i belongs to holders slot
     * i.
     */
    private List<HomeOptionItem> entries = new ArrayList<>();
    /**
     * Filled once by initOptions in layout order, so it always holds exactly four slots.
     */
    private List<OptionHolder> holders = new ArrayList<>();
    /**
     * May be null; onOptionClicked then drops the click.
     */
    private OptionClickListener clickListener;

    public HomeOptionsView(Context context) {
        this(context, null);
    }

    public HomeOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        // A no-op listener makes the row itself clickable, so taps in the gaps between options are
        // consumed by this view and not passed to its parent.
        setOnClickListener(HomeOptionsView::onClickIgnored);
        // Must run before initOptions, which looks up the option views that this call inflates
        // into the LinearLayout.
        inflate(context, R.layout.view_home_options, this);
        initOptions();
    }

    private void initOptions() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1717, new Class[]{}, Void.TYPE).isSupported) return;
        holders.add(new OptionHolder(findViewById(R.id.option_1), findViewById(R.id.option_image_1), findViewById(R.id.option_text_1)));
        holders.add(new OptionHolder(findViewById(R.id.option_2), findViewById(R.id.option_image_2), findViewById(R.id.option_text_2)));
        holders.add(new OptionHolder(findViewById(R.id.option_3), findViewById(R.id.option_image_3), findViewById(R.id.option_text_3)));
        holders.add(new OptionHolder(findViewById(R.id.option_4), findViewById(R.id.option_image_4), findViewById(R.id.option_text_4)));
        // Stops one short, so the fourth slot keeps its layout params from the XML and this loop
        // adds no right margin after the last option.
        for (int i = 0; i < holders.size() - 1; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(optionWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = optionMargin;
            holders.get(i).container.setLayoutParams(params);
        }
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.clickListener = listener;
    }

    public void setOptionEntries(List<HomeOptionItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1718, new Class[]{List.class}, Void.TYPE).isSupported) return;
        // An empty list is ignored and leaves the current bindings in place.
        if (!items.isEmpty()) {
            entries.clear();
            entries.addAll(items);
            // Binds item i to slot i. With more than four items the extra ones are not shown; with
            // fewer, the later slots keep whatever they showed before.
            for (int i = 0; i < holders.size(); i++) {
                if (i < entries.size()) {
                    bindOption(entries.get(i), holders.get(i));
                } else {
                    break;
                }
            }

        }
    }

    private void bindOption(HomeOptionItem item, OptionHolder holder) {
        if (PatchProxy.proxy(new Object[]{item,holder}, this, changeQuickRedirect, false, 1719, new Class[]{HomeOptionItem.class,OptionHolder.class}, Void.TYPE).isSupported) return;
        holder.container.setVisibility(View.VISIBLE);
        // An id of zero or below keeps the slot's current icon instead of clearing it, and an
        // empty text likewise keeps the current label.
        if (item.getIconResId() > 0) {
            holder.icon.setImageResource(item.getIconResId());
        }
        if (!TextUtils.isEmpty(item.getOptionText())) {
            holder.text.setText(item.getOptionText());
        }
        // The lambda captures this item, so rebinding a slot replaces its listener with one for
        // the new item.
        holder.container.setOnClickListener(v -> {
            onOptionClicked(item, v);
        });
    }

    /**
     * Groups the three views of one option slot so bindOption can update them together.
     */
    static class OptionHolder {

        View container;
        ImageView icon;
        TextView text;

        public OptionHolder(View container, ImageView icon, TextView text) {
            this.container = container;
            this.icon = icon;
            this.text = text;
        }
    }

    private void onOptionClicked(HomeOptionItem item, View v) {
        if (PatchProxy.proxy(new Object[]{item,v}, this, changeQuickRedirect, false, 1720, new Class[]{HomeOptionItem.class,View.class}, Void.TYPE).isSupported) return;
        if (clickListener != null) {
            clickListener.onItemClick(item);
        }

    }

    /**
     * Empty handler whose only job is to make the row clickable in the constructor.
     */
    private static void onClickIgnored(View v) {
    }

    /**
     * Callback for taps on bound slots; it receives the HomeOptionItem bound to the tapped slot at
     * the time of the click.
     */
    public interface OptionClickListener {
        void onItemClick(HomeOptionItem item);
    }
}
