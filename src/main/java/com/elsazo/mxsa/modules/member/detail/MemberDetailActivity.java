/*
 * Shows the signed-in member's level cards in one ViewPager, with a second pager of rights that
 * follows its touches and selected page. initView must run before the other hooks, because
 * initFragment, initData and initListener all use the views it finds. initListener attaches a
 * presenter and starts the load, and the presenter answers through showMemberCards, showRights or
 * showError. Moving between cards recolours the page background, level line and level labels
 * through refreshBackground, which takes a 1-based level, and refreshTextColor, which takes a
 * 0-based page index. Tapping a right either opens RightsTipDialog or routes to the right's jump
 * URL.
 */
package com.elsazo.mxsa.modules.member.detail;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.RightsTipDialog;
import com.elsazo.mxsa.modules.member.detail.adapter.MemberCardPagerAdapter;
import com.elsazo.mxsa.modules.member.detail.adapter.MemberRightsPagerAdapter;
import com.elsazo.mxsa.modules.member.detail.contact.MemberCardsView;
import com.elsazo.mxsa.modules.member.detail.contact.MemberDetailPresenterImpl;
import com.elsazo.mxsa.modules.member.detail.contact.MemberDetailView;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.member.detail.widget.TouchFollowViewPager;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.service.ServiceLocator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;

@Route(path = "/member/detail")
public class MemberDetailActivity extends TitleActivity implements MemberCardsView, OnItemEventListener {

    /**
     * Robust patch hook; while it is null, every method here runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView avatarView;
    public TextView usernameView;
    public ImageView birthdayImage;
    public TextView ruleUrlView;
    public TouchCallbackViewPager cardPager;
    public TouchFollowViewPager rightsPager;
    public MemberCardPagerAdapter cardAdapter;
    public MemberRightsPagerAdapter rightsAdapter;
    /**
     * Declared as the MemberDetailView interface but holds a MemberDetailPresenterImpl; it is
     * created in initListener and used by releaseResources, the dialog callback and the error
     * retry.
     */
    public MemberDetailView presenter;
    public LoadingFrame loadingFrame;
    public ImageView backButton2;
    public ImageView cardBackground;
    public FrameLayout backgroundLayout;
    public ImageView lineImage;

    /**
     * Read once, when the activity object is built; if it is null, initFragment finishes the
     * activity before touching any view.
     */
    public UserInfo userInfo = ServiceLocator.getService(AccountService.class).getUserInfo();

    public String rightsDescUrl;
    /**
     * 1-based member level whose card should be shown first; card page index is this minus 1.
     */
    public int clickLevel;

    /**
     * Label views indexed by 0-based card page; applyTextColors looks up all four on every call,
     * so the layout must contain each id.
     */
    public int[] levelTextIds = {
            R.id.txt_level_0,
            R.id.txt_level_1,
            R.id.txt_level_2,
            R.id.txt_level_3
    };

    /**
     * Highlights the label at the page index in that page's colour and draws the other three in
     * the matching _45 colour. For example, position 2 gives label 2 purple_B271FC and labels 0, 1
     * and 3 purple_B271FC_45. A position outside 0–3 matches no case and leaves the colours as
     * they were.
     */
    private void applyTextColors(int position) {
        // If a loaded Robust patch takes over this method, the patch runs and the body is skipped;
        // every method in this class begins the same way.
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2804, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (position) {
            case 3:
                for (int i = 0; i <= 3; i++) {
                    TextView levelView = findViewById(levelTextIds[i]);
                    if (position == i) {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.yellow_DDC5A9));
                    } else {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.yellow_DDC5A9_45));
                    }
                }
                break;

            case 2:
                for (int i = 0; i <= 3; i++) {
                    TextView levelView = findViewById(levelTextIds[i]);
                    if (position == i) {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.purple_B271FC));
                    } else {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.purple_B271FC_45));
                    }
                }
                break;

            case 1:
                for (int i = 0; i <= 3; i++) {
                    TextView levelView = findViewById(levelTextIds[i]);
                    if (position == i) {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.yellow_FF9F00));
                    } else {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.yellow_FF9F00_45));
                    }
                }
                break;

            case 0:
                for (int i = 0; i <= 3; i++) {
                    TextView levelView = findViewById(levelTextIds[i]);
                    if (position == i) {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.blue_4074FF));
                    } else {
                        levelView.setTextColor(ColorUtils.getColor2(R.color.blue_4074FF_45));
                    }
                }
                break;
        }
    }

    /**
     * Resolves drawables by name, bg_member_detail_N and img_line_level_N, where N is the 1-based
     * level. getIdentifier returns 0 for a name that does not exist, and setBackgroundResource(0)
     * clears the background, so a level without these drawables shows none.
     */
    private void applyBackground(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2803, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        int res = getResources().getIdentifier("bg_member_detail_" + position, "drawable",
                getPackageName());

        cardBackground.setBackgroundResource(res);
        int res2 = getResources().getIdentifier("img_line_level_" + position, "drawable",
                getPackageName());
        lineImage.setBackgroundResource(res2); // 线条背景
        // Level 4 switches to a dark page with a yellow rule link; every other level uses white,
        // matching the yellow that applyTextColors uses for page 3.
        if (position == 4) {
            backgroundLayout.setBackgroundColor(ColorUtils.getColor2(R.color.black_35302E));
            ruleUrlView.setBackground(getDrawable(R.drawable.bg_left_corner_solid_yellow));
            ruleUrlView.setTextColor(getResources().getColor(R.color.yellow_DDC5A9));
        } else {
            backgroundLayout.setBackgroundColor(ColorUtils.getColor2(R.color.white));
            ruleUrlView.setBackground(getDrawable(R.drawable.bg_left_corner_solid_fff));
            ruleUrlView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing below can be filled without a user, so the page closes at once.
        if (userInfo == null) {
            finish();
            return;
        }

        this.rightsDescUrl = ServiceLocator.getService(ConfigService.class).getConfig("rightsDescPageUrl", "");
        // Falls back to the signed-in user's own level when the caller passes no click_level
        // extra.
        this.clickLevel = getIntent().getIntExtra("click_level", UserSession.getUserInfo().getCustomerLevel());

        rightsAdapter = new MemberRightsPagerAdapter();
        rightsPager.setAdapter(rightsAdapter);

        cardAdapter = new MemberCardPagerAdapter();
        cardPager.setAdapter(cardAdapter);

        // Keeping three pages alive on each side, with clipping to padding off, lets the
        // neighbouring cards stay drawn beside the current one.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setClipToPadding(false);
        cardPager.setPageTransformer(false, new ScaleTransformer());

        // A negative margin of 86 dp pulls neighbouring cards in toward the current one;
        // ScaleTransformer then shrinks and fades them.
        cardPager.setPageMargin(ScreenUtils.dpToPx(-86));

        ImageLoader.loadAvatar(avatarView, UserSession.getUserInfo().getImage());
        usernameView.setText(UserSession.getUserInfo().getNickname());

        // INVISIBLE rather than GONE keeps the image's space, so the header does not shift between
        // birthdays and other days.
        if (ServiceLocator.getService(AccountService.class).isBirthdayToday()) {
            birthdayImage.setVisibility(View.VISIBLE);
        } else {
            birthdayImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards every raw touch on the card pager to the rights pager, so that both drag
        // together.
        cardPager.setTouchCallback(motionEvent -> {
            if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 2815, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            rightsPager.followTouch(motionEvent);
        });

        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 2818, new Class[]{int.class, float.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once a drag passes halfway to the next page, the background already takes the
                // next level. For example, position 1 with offset 0.6 shows level 3, and with
                // offset 0.4 shows level 2.
                if (positionOffset > 0.5f) {
                    refreshBackground(MemberDetailActivity.this, position + 2);
                } else {
                    refreshBackground(MemberDetailActivity.this, position + 1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2819, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On selection, the rights pager moves to the same index, the background gets the
                // 1-based level and the labels get the 0-based index.
                new SafeRunnable() {
                    @Override
                    public void execute() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2820, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        rightsPager.setCurrentItem(position);
                        refreshBackground(MemberDetailActivity.this, position + 1);
                        refreshTextColor(MemberDetailActivity.this, position);
                    }
                }.run();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        backButton2.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2814, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            finish();
        });
        ruleUrlView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2813, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Opens the web route with the rights page URL read from config in initFragment.
            ARouter.getInstance().build("/app/web")
                    .withString("url", rightsDescUrl)
                    .navigation(v.getContext());
        });
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is attached before the load starts, so it has a view to deliver cards,
        // rights or errors to.
        presenter = new MemberDetailPresenterImpl();
        presenter.attachView(this);
        // Argument true also moves the pager to the chosen level's card; the rights dialog passes
        // false.
        presenter.loadMemberRights(true);
        loadingFrame.showNormalLoading();
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on initListener having created the presenter; if it has not, this call throws a
        // NullPointerException.
        presenter.release();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        avatarView = findViewById(R.id.avatar);
        usernameView = findViewById(R.id.username);
        birthdayImage = findViewById(R.id.birthday_img);
        ruleUrlView = findViewById(R.id.rule_url);
        backButton2 = findViewById(R.id.back);
        cardPager = findViewById(R.id.member_card_pager);
        rightsPager = findViewById(R.id.member_card_rights);
        loadingFrame = findViewById(R.id.loading);
        cardBackground = findViewById(R.id.card_background);
        backgroundLayout = findViewById(R.id.background);
        lineImage = findViewById(R.id.line_img);
    }

    @Override
    public boolean useWhiteBackIcon() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_show;
    }

    @Override
    public String getPageName() {
        return "MemberPage";
    }

    /**
     * Replaces the cards and, when scrollCurrent is true, moves to index clickLevel - 1; for
     * example, level 3 scrolls smoothly to index 2.
     */
    @Override
    public void showMemberCards(@NotNull List<MemberCardItem> items, boolean scrollCurrent) {
        if (PatchProxy.proxy(new Object[]{items, new Byte(scrollCurrent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2807, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cardAdapter.setCardItems(items);
        if (scrollCurrent) {
            // For level 1 the target is index 0, which the pager is already on, and ViewPager
            // reports no selection for its current page. The code therefore jumps to index 1 first
            // and posts the smooth scroll back to 0. That makes onPageSelected fire for index 0
            // and apply that level's rights page and colours.
            if (clickLevel == 1) {
                cardPager.setCurrentItem(clickLevel);
                cardPager.post(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2812, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    cardPager.setCurrentItem(clickLevel - 1, true);
                });
            } else {
                cardPager.setCurrentItem(clickLevel - 1, true);
            }
        }
    }

    @Override
    public void onItemEvent(int event, ItemInfo itemInfo, int clickId, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(event), itemInfo, new Integer(clickId), extra}, this, changeQuickRedirect, false, 2809, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only event 3 on a RightItem is handled, and every other event is ignored. A right that
        // needs a popup or has an empty jump URL opens the dialog, and any other right routes
        // straight to its URL.
        if (event == 3 && itemInfo instanceof RightItem) {
            RightItem info = ((RightItem) itemInfo);
            if (info.right.needPop() || TextUtils.isEmpty(info.right.jumpUrl)) {
                // The dialog's callback reloads the rights with scrollCurrent false, so the card
                // pager stays on the card the user is viewing.
                final RightsTipDialog dialog = new RightsTipDialog(info.level, info.right, () -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2810, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    presenter.loadMemberRights(false);
                });
                dialog.setCancelable(true);
                dialog.show(getSupportFragmentManager(), "rights_dialog");
            } else {
                Router.route(info.right.jumpUrl);
            }
        }
    }

    @Override
    public void showRights(@NotNull List<MemberRights> rightsList) {
        if (PatchProxy.proxy(new Object[]{rightsList}, this, changeQuickRedirect, false, 2806, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the loading overlay, then fills the rights pager with this activity as item
        // listener, so taps on rights come back to onItemEvent.
        loadingFrame.reset();
        rightsAdapter.setRights(rightsList, this);
        rightsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int code, @Nullable String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 2808, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The overlay is reset before the error view is shown. Its retry button repeats
        // initListener's first load, scrolling to clickLevel again and showing the spinner.
        loadingFrame.reset();
        loadingFrame.showNetworkError(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2811, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            presenter.loadMemberRights(true);
            loadingFrame.showNormalLoading();
        });
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    /**
     * Static entry point used by the pager listener; position is the 1-based level, passed on
     * unchanged to applyBackground.
     */
    public static void refreshBackground(MemberDetailActivity activity, int position) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(position)}, null, changeQuickRedirect, true, 2816, new Class[]{MemberDetailActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.applyBackground(position);
    }

    /**
     * Takes the 0-based page index, unlike refreshBackground; for example, page 1 gets the level 2
     * background but label index 1.
     */
    public static void refreshTextColor(MemberDetailActivity activity, int position) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(position)}, null, changeQuickRedirect, true, 2817, new Class[]{MemberDetailActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.applyTextColors(position);
    }
}
