/*
 * Renders a member-level card with its list of rights on a "mine" screen. bindCard picks one of
 * four card styles by the card's level, sets the progress area for that style, and then calls
 * bindRights. bindRights sorts each right into one of three category lists, sets the title and the
 * three tab buttons, and attaches a horizontal RecyclerView. That RecyclerView's adapter reads the
 * shared shownItems list, and tab clicks swap the list's contents in place. The card, the title
 * and each list item all route to the member detail page, passing the bound level.
 */
package com.elsazo.mxsa.modules.member.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ViewUtils;
import com.elsazo.mxsa.base.widget.smartSrollBar.SmartScrollBar;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.main.fragment.mine.SpaceItemDecoration;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the bound MemberRights and the per-category item lists as fields, so tab listeners created
 * during one bind keep working on whatever those fields hold when clicked.
 */
public class MineMemberCardView extends FrameLayout {
    /**
     * Static hook that the PatchProxy guards consult; while it is null, each guarded method falls
     * through to its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout memberCardLayout;
    public LinearLayout titleLayout;
    public TextView memberNameView;
    public TextView titleView;
    /**
     * Null until the first successful bindRights; the title and card click listeners read its
     * levelType at click time, not at construction.
     */
    public MemberRights rights;
    public RecyclerView rightsRecyclerView;
    /**
     * Replaced with a new instance on every bindRights, and the tab listeners call
     * notifyDataSetChanged on whichever instance is current.
     */
    public RightsAdapter adapter;
    public ImageView figureImage;
    public TextView rightButton1;
    public TextView rightButton2;
    public TextView rightButton3;
    public SmartScrollBar scrollBar;
    public RelativeLayout rightListBg;
    public RelativeLayout cardLayout;
    public TextView progressText;
    public TextView progressTip;
    public TextView progressNumber;
    public ProgressView progressBar;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    public List<ItemInfo> shownItems = new ArrayList<>();
    /**
     * Each category list is cleared at the start of every bindRights, so rebinding does not append
     * duplicates.
     */
    public List<ItemInfo> category1Items = new ArrayList<>();
    public List<ItemInfo> category2Items = new ArrayList<>();
    public List<ItemInfo> category3Items = new ArrayList<>();
    /**
     * Same order as rightButton1..3; highlightTab walks this array to restyle all three tabs.
     */
    public int[] rightTabIds = new int[]{R.id.right_1, R.id.right_2, R.id.right_3};

    public MineMemberCardView(@NonNull Context context) {
        this(context, null);
    }

    public MineMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to the view, which is why the
        // findViewById calls below resolve.
        inflate(context, R.layout.view_mine_member_card, this);

        memberCardLayout = findViewById(R.id.member_card_view);
        cardLayout = findViewById(R.id.card_layout);
        rightListBg = findViewById(R.id.right_list_bg);
        memberNameView = findViewById(R.id.member_name);
        figureImage = findViewById(R.id.figure_img);

        rightsRecyclerView = findViewById(R.id.recyclerView);
        scrollBar = findViewById(R.id.scroll_bar);
        titleLayout = findViewById(R.id.title_layout);
        titleView = findViewById(R.id.title);
        rightButton1 = findViewById(R.id.right_1);
        rightButton2 = findViewById(R.id.right_2);
        rightButton3 = findViewById(R.id.right_3);

        progressBar = findViewById(R.id.member_progress);
        progressText = findViewById(R.id.member_progress_text);
        progressNumber = findViewById(R.id.member_progress_number);
        progressTip = findViewById(R.id.member_progress_tip);
        // Rounds the progress bar corners once here; the level setup methods only change its
        // colors, progress and visibility.
        ViewUtils.setCornerRadius(progressBar, 10);

        // Navigates to the detail route with the level of the most recently bound rights and logs
        // a click event.
        titleLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3033, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ARouter.getInstance().build("/member/detail")
                    .withInt("click_level", rights.levelType)
                    .navigation(getContext());
            EventTracker.trackEvent(getContext(), new ClickEventBuilder("My_rights")
                    .setContent("权益"));
        });
        // Same navigation and tracking as the title click, so tapping anywhere on the card body
        // behaves like tapping the rights title.
        cardLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3032, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            ARouter.getInstance().build("/member/detail")
                    .withInt("click_level", rights.levelType)
                    .navigation(getContext());
            EventTracker.trackEvent(getContext(), new ClickEventBuilder("My_rights")
                    .setContent("权益"));
        });
    }

    /**
     * Levels 1 to 4 each pick a card style, then bind the rights; any other level falls through
     * the switch, leaving both the card and the rights as they were.
     */
    public void bindCard(Context context, MemberCardItem card, MemberRights rights) {
        if (PatchProxy.proxy(new Object[]{context, card, rights}, this, changeQuickRedirect, false, 3019, new Class[]{Context.class, MemberCardItem.class, MemberRights.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (card.getLevel()) {
            case 1:
                // 搭建会员卡：1级微雪花会员
                setupLittleSnowMemberCard(card);
                // 搭建权益信息
                bindRights(context, rights);
                break;
            case 2:
                // 搭建会员卡：2级小雪球会员
                setupSweetMagicSnowMemberCard(card);
                // 搭建权益信息
                bindRights(context, rights);
                break;
            case 3:
                // 搭建会员卡：3级大雪人会员
                setupBigSnowMemberCard(card);
                // 搭建权益信息
                bindRights(context, rights);
                break;
            case 4:
                // 搭建会员卡：4级冰雪王
                setupIceSnowMemberCard(card);
                // 搭建权益信息
                bindRights(context, rights);
                break;
        }
    }

    /**
     * Builds RightItem wrappers from every category's rights, sets up the title, tabs and adapter,
     * attaches the scroll bar, and picks the list background by level.
     */
    public void bindRights(Context context, MemberRights rights) {
        if (PatchProxy.proxy(new Object[]{context, rights}, this, changeQuickRedirect, false, 3020, new Class[]{Context.class, MemberRights.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or rights returns before any field changes, so the previous binding stays
        // on screen.
        if (context == null || rights == null) {
            return;
        }

        this.rights = rights;
        // 构造权益数据
        this.category1Items.clear();
        this.category2Items.clear();
        this.category3Items.clear();
        // Rights are grouped by each right's own category field, not by the enclosing
        // CategoryRights, and a category whose rights list is null is skipped.
        for (MemberRights.CategoryRights category : rights.categoryRights) {
            if (category.rights == null) {
                continue;
            }
            for (MemberRights.CategoryRights.Rights right : category.rights) {
                RightItem rightItem = new RightItem();
                rightItem.right = right;
                // The level stamped on each item later selects which lock icon RightItemHolder
                // shows.
                rightItem.level = rights.levelType;
                // Only category values 1, 2 and 3 are kept; a right with category 5, for example,
                // is wrapped and then dropped.
                if (right.category == 1) {
                    this.category1Items.add(rightItem);
                } else if (right.category == 2) {
                    this.category2Items.add(rightItem);
                } else if (right.category == 3) {
                    this.category3Items.add(rightItem);
                }
            }
        }

        // 搭建权益标题
        setupRightsTitleAndBtn(rights.levelType);
        // 搭建权益列表
        adapter = new RightsAdapter(this, ActivityStack.instance.getTopActivity(), shownItems, rights);
        // By this point setupRightsTitleAndBtn has already filled shownItems with category 1, so
        // the new adapter starts on the first tab without a notify call.
        rightsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The decoration count guard keeps repeated binds from stacking another 18-unit spacer on
        // each call.
        if (rightsRecyclerView.getItemDecorationCount() == 0) {
            rightsRecyclerView.addItemDecoration(new SpaceItemDecoration(18));
        }
        // The scroll bar is bound after the adapter is set, so it measures the new content.
        rightsRecyclerView.setAdapter(adapter);

        // 绑定滚动条
        scrollBar.bindRecyclerView(rightsRecyclerView);

        // Only levels 1 to 4 change the background; any other level keeps whatever background the
        // view already had.
        switch (rights.levelType) {
            case 1:
                rightListBg.setBackgroundResource(R.drawable.bg_mine_rights_level1);
                break;
            case 2:
                rightListBg.setBackgroundResource(R.drawable.bg_mine_rights_level2);
                break;
            case 3:
                rightListBg.setBackgroundResource(R.drawable.bg_mine_rights_level3);
                break;
            case 4:
                rightListBg.setBackgroundResource(R.drawable.bg_mine_rights_level4);
                break;
        }
    }

    /**
     * Level 1 style with two progress cases: above level 1 the progress views are hidden, and
     * otherwise the bar and the "value/max" number are shown.
     */
    private void setupLittleSnowMemberCard(MemberCardItem card) {
        if (PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect, false, 3024, new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        memberCardLayout.setBackground(getResources().getDrawable(R.drawable.bg_mine_member_card1));
        memberNameView.setText("微雪花");
        figureImage.setImageResource(R.drawable.icon_level_figure_1);

        // Only a current level above 1 hides the progress views, so a current level equal to or
        // below 1 takes the progress branch.
        if (card.getCurrentLevel() > card.getLevel()) {
            // 当前等级 已高于搭建等级
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressNumber.setVisibility(View.GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        } else {
            progressBar.setColors(ColorUtils.getColor2(R.color.white), ColorUtils.getColor2(R.color.white_50));
            // The bar is driven by progressGrowthValue, while the number text shows growthValue;
            // these may be different values.
            progressBar.setProgress(card.getProgressGrowthValue(), card.getGrowthValueMax());
            progressText.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setTextColor(ColorUtils.getColor2(R.color.white));
            // Formatted as value slash max, e.g. growth 120 and max 500 give "120/500".
            progressNumber.setText(String.format("%s/%s", card.getGrowthValue(), card.getGrowthValueMax()));
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white_80));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        }
    }

    /**
     * Level 2 style: a current level either below or above 2 hides the progress views and shows
     * only the tip, and an equal level shows the full progress area.
     */
    private void setupSweetMagicSnowMemberCard(MemberCardItem card) {
        if (PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect, false, 3025, new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        memberCardLayout.setBackground(getResources().getDrawable(R.drawable.bg_mine_member_card2));
        memberNameView.setText("小雪球");
        figureImage.setImageResource(R.drawable.icon_level_figure_2);
        // Both unequal branches set the same views, so the only split that changes the output is
        // equal against unequal.
        if (card.getLevel() > card.getCurrentLevel()) {
            // 当前等级 低于搭建等级
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressNumber.setVisibility(View.GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        } else if (card.getLevel() < card.getCurrentLevel()) {
            // 当前等级 高于 搭建等级
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressNumber.setVisibility(View.GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        } else {
            // 当前等级 与搭建等级相同
            progressBar.setColors(ColorUtils.getColor2(R.color.white), ColorUtils.getColor2(R.color.white_50));
            // Same progress setup as level 1, except that the tip text here is white rather than
            // white_80.
            progressBar.setProgress(card.getProgressGrowthValue(), card.getGrowthValueMax());
            progressText.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setText(String.format("%s/%s", card.getGrowthValue(), card.getGrowthValueMax()));
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        }
    }

    /**
     * Level 3 style, with the same three-way comparison and output as level 2; only the
     * background, name and figure differ.
     */
    private void setupBigSnowMemberCard(MemberCardItem card) {
        if (PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect, false, 3026, new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        memberCardLayout.setBackground(getResources().getDrawable(R.drawable.bg_mine_member_card3));
        memberNameView.setText("大雪人");
        figureImage.setImageResource(R.drawable.icon_level_figure_3);
        // Any current level other than 3 ends up in one of the two hidden-progress branches.
        if (card.getLevel() > card.getCurrentLevel()) {
            // 当前等级 低于搭建等级
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressNumber.setVisibility(View.GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        } else if (card.getLevel() < card.getCurrentLevel()) {
            // 当前等级 高于 搭建等级
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressNumber.setVisibility(View.GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        } else {
            // 当前等级 与搭建等级相同
            progressBar.setColors(ColorUtils.getColor2(R.color.white), ColorUtils.getColor2(R.color.white_50));
            // The bar fills by progressGrowthValue out of growthValueMax, as in the other levels.
            progressBar.setProgress(card.getProgressGrowthValue(), card.getGrowthValueMax());
            progressText.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setText(String.format("%s/%s", card.getGrowthValue(), card.getGrowthValueMax()));
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
        }
    }

    /**
     * Level 4 style: it never shows the progress bar, draws the name and texts in one fixed color,
     * and shows the raw growth value instead of a ratio.
     */
    private void setupIceSnowMemberCard(MemberCardItem card) {
        if (PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect, false, 3027, new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        int colorWhite = Color.parseColor("#FFF8E2BA");
        memberCardLayout.setBackground(getResources().getDrawable(R.drawable.bg_mine_member_card4));
        memberNameView.setTextColor(colorWhite);
        memberNameView.setText("冰雪王");

        // Unlike levels 1 to 3, this explicitly sets the text and number back to VISIBLE when the
        // levels match.
        if (card.getLevel() != card.getCurrentLevel()) {
            // 非当前等级时隐藏进度文本和数值
            progressText.setVisibility(View.GONE);
            progressNumber.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
            progressNumber.setVisibility(View.VISIBLE);
        }

        figureImage.setImageResource(R.drawable.icon_level_figure_4);
        // The bar is hidden for every level 4 card, matching or not.
        progressBar.setVisibility(View.GONE);
        progressText.setTextColor(colorWhite);
        progressNumber.setTextColor(colorWhite);
        // Plain value with no maximum, e.g. a growth value of 8800 shows "8800".
        progressNumber.setText(String.valueOf(card.getGrowthValue()));
        figureImage.setVisibility(View.VISIBLE);
        figureImage.setImageResource(R.drawable.icon_level_figure_4);
        progressTip.setTextColor(colorWhite);
        progressTip.setText(StringUtils.nullToEmpty(card.getProgressText()));
    }

    /**
     * Sorts the three category lists, sets the title, wires the tab buttons, and preselects
     * category 1; the adapter is created only after this returns.
     */
    private void setupRightsTitleAndBtn(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 3022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sorting happens here, before any list is copied into shownItems, so every tab shows
        // unlocked rights first.
        sortRights(category1Items);
        sortRights(category2Items);
        sortRights(category3Items);

        // Compares the logged-in user's level with the bound level: a different level gets "<level
        // name>会员尊享N项权益", and the same level gets "您已解锁N项权益" with N in red.
        if (UserSession.getUserInfo().getCustomerLevel() != level) {
            titleView.setText(String.format(UserSession.getLevelName(level) + "会员尊享%s项权益", rights.currentLevelRightsNum));
        } else {
            // Html.fromHtml turns the font tag into a colored span, e.g. a count of 12 shows that
            // 12 in the given color.
            titleView.setText(Html.fromHtml(String.format("您已解锁<font color=\"#E60012\">%s</font>项权益", rights.currentLevelRightsNum)));
        }

        // Each listener captures this call's level; a click copies its category into shownItems,
        // scrolls back to the start, refreshes the adapter, and restyles the tabs.
        rightButton1.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Integer(level), v}, this, changeQuickRedirect, false, 3030, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            shownItems.clear();
            shownItems.addAll(category1Items);
            // Without the reset, a list scrolled far on one tab would open at the same offset on a
            // shorter tab.
            rightsRecyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();

            highlightTab(rightButton1.getId(), level);
        });

        rightButton2.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Integer(level), v}, this, changeQuickRedirect, false, 3029, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            shownItems.clear();
            shownItems.addAll(category2Items);
            rightsRecyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();

            highlightTab(rightButton2.getId(), level);
        });

        rightButton3.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Integer(level), v}, this, changeQuickRedirect, false, 3028, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            shownItems.clear();
            shownItems.addAll(category3Items);
            rightsRecyclerView.scrollToPosition(0);
            adapter.notifyDataSetChanged();

            highlightTab(rightButton3.getId(), level);
        });

        // Selecting category 1 here, before the adapter exists, means the first render needs no
        // notify call.
        shownItems.clear();
        shownItems.addAll(category1Items);
        highlightTab(rightButton1.getId(), level);
    }

    /**
     * Reorders in place so that items whose right needs a lock icon go to the end.
     */
    private void sortRights(List<ItemInfo> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3021, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // 未加锁的权益排在前面
        Collections.sort(items, (o1, o2) -> {
            // The comparator has its own static guard, since it has no enclosing instance to pass.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, null, changeQuickRedirect, true, 3031, new Class[]{ItemInfo.class, ItemInfo.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Boolean.compare orders false before true, so unlocked rights come first;
            // Collections.sort is stable, so for example [locked A, open B, locked C, open D]
            // becomes [B, D, A, C].
            if (o1 instanceof RightItem && o2 instanceof RightItem) {
                return Boolean.compare(((RightItem) o1).right.needShowLock(), ((RightItem) o2).right.needShowLock());
            }
            // Any pair that is not two RightItems compares as equal and keeps its relative order.
            return 0;
        });
    }

    /**
     * 高亮显示选中tab
     */
    private void highlightTab(int tabId, int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabId), new Integer(level)}, this, changeQuickRedirect, false, 3023, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown level leaves the selected fill as 0, which is fully transparent.
        int tabSelectedColor = 0;
        switch (level) {
            case 1:
                tabSelectedColor = Color.parseColor("#F1F6FF");
                break;
            case 2:
                tabSelectedColor = Color.parseColor("#FFF7E8");
                break;
            case 3:
                tabSelectedColor = Color.parseColor("#EFE5FF");
                break;
            case 4:
                tabSelectedColor = Color.parseColor("#FCF1E5");
                break;
            default:
                break;
        }

        for (int i = 0; i < rightTabIds.length; i++) {
            // Requires each tab's background to be a GradientDrawable; the same drawable is
            // recolored and then set back on the tab.
            GradientDrawable gradientDrawable = (GradientDrawable) findViewById(rightTabIds[i]).getBackground();
            // The selected tab gets the level color and a zero-width stroke, and the other two get
            // a 1-pixel grey stroke over a white fill.
            if (tabId == rightTabIds[i]) {
                gradientDrawable.setColor(tabSelectedColor);
                gradientDrawable.setStroke(0, ColorUtils.getColor2(R.color.grey_eeeeee));
            } else {
                gradientDrawable.setStroke(1, ColorUtils.getColor2(R.color.grey_eeeeee));
                gradientDrawable.setColor(ColorUtils.getColor2(R.color.white));
            }
            findViewById(rightTabIds[i]).setBackground(gradientDrawable);
        }
    }

    /**
     * Adapter over the shared shownItems list; every item opens the detail page for the level of
     * the rights it was built with.
     */
    public static class RightsAdapter extends AbstractItemAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final MemberRights rights;
        public final MineMemberCardView cardView;

        public RightsAdapter(MineMemberCardView cardView, Context context, List<ItemInfo> data, MemberRights rights) {
            // The data list passed in is the card view's shownItems, which the tab listeners
            // mutate before they notify.
            super(context, data);
            this.cardView = cardView;
            this.rights = rights;
        }

        @Override
        public int getItemLayoutRes() {
            // Every row uses the single layout returned here.
            return R.layout.item_mine_member_rights;
        }

        @Override
        public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {
            if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 3034, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast relies on bindRights putting only RightItem instances into the category
            // lists.
            RightItem rightItem = (RightItem) item;
            // A new holder is built on every render, so the four views are looked up again each
            // time.
            RightItemHolder itemHolder = new RightItemHolder(holder.itemView);
            itemHolder.bind(rightItem);
            // A fresh listener is attached on each render; the item itself is not passed, so every
            // row goes to the same destination.
            holder.itemView.setOnClickListener(new MemberDetailClickListener(this));
        }

        /**
         * Extends DebounceClickListener, so clicks reach onValidClick only after that base class has
         * filtered them.
         */
        public static class MemberDetailClickListener extends DebounceClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Kept so the click can read the adapter's rights level and context when it fires.
             */
            public final RightsAdapter adapter;

            public MemberDetailClickListener(RightsAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onValidClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3035, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the rights given to the adapter at construction, i.e. those from the
                // bindRights call that created it.
                ARouter.getInstance().build("/member/detail")
                        .withInt("click_level", adapter.rights.levelType)
                        .navigation(adapter.getContext());
            }
        }
    }

    /**
     * Looks up one row's views and fills them from a RightItem.
     */
    public static class RightItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView icon;
        public TextView nameView;
        public TextView tipView;
        public ImageView lockIcon;

        /**
         * View ids are resolved against the row view passed in, not the card.
         */
        public RightItemHolder(View itemView) {
            icon = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            tipView = itemView.findViewById(R.id.tip);
            lockIcon = itemView.findViewById(R.id.lock_icon);
        }

        public void bind(RightItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3036, new Class[]{RightItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item or a missing right returns early, before any view is touched.
            if (item == null || item.right == null) {
                return;
            }

            // Picks the lock artwork for the stamped level; other levels leave the previous lock
            // background in place.
            switch (item.level) {
                case 1:
                    lockIcon.setBackgroundResource(R.drawable.icon_lock1);
                    break;
                case 2:
                    lockIcon.setBackgroundResource(R.drawable.icon_lock2);
                    break;
                case 3:
                    lockIcon.setBackgroundResource(R.drawable.icon_lock3);
                    break;
                case 4:
                    lockIcon.setBackgroundResource(R.drawable.icon_lock4);
                    break;
                default:
                    break;
            }

            // A locked right has its icon dimmed to 40% opacity and shows the lock, and an
            // unlocked one is restored to full opacity with the lock hidden.
            if (item.right.needShowLock()) {
                icon.setAlpha(0.4f);
                lockIcon.setVisibility(View.VISIBLE);
            } else {
                icon.setAlpha(1f);
                lockIcon.setVisibility(View.GONE);
            }

            // Text colors are set on every bind, so a reused row never keeps colors from an
            // earlier item.
            nameView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            tipView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));

            nameView.setText(StringUtils.nullToEmpty(item.right.rightName));
            tipView.setText(StringUtils.nullToEmpty(item.right.assistDesc));

            // The image loads through the top activity's application context, and
            // icon_rights_default is shown if the load fails.
            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                    .load(item.right.imgs)
                    .error(R.drawable.icon_rights_default)
                    .into(icon);
        }
    }

}
