/*
 * Renders one membership card from a MemberCardItem. The constructor inflates the card layout into
 * this view and stores its child views in public fields. setupMemberCard then picks one of four
 * level-specific setup methods based on the card's level. Each setup method sets that level's
 * background, name image and figure. It then compares the card level with the member's current
 * level: it either shows the growth bar, the "growth/max" count and a button that routes to the
 * detail page, or hides them and shows only the tip text. Each entry point first asks PatchProxy
 * whether to skip its own body.
 */
package com.elsazo.mxsa.modules.member.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.ViewUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;

public class MemberCardView extends FrameLayout {
    /**
     * Shared by every PatchProxy.proxy check in this class, including the ones inside the click
     * lambdas.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView bgImage;
    public ImageView nameImage;
    public ProgressView progress;
    public TextView progressText;
    public TextView progressNumber;
    public TextView progressTip;
    public TextView currentLevel;
    public LinearLayout memberUpdate;
    public ImageView figureImage;

    public MemberCardView(@NonNull Context context) {
        this(context, null);
    }

    public MemberCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this FrameLayout itself, so the findViewById lookups below only
        // work after this call.
        inflate(context, R.layout.view_member_card, this);
        bgImage = findViewById(R.id.bg_member_card);
        nameImage = findViewById(R.id.member_name);
        progress = findViewById(R.id.member_progress);
        progressText = findViewById(R.id.member_progress_text);
        progressNumber = findViewById(R.id.member_progress_number);
        progressTip = findViewById(R.id.member_progress_tip);
        currentLevel = findViewById(R.id.current_level);
        memberUpdate = findViewById(R.id.member_update);
        figureImage = findViewById(R.id.figure_img);
        // Runs once per instance, after progress has been looked up; the 10 is passed to ViewUtils
        // unchanged.
        ViewUtils.expandTouchArea(progress, 10);
    }

    /**
     * 小雪会员卡
     */
    private void setupLittleSnowMemberCard(MemberCardItem item) {
        // When PatchProxy reports the call as supported, the whole setup is skipped and no view is
        // changed.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3012,
                new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设置背景图
        bgImage.setBackground(getResources().getDrawable(R.drawable.bg_member_card_little_snow));
        // 会员名称
        nameImage.setImageResource(R.drawable.img_member_name1);
        // 会员等级人物
        figureImage.setImageResource(R.drawable.icon_level_figure_1);

        // 当前会员等级已高于该卡等级
        if (item.getCurrentLevel() > item.getLevel()) {
            // 隐藏进度条、升级文案和成长值
            progress.setVisibility(GONE);
            progressText.setVisibility(GONE);
            // These views are only ever set GONE in this class, never back to VISIBLE. A later
            // setup call on the same view therefore cannot bring them back.
            progressNumber.setVisibility(GONE);
            // 隐藏按钮
            memberUpdate.setVisibility(GONE);
            // 进度显示白色文案
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            // The tip is the one text view that both branches fill: white here, and white_80 in
            // the else branch.
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
        } else {
            // 进度条颜色
            progress.setColors(ColorUtils.getColor2(R.color.white)
                    , ColorUtils.getColor2(R.color.white_50));
            // This else branch covers both equal and lower current levels, so card level 1 with
            // current level 0 or 1 shows the bar. The bar is fed getProgressGrowthValue, while the
            // count label below uses getGrowthValue.
            progress.setProgress(item.getProgressGrowthValue(), item.getGrowthValueMax());
            // 升级文案
            progressText.setTextColor(ColorUtils.getColor2(R.color.white));
            // 成长值
            progressNumber.setTextColor(ColorUtils.getColor2(R.color.white));
            // Shows growth over max. For example, growth 350 and max 1000 give "350/1000"; %s
            // accepts whatever type the getters return.
            progressNumber.setText(String.format("%s/%s", item.getGrowthValue(), item.getGrowthValueMax()));
            // 当前等级进度 + 升级提醒文案
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white_80));
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
            // 查看可领取或下个等级
            memberUpdate.setOnClickListener(view -> {
                // The click handler runs its own PatchProxy check on each tap, and does nothing
                // when that check reports the call as supported.
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3018,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Navigates to the /sweet/detail route through ARouter, using the tapped view's
                // context. Each setup call sets a new listener, replacing any earlier one.
                ARouter.getInstance().build("/sweet/detail").navigation(view.getContext());
            });
            // 显示当前等级
            currentLevel.setVisibility(VISIBLE);
        }
    }

    /**
     * 将第4个字符至“点”字之间以及末尾5个字符着色并加粗
     */
    @Deprecated
    private SpannableString highlightLevelText(String srcText, int colorRes) {
        SpannableString spannableString = new SpannableString(srcText);
        try {
            // If '点' is absent, indexOf returns -1 and the setSpan below throws, so the catch
            // reports the error and no span is applied.
            int index1 = srcText.indexOf('点');
            spannableString.setSpan(new ForegroundColorSpan(colorRes), 4, index1, 24);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, index1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Example: for a 12-character text with '点' at index 8, the first pair styles indices
            // 4 to 7 and this pair styles 7 to 11. A text shorter than 5 characters makes start
            // negative, and setSpan throws.
            int start = srcText.length() - 5;
            int end = srcText.length();
            spannableString.setSpan(new ForegroundColorSpan(colorRes), start, end, 24);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // The exception is reported, not rethrown. Callers therefore always get a
            // SpannableString, which may carry only the first pair of spans if the second pair
            // failed.
            ExceptionUtils.reportException(e);
        }

        return spannableString;
    }

    /**
     * 将第3个字符至“点”字之间以及末尾5个字符着色并加粗
     */
    @Deprecated
    private SpannableString highlightLevelTextShort(String srcText, int colorRes) {
        SpannableString spannableString = new SpannableString(srcText);
        try {
            // Same steps as highlightLevelText, except the first span starts at index 3. For
            // example, '点' at index 6 styles indices 3 to 5, and the same -1 and short-text cases
            // end in the catch.
            int index1 = srcText.indexOf('点');
            spannableString.setSpan(new ForegroundColorSpan(colorRes), 3, index1, 24);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, index1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start = srcText.length() - 5;
            int end = srcText.length();
            spannableString.setSpan(new ForegroundColorSpan(colorRes), start, end, 24);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }

        return spannableString;
    }

    /**
     * 甜蜜雪菻卡
     */
    private void setupSweetMagicSnowMemberCard(MemberCardItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3013,
                new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        bgImage.setBackground(getResources().getDrawable(R.drawable.bg_member_card_snow_ball));
        nameImage.setImageResource(R.drawable.img_member_name2);
        // The figure is made VISIBLE explicitly here, whereas the level-1 setup relies on the
        // state the layout already has.
        figureImage.setVisibility(VISIBLE);
        figureImage.setImageResource(R.drawable.icon_level_figure_2);
        // 该卡等级高于当前会员等级
        if (item.getLevel() > item.getCurrentLevel()) {
            // 隐藏进度条、升级文案和成长值
            progress.setVisibility(GONE);
            // Reached when this card's level is above the member's; progress is hidden and only
            // the white tip remains.
            progressText.setVisibility(GONE);
            progressNumber.setVisibility(GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            // 隐藏按钮
            memberUpdate.setVisibility(GONE);
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
        } else if (item.getLevel() < item.getCurrentLevel()) {
            // 隐藏进度条、升级文案和成长值
            progress.setVisibility(GONE);
            // Reached when the member is past this card's level. It does the same hiding as the
            // branch above, just in a different statement order.
            progressText.setVisibility(GONE);
            progressNumber.setVisibility(GONE);
            memberUpdate.setVisibility(GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
        } else {
            // 进度条颜色
            progress.setColors(ColorUtils.getColor2(R.color.white)
                    , ColorUtils.getColor2(R.color.white_50));
            // Equal levels only: with card level 2 and current level 2 the bar, count and button
            // are filled; any other current level lands in one of the hiding branches.
            progress.setProgress(item.getProgressGrowthValue(), item.getGrowthValueMax());
            // 升级文案
            progressText.setTextColor(ColorUtils.getColor2(R.color.white));
            // 成长值
            progressNumber.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setText(
                    String.format("%s/%s", item.getGrowthValue(), item.getGrowthValueMax()));
            // 当前等级进度 + 升级提醒文案
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            // Here the tip is plain white, where level 1 uses white_80 in the same branch.
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
            // 查看可领取或下个等级
            memberUpdate.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3017,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ARouter.getInstance().build("/sweet/detail").navigation(view.getContext());
            });
            // currentLevel is only ever turned VISIBLE by this class, never hidden again.
            currentLevel.setVisibility(VISIBLE);
        }
    }

    /**
     * 大雪會員卡
     */
    private void setupBigSnowMemberCard(MemberCardItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3014,
                new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors the level-2 setup with level-3 drawables: three branches on the level
        // comparison, and only the equal-level branch sets the click listener.
        bgImage.setBackground(getResources().getDrawable(R.drawable.bg_member_card_big_snow));
        nameImage.setImageResource(R.drawable.img_member_name3);
        figureImage.setVisibility(VISIBLE);
        figureImage.setImageResource(R.drawable.icon_level_figure_3);
        // 该卡等级高于当前会员等级
        if (item.getLevel() > item.getCurrentLevel()) {
            // 隐藏进度条、升级文案和成长值
            progress.setVisibility(GONE);
            progressText.setVisibility(GONE);
            progressNumber.setVisibility(GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
            // 隐藏按钮
            memberUpdate.setVisibility(GONE);
        } else if (item.getLevel() < item.getCurrentLevel()) {
            // The member has passed this card's level, so only the tip text stays, in white.
            progress.setVisibility(GONE);
            progressText.setVisibility(GONE);
            progressNumber.setVisibility(GONE);
            memberUpdate.setVisibility(GONE);
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
        } else {
            progress.setColors(ColorUtils.getColor2(R.color.white)
                    , ColorUtils.getColor2(R.color.white_50));
            // Bar colors and values are set only in this branch, so a card shown in a hiding
            // branch never reads growth data.
            progress.setProgress(item.getProgressGrowthValue(), item.getGrowthValueMax());
            // 升级文案
            progressText.setTextColor(ColorUtils.getColor2(R.color.white));
            // 成长值
            progressNumber.setTextColor(ColorUtils.getColor2(R.color.white));
            progressNumber.setText(String.format("%s/%s", item.getGrowthValue(), item.getGrowthValueMax()));
            // 当前等级进度 + 升级提醒文案
            progressTip.setTextColor(ColorUtils.getColor2(R.color.white));
            progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));
            // 查看可领取或下个等级
            memberUpdate.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3016,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ARouter.getInstance().build("/sweet/detail").navigation(view.getContext());
            });
            currentLevel.setVisibility(VISIBLE);
        }
    }

    /**
     * 冰雪会员卡
     */
    private void setupIceSnowMemberCard(MemberCardItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3015,
                new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // 会员冰雪特色
        int progressTipColor = Color.parseColor("#FFF8E2BA");
        // 设置背景图
        bgImage.setBackground(getResources().getDrawable(R.drawable.bg_member_card_ice_snow));
        // 会员名称
        nameImage.setImageResource(R.drawable.img_member_name4);

        // 隐藏进度条、升级文案和成长值
        progress.setVisibility(GONE);
        // Level 4 hides the bar, the label and the count for every current level, so no growth
        // value is read for this card.
        progressText.setVisibility(GONE);
        progressNumber.setVisibility(GONE);
        // 会员等级人物
        figureImage.setVisibility(VISIBLE);
        figureImage.setImageResource(R.drawable.icon_level_figure_4);
        // 隐藏查看可领取或下个等级
        memberUpdate.setVisibility(GONE);

        // 会员冰雪特色
        progressTip.setTextColor(progressTipColor);
        // The tip uses the color parsed from the hex literal above, not a color resource like the
        // other levels.
        progressTip.setText(StringUtils.nullToEmpty(item.getProgressText()));

        // 当前等级
        if (item.getLevel() == item.getCurrentLevel()) {
            // Only the equal-level case shows currentLevel and tints it. Any other level leaves
            // its visibility and color as they were.
            currentLevel.setVisibility(VISIBLE);
            // 以黄色 #FFEABF 显示
            currentLevel.setTextColor(ColorUtils.getColor2(R.color.yellow_FFEABF));
        }
    }

    /**
     * 设置会员卡
     */
    public void setupMemberCard(MemberCardItem item) {
        // The check is negated, so the dispatch runs only when PatchProxy does not take over the
        // call.
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3011,
                new Class[]{MemberCardItem.class}, Void.TYPE).isSupported) {
            // Dispatch uses the card's own level, not the member's current level. A null item
            // throws here once the PatchProxy check has let the call through.
            switch (item.getLevel()) {
                case 1:
                    setupLittleSnowMemberCard(item);
                    return;
                case 2:
                    setupSweetMagicSnowMemberCard(item);
                    return;
                case 3:
                    setupBigSnowMemberCard(item);
                    return;
                case 4:
                    setupIceSnowMemberCard(item);
                    return;
                // Levels outside 1 to 4 return without touching any view, so the card keeps
                // whatever state it had.
                default:
                    return;
            }
        }
    }
}
