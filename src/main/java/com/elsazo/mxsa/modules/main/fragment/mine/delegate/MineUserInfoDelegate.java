/*
 * Binds the user-info row of the "mine" list: avatar, nickname, a birthday badge, a daily sign-in
 * button, a medal view and a pager of member cards whose background images cross-fade as the pager
 * scrolls. The delegate claims items whose group type is 3 and item type is 1, and casts them to
 * UserInfoItem. It wires clicks to dispatchEvent with action codes 1 (nickname and avatar), 4
 * (sign-in) and 9 (medal), and logs tracking events for the nickname, avatar and medal.
 * UserInfoViewHolder holds the looked-up views; its bindData sets up the card pager, and its
 * updateCardAlpha maps a page position and scroll offset to the alpha of four background images.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.main.fragment.mine.MedalView;
import com.elsazo.mxsa.modules.main.fragment.mine.adapter.MemberCardPagerAdapter;
import com.elsazo.mxsa.modules.main.fragment.mine.model.UserInfoItem;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.service.ServiceLocator;

import java.util.Map;

/**
 * 我的 - 用户信息
 */
public class MineUserInfoDelegate extends AdapterDelegate {

    /**
     * Matches only items whose data group type is 3; isForViewType below also requires data item
     * type 1.
     */
    @Override
    public boolean isForPosition(ItemInfo info, int position) {
        return info.getDataGroupType() == 3;
    }

    /**
     * Both static helpers forward straight to dispatchEvent with the given arguments, so the
     * nickname and avatar clicks, which both pass action 1, reach the same handler.
     */
    public static void performItemAction(MineUserInfoDelegate delegate, int itemAction, ItemInfo info, int position, Map extras) {
        delegate.dispatchEvent(itemAction, info, position, extras);
    }

    public static void performGroupItemAction(MineUserInfoDelegate delegate, int itemAction, ItemInfo info, int position, Map extras) {
        delegate.dispatchEvent(itemAction, info, position, extras);
    }

    @Override
    public boolean isForViewType(ItemInfo info, int position) {
        return info.getDataItemType() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_user_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {

        // The cast throws ClassCastException if the matched item is not a UserInfoItem.
        UserInfoItem userInfoItem = (UserInfoItem) itemInfo;
        // Views are looked up again on every bind rather than cached in the holder.
        UserInfoViewHolder userViewHolder = new UserInfoViewHolder(holder.itemView);

        // 加载头像
        ImageLoader.loadAvatar(userViewHolder.avatarView, userInfoItem.getUserInfo().getImage());

        // INVISIBLE keeps the badge's layout space, so the surrounding views do not shift between
        // birthday and non-birthday days.
        if (ServiceLocator.getService(AccountService.class).isBirthdayToday()) {
            userViewHolder.birthdayImage.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.birthdayImage.setVisibility(View.INVISIBLE);
        }

        // 设置名称
        if (!TextUtils.isEmpty(userInfoItem.getUserInfo().getNickname())) {
            // An empty or null nickname leaves whatever text the view already shows.
            userViewHolder.usernameView.setText(userInfoItem.getUserInfo().getNickname());
        }
        // The debounced listener dispatches action 1 and then logs a "mine_click" event tagged as
        // the nickname.
        userViewHolder.usernameView.setOnClickListener(new DebounceClickListener() {
            @Override public void onValidClick(View v) {
                performItemAction(MineUserInfoDelegate.this, 1, itemInfo, position, null);
                EventTracker.trackEvent(
                    holder.getContext(),
                    new ClickEventBuilder("mine_click").setContent("昵称")
                        .putExtra("current_page_title", "我的")
                        .putExtra("element_area", "我的昵称")
                );
            }
        });
        // Also dispatches action 1, through performGroupItemAction, and logs a "My_pic" event for
        // the avatar.
        userViewHolder.avatarView.setOnClickListener(new DebounceClickListener() {
            @Override public void onValidClick(View v){
                performGroupItemAction(MineUserInfoDelegate.this, 1, itemInfo, position, null);
                EventTracker.trackEvent(
                    holder.getContext(),
                    new ClickEventBuilder("My_pic").setContent("头像")
                        .putExtra("current_page_title", "我的")
                        .putExtra("element_area", "我的头像")
                );
            }
        });
        // 签到
        if (userInfoItem.getUserInfo().isSignin()) {
            // Already signed in: grey text and no click listener, so taps do nothing.
            userViewHolder.daySignView.setText("已签到");
            userViewHolder.daySignView.setTextColor(ColorUtils.getColor2(R.color.grey_CCCCCC));
            userViewHolder.daySignView.setOnClickListener(null);
        } else {
            userViewHolder.daySignView.setText("签到");
            userViewHolder.daySignView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            // Dispatches action 4, then switches the button to the signed-in look and removes this
            // listener so a second tap cannot dispatch again; the change is made here without
            // waiting for any result from the event.
            userViewHolder.daySignView.setOnClickListener(view -> {
                dispatchEvent(4, itemInfo, position , null);

                userViewHolder.daySignView.setText("已签到");
                userViewHolder.daySignView.setTextColor(ColorUtils.getColor2(R.color.grey_CCCCCC));
                userViewHolder.daySignView.setOnClickListener(null);
            });
        }

        // Keeps the item from the most recent bind in the public field.
        this.userInfoItem = userInfoItem;

        // A second wrapper over the same item view; bindData configures the member card pager and
        // the medal view.
        UserInfoViewHolder viewHolder = new UserInfoViewHolder(holder.itemView);
        viewHolder.bindData(userInfoItem);

        // Plain listener, not debounced: dispatches action 9 and logs a "mine_click" event tagged
        // as the badge.
        userViewHolder.medalView.setOnClickListener(view -> {
            dispatchEvent(9, itemInfo, position, null);
            EventTracker.trackEvent(
                    holder.getContext(),
                    new ClickEventBuilder("mine_click").setContent("徽章")
                            .putExtra("current_page_title", "我的")
                            .putExtra("element_area", "我的徽章")
            );
        });
    }

    /**
     * Plain view wrapper, not a RecyclerView holder: the constructor resolves child views from the
     * item view, and bindData fills the pager and the medal view.
     */
    public static class UserInfoViewHolder {

        public TouchCallbackViewPager memberCardPager;

        public RelativeLayout backgroundLayout;

        public ImageView avatarView;

        public TextView usernameView;

        public TextView daySignView;

        /**
         * One background per card page, indices 0 to 3; updateCardAlpha adjusts them to match the
         * pager position.
         */
        public ImageView cardBg1;
        public ImageView cardBg2;
        public ImageView cardBg3;
        public ImageView cardBg4;

        public MedalView medalView;

        public ImageView birthdayImage;

        /**
         * Replaced with a new adapter on every bindData call.
         */
        public MemberCardPagerAdapter cardAdapter;

        public UserInfoViewHolder(View view) {

            avatarView = view.findViewById(R.id.avatar);

            usernameView = view.findViewById(R.id.username);

            daySignView = view.findViewById(R.id.day_sign);

            birthdayImage = view.findViewById(R.id.birthday_img);

            backgroundLayout = view.findViewById(R.id.background);

            memberCardPager =  view.findViewById(R.id.member_card_pager);

            cardBg1 = view.findViewById(R.id.bg1);
            cardBg2 = view.findViewById(R.id.bg2);
            cardBg3 = view.findViewById(R.id.bg3);
            cardBg4 = view.findViewById(R.id.bg4);

            medalView = view.findViewById(R.id.medalView);
        }

        /**
         * Does nothing for a null item. The pager opens on the page for the signed-in user's
         * customer level, which is read from UserSession rather than from the item.
         */
        public void bindData(UserInfoItem userInfoItem) {

            if (userInfoItem == null) return;

            cardAdapter = new MemberCardPagerAdapter();
            memberCardPager.setAdapter(cardAdapter);
            // A limit of 3 keeps up to three pages on each side attached, so with four cards every
            // card page stays built.
            memberCardPager.setOffscreenPageLimit(3);
            memberCardPager.setClipToPadding(false);
            // With padding not clipped, a negative margin of 18 dp makes neighbouring cards
            // overlap and peek in from the sides.
            memberCardPager.setPageMargin(ScreenUtils.dpToPx(-18));
            cardAdapter.setData(userInfoItem.memberCardItems, userInfoItem.memberRights);
            // Customer level is treated as 1-based and the page index as 0-based, so level 2 opens
            // page 1.
            memberCardPager.setCurrentItem(UserSession.getUserInfo().getCustomerLevel() - 1, true);
            // The negative offset selects the first branch of updateCardAlpha, which makes one
            // background opaque and the others nearly transparent.
            updateCardAlpha(UserSession.getUserInfo().getCustomerLevel() - 1, -1);
            // Added on every bindData call; only onPageScrolled does any work.
            memberCardPager.addOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                            // arg0 is the left page index and arg1 its offset from 0 toward 1;
                            // together they drive the background cross-fade.
                            updateCardAlpha(arg0, arg1);

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }

                        @Override
                        public void onPageSelected(int arg0) {

                        }
                    });
            medalView.setupMedalView(userInfoItem.medalBean);

        }

        /**
         * Maps a pager position and offset to the alpha of the four backgrounds; positions outside
         * 0 to 3 change nothing.
         */
        public void updateCardAlpha(int arg0, float arg1) {
            // A negative offset means a jump with no scroll: the background at arg0 is set fully
            // opaque and the other three to 0.01.
            if (arg1 < 0) {
                switch (arg0) {
                    case 0:
                        cardBg1.setAlpha(1f);
                        cardBg2.setAlpha(0.01f);
                        cardBg3.setAlpha(0.01f);
                        cardBg4.setAlpha(0.01f);
                        break;
                    case 1:
                        cardBg1.setAlpha(0.01f);
                        cardBg2.setAlpha(1f);
                        cardBg3.setAlpha(0.01f);
                        cardBg4.setAlpha(0.01f);
                        break;
                    case 2:
                        cardBg1.setAlpha(0.01f);
                        cardBg2.setAlpha(0.01f);
                        cardBg3.setAlpha(1f);
                        cardBg4.setAlpha(0.01f);
                        break;
                    case 3:
                        cardBg1.setAlpha(0.01f);
                        cardBg2.setAlpha(0.01f);
                        cardBg3.setAlpha(0.01f);
                        cardBg4.setAlpha(1f);
                        break;
                }
            }

            // Cross-fades between the background of page arg0 and the next one: at position 1 with
            // offset 0.25, cardBg2 gets alpha 0.75 and cardBg3 gets 0.25.
            if (arg0 == 0) {
                cardBg1.setVisibility(View.VISIBLE);
                cardBg1.setAlpha(1 - arg1);
                cardBg2.setAlpha(arg1);
            } else if (arg0 == 1) {
                cardBg2.setVisibility(View.VISIBLE);
                cardBg2.setAlpha(1 - arg1);
                cardBg3.setAlpha(arg1);
            } else if (arg0 == 2) {
                cardBg3.setVisibility(View.VISIBLE);
                cardBg3.setAlpha(1 - arg1);
                cardBg4.setAlpha(arg1);
            } else if (arg0 == 3) {
                // The last page has no next background, so only cardBg4 fades.
                cardBg4.setAlpha(1 - arg1);
                cardBg4.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Set on each bind to the item last bound by onBindViewHolder.
     */
    public UserInfoItem userInfoItem;

}
