/*
 * Renders the user card at the top of the home list: avatar, nickname, level badge, growth
 * progress, points, coupons and a rights tip. isForViewType and isForPosition claim data item type
 * 1 in data group 1. onBindViewHolder wraps the item view in a fresh UserViewHolder to fill the
 * text and styling, then wires each tap target to a dispatchEvent code and click tracking. The
 * delegate keeps the last bound item so the avatar reloads only when its image changes. It also
 * shows a one-time rights bubble, guarded by a stored preference flag, that closes on tap or after
 * a delay.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.ShadowBackgroundDrawable;
import com.elsazo.mxsa.base.widget.bubble.BubblePopup;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeUserItem;
import com.elsazo.mxsa.modules.member.widget.ProgressView;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

public class HomeUserDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across binds of this delegate instance. The next item's avatar image is compared
     * against it, so an unchanged avatar is not loaded again.
     */
    public HomeUserItem lastUserItem;

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {

        // As in the other methods here, a supported patch proxy result replaces the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2381, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Type 1 is claimed whatever the group; isForPosition adds the group test.
        return itemInfo.getDataItemType() == 1;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2380, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Group 1 is tested alone here; the item type is checked in isForViewType.
        return itemInfo.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo itemInfo, int position) {

        if (PatchProxy.proxy(new Object[]{viewHolder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 2382, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the item is a HomeUserItem; another class would throw
        // ClassCastException.
        final HomeUserItem item = (HomeUserItem) itemInfo;
        // bind fills the text and styling first. Avatar loading stays in this method because it
        // depends on lastUserItem, which the holder cannot see.
        final UserViewHolder viewHolder1 = new UserViewHolder(viewHolder.itemView);
        viewHolder1.bind(item);

        // Listeners are replaced on every bind, so each one captures the current item and
        // position. The rights row sends event 14 without tracking. The avatar and nickname both
        // send 4, and the progress bar and level badge both send 20, each with its own tracking
        // label.
        viewHolder.itemView.findViewById(R.id.ll_rights_view).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), v}, this, changeQuickRedirect, false, 2389, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(14, itemInfo, position, null);
        });
        viewHolder.itemView.findViewById(R.id.header_avatar_layout).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), viewHolder, v}, this, changeQuickRedirect, false, 2388, new Class[]{ItemInfo.class, Integer.TYPE, BaseViewHolder.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(4, itemInfo, position, null);
            EventTracker.trackEvent(viewHolder.getContext(), new ClickEventBuilder("index_click").setContent("头像").putExtra("current_page_title", "首页").putExtra("element_area", "头像"));
        });
        viewHolder.itemView.findViewById(R.id.user_name).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), viewHolder, v}, this, changeQuickRedirect, false, 2387, new Class[]{ItemInfo.class, Integer.TYPE, BaseViewHolder.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(4, itemInfo, position, null);
            EventTracker.trackEvent(viewHolder.getContext(), new ClickEventBuilder("index_click").setContent("昵称").putExtra("current_page_title", "首页").putExtra("element_area", "昵称"));
        });
        viewHolder.itemView.findViewById(R.id.progress_bar_view).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), viewHolder, v}, this, changeQuickRedirect, false, 2386, new Class[]{ItemInfo.class, Integer.TYPE, BaseViewHolder.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(20, itemInfo, position, null);
            EventTracker.trackEvent(viewHolder.getContext(), new ClickEventBuilder("index_click").setContent("进度条").putExtra("current_page_title", "首页").putExtra("element_area", "进度条"));
        });
        viewHolder.itemView.findViewById(R.id.level_name).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), viewHolder, v}, this, changeQuickRedirect, false, 2385, new Class[]{ItemInfo.class, Integer.TYPE, BaseViewHolder.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(20, itemInfo, position, null);
            EventTracker.trackEvent(viewHolder.getContext(), new ClickEventBuilder("index_click").setContent("等级").putExtra("current_page_title", "首页").putExtra("element_area", "等级"));
        });
        // The avatar and birthday mark are only touched when user info exists; otherwise both keep
        // whatever the reused view last showed.
        if (item.getUserInfo() != null) {
            // TextUtils.equals treats two nulls as equal, so an image that stays null is not
            // reloaded. A change from null to a value, or between two different values, triggers
            // one load. A first bind, or a previous item without user info, always loads.
            if (lastUserItem == null || lastUserItem.getUserInfo() == null || !TextUtils.equals(lastUserItem.getUserInfo().getImage(), item.getUserInfo().getImage())) {
                ImageLoader.loadAvatar(viewHolder1.avatarView, item.getUserInfo().getImage());
            }
            // Birthday state comes from the account service, not from the item. Both branches set
            // visibility, so a reused card is reset.
            if (ServiceLocator.getService(AccountService.class).isBirthdayToday()) {
                viewHolder1.birthdayImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.birthdayImageView.setVisibility(View.GONE);
            }
        }

        // This is recorded even when user info is null. The next bind then reloads the avatar.
        lastUserItem = item;

        // The rights tip bubble is shown only once and closes itself after 3 seconds
        final ImageView imageView = viewHolder.itemView.findViewById(R.id.iv_rights_icon);
        // The flag is stored before the popup is shown, so the bubble appears at most once per
        // install even if showing or dismissing fails. It also needs a rights count above zero.
        // It is skipped when user info is null.
        if (!PreferenceUtils.getInstance().getBoolean("key_show_rights_pop", false) && item.getUserInfo() != null && item.getUserInfo().getMainPageRightsNum() > 0) {
            BubblePopup bubblePopup = new BubblePopup(viewHolder.getContext());
            // The content is inflated with a null root, and the bubble text is set in code rather
            // than read from the item.
            View view = LayoutInflater.from(viewHolder.getContext()).inflate(R.layout.layout_popup_view, null);
            TextView tvContent = view.findViewById(R.id.content);
            tvContent.setText("点击这里，领取今日会员权益");
            bubblePopup.setContentView(view);
            PreferenceUtils.getInstance().putBoolean("key_show_rights_pop", true);
            bubblePopup.show(imageView, Gravity.BOTTOM, 150.0F);
            // A tap on the bubble dismisses it early. The delayed task below still runs and calls
            // dismiss a second time when it fires.
            view.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{bubblePopup, v}, null, changeQuickRedirect, true, 2384, new Class[]{BubblePopup.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                bubblePopup.dismiss();
            });
            // The delayed task keeps a reference to this popup until it fires, whatever happens to
            // later binds of the card.
            ThreadPoolManager.getInstance().postDelayed(() -> {
                if (PatchProxy.proxy(new Object[]{bubblePopup}, null, changeQuickRedirect, true, 2383, new Class[]{BubblePopup.class}, Void.TYPE).isSupported) {
                    return;
                }
                bubblePopup.dismiss();
            }, 3000L);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_user;
    }

    /**
     * Looks up the card's views by ID and fills them. It is created anew on each bind and keeps no
     * state between binds.
     */
    public static class UserViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public LinearLayout homeUserLayout;
        public RelativeLayout userInfoLayout;
        public LinearLayout coinLayout;
        public LinearLayout couponLayout;
        public LinearLayout rightsLayout;
        public LinearLayout progressBarLayout;
        public TextView nextExpireCountView;
        public TextView levelNameView;
        public TextView userNameView;
        public TextView coinCountView;
        public TextView couponCountView;
        public TextView memberProgressTipView;
        public TextView rightsNumView;
        /**
         * Shown or hidden by the delegate's onBindViewHolder, not by bind.
         */
        public ImageView birthdayImageView;
        /**
         * Loaded by onBindViewHolder, where the last-item comparison is made.
         */
        public ImageView avatarView;
        public ProgressView growthProgressView;
        public TextView currentGrowthView;
        public TextView totalGrowthView;

        public UserViewHolder(View itemView) {
            homeUserLayout = itemView.findViewById(R.id.home_user_layout);
            userInfoLayout = itemView.findViewById(R.id.user_info);
            coinLayout = itemView.findViewById(R.id.coin_layout);
            couponLayout = itemView.findViewById(R.id.coupon_layout);
            nextExpireCountView = itemView.findViewById(R.id.next_expire_count);
            levelNameView = itemView.findViewById(R.id.level_name);
            userNameView = itemView.findViewById(R.id.user_name);
            avatarView = itemView.findViewById(R.id.header_avatar);
            coinCountView = itemView.findViewById(R.id.coin_count);
            couponCountView = itemView.findViewById(R.id.coupon_count);
            memberProgressTipView = itemView.findViewById(R.id.member_progress_tip);
            birthdayImageView = itemView.findViewById(R.id.birthday_img);
            rightsLayout = itemView.findViewById(R.id.ll_rights_view);
            rightsNumView = itemView.findViewById(R.id.tv_right_num);
            growthProgressView = itemView.findViewById(R.id.growth_value_progress);
            currentGrowthView = itemView.findViewById(R.id.current_growth_value);
            totalGrowthView = itemView.findViewById(R.id.total_growth_value);
            progressBarLayout = itemView.findViewById(R.id.progress_bar_view);
        }

        public void bind(HomeUserItem item) {

            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2390, new Class[]{HomeUserItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item, or one without user info, leaves the views exactly as they were.
            if (item == null || item.getUserInfo() == null) {
                return;
            }

            // The background and shadow are reapplied on every bind, with the dp sizes converted
            // to pixels first.
            ShadowBackgroundDrawable.applyShadowWithShape(homeUserLayout, Color.parseColor("#ffffff"),
                    ScreenUtils.dpToPx(12),
                    Color.parseColor("#0D060027"),
                    ScreenUtils.dpToPx(6),
                    ScreenUtils.dpToPx(3),
                    ScreenUtils.dpToPx(3));

            // The rights row is shown only when the switch flag is 1 and some tip text exists. The
            // item's own tip wins; failing that, a positive rights count fills the format string,
            // so a count of 3 gives the template with 3. With flag 1, an empty tip and a count of
            // 0, the tip stays empty and the row is hidden.
            if (item.getUserInfo().getHomePageRightsSwitchFlag() == 1) {
                String tip = "";
                if (!TextUtils.isEmpty(item.getUserInfo().getHomePageRightsTip())) {
                    tip = item.getUserInfo().getHomePageRightsTip();
                } else if (item.getUserInfo().getMainPageRightsNum() > 0) {
                    tip = String.format("您有%d项权益可使用", item.getUserInfo().getMainPageRightsNum());
                }
                if (!TextUtils.isEmpty(tip)) {
                    rightsLayout.setVisibility(View.VISIBLE);
                    rightsNumView.setText(tip);
                } else {
                    rightsLayout.setVisibility(View.GONE);
                }
            } else {
                rightsLayout.setVisibility(View.GONE);
            }

            // Levels 1 to 3 differ only in badge background and text colour. They share the growth
            // bar, with the current value capped at the maximum: for growthValue 1200 and
            // growthValueMax 1000, the text reads 1000 and /1000 and the bar is full. Level 4
            // hides the bar. Any other level has no case, so the badge styling and bar visibility
            // stay as the reused view last had them.
            switch (item.getUserInfo().getCustomerLevel()) {
                case 1:
                    levelNameView.setBackgroundResource(R.drawable.bg_level_1_10dp);
                    levelNameView.setTextColor(ColorUtils.getColor2(R.color.blue_4074FF));
                    progressBarLayout.setVisibility(View.VISIBLE);
                    currentGrowthView.setText(String.valueOf(Math.min(item.growthValue, item.growthValueMax)));
                    totalGrowthView.setText(String.format("/%s", item.growthValueMax));
                    growthProgressView.setProgress(Math.min(item.growthValue, item.growthValueMax), item.growthValueMax);
                    growthProgressView.setColors(ColorUtils.getColor2(R.color.red_e60012), ColorUtils.getColor2(R.color.red_FFBFC6));
                    break;
                case 2:
                    levelNameView.setBackgroundResource(R.drawable.bg_level_2_10dp);
                    levelNameView.setTextColor(ColorUtils.getColor2(R.color.yellow_FF9F00));
                    progressBarLayout.setVisibility(View.VISIBLE);
                    currentGrowthView.setText(String.valueOf(Math.min(item.growthValue, item.growthValueMax)));
                    totalGrowthView.setText(String.format("/%s", item.growthValueMax));
                    growthProgressView.setProgress(Math.min(item.growthValue, item.growthValueMax), item.growthValueMax);
                    growthProgressView.setColors(ColorUtils.getColor2(R.color.red_e60012), ColorUtils.getColor2(R.color.red_FFBFC6));
                    break;
                case 3:
                    levelNameView.setBackgroundResource(R.drawable.bg_level_3_10dp);
                    levelNameView.setTextColor(ColorUtils.getColor2(R.color.purple_B271FC));
                    progressBarLayout.setVisibility(View.VISIBLE);
                    currentGrowthView.setText(String.valueOf(Math.min(item.growthValue, item.growthValueMax)));
                    totalGrowthView.setText(String.format("/%s", item.growthValueMax));
                    growthProgressView.setProgress(Math.min(item.growthValue, item.growthValueMax), item.growthValueMax);
                    growthProgressView.setColors(ColorUtils.getColor2(R.color.red_e60012), ColorUtils.getColor2(R.color.red_FFBFC6));
                    break;
                case 4:
                    levelNameView.setBackgroundResource(R.drawable.bg_level_4_10dp);
                    levelNameView.setTextColor(ColorUtils.getColor2(R.color.yellow_FFEABF));
                    progressBarLayout.setVisibility(View.GONE);
                    break;
            }

            userNameView.setText(StringUtils.nullToEmpty(item.getUserInfo().getNickname()));
            levelNameView.setText(StringUtils.nullToEmpty(item.getUserLevelName()));
            memberProgressTipView.setText(item.getProgressText());
            // Points come from the item, but the coupon count and the expiring count are read from
            // stored preferences with a default of 0. They reflect the last stored values, not
            // this item.
            coinCountView.setText(String.valueOf(item.getUserInfo().getCustomerPoint()));
            int couponCount = ServiceLocator.getService(PreferenceService.class).getProperty("coupon_count", 0);
            couponCountView.setText(String.valueOf(couponCount));
            int nextExpireCount = ServiceLocator.getService(PreferenceService.class).getProperty("next_expire_count", 0);
            if (nextExpireCount > 0) {
                nextExpireCountView.setVisibility(View.VISIBLE);
                nextExpireCountView.setText(nextExpireCount + "张即将过期");
            } else {
                // INVISIBLE, unlike GONE, keeps the expiry text's space in the layout, so nearby
                // views do not shift when the count drops to 0.
                nextExpireCountView.setVisibility(View.INVISIBLE);
            }
            // Both layout listeners are replaced on each bind and open fixed destinations that do
            // not depend on the item. The coin layout navigates by route path using the tapped
            // view's context, and the coupon layout hands a fixed address to Router.
            coinLayout.setOnClickListener(new SingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2391, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/magicshop/cointask").navigation(v.getContext());
                }
            });
            couponLayout.setOnClickListener(new SingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2392, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Router.route("https://h5.shop.example/#/my-coupon");
                }
            });
        }
    }
}
