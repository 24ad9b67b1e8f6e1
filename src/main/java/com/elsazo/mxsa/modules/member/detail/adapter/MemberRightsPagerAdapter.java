/*
 * Builds one ViewPager page per MemberRights entry, each listing that level's rights split into
 * three RecyclerView grids by category. setRights replaces the list and listener and notifies the
 * pager, and POSITION_NONE makes the pager rebuild every page. instantiateItem inflates the page
 * layout and hands it to a fresh RightsPageHolder. The holder's bind colours the header from the
 * level, wraps each right in a RightItem that carries the level, and sorts it into category 1, 2
 * or 3. It then gives each grid its own adapter, whose rows are styled by RightItemHolder and,
 * unless locked, forward taps to the listener with event code 3.
 */
package com.elsazo.mxsa.modules.member.detail.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.member.detail.ScrollGridLayoutManager;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;

import java.util.ArrayList;
import java.util.List;

public class MemberRightsPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set together with the list in setRights and handed to each page's holder in instantiateItem;
     * from there it reaches the tap handler of every unlocked grid row.
     */
    public OnItemEventListener itemListener;
    public List<MemberRights> rightsList = new ArrayList<>();

    public void setRights(List<MemberRights> rightsList, OnItemEventListener itemListener) {
        if (PatchProxy.proxy(new Object[]{rightsList, itemListener}, this, changeQuickRedirect, false, 2828, new Class[]{List.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // rightsList must be non-null, because addAll throws on null after clear has already
        // emptied the adapter's copy.
        this.rightsList.clear();
        this.rightsList.addAll(rightsList);
        this.itemListener = itemListener;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == o;
    }
    @Override
    public int getCount() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2827, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return rightsList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2829, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // The view is inflated without a parent, so its root size attributes are not applied; the
        // -1, -1 passed to addView makes the page MATCH_PARENT in both directions.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_member_rights_pager, null);
        container.addView(view, -1, -1);
        // Each page gets a new holder, so its category lists start empty; bind only appends to
        // them and never clears them, so binding one holder twice would duplicate every right.
        RightsPageHolder holder = new RightsPageHolder(view);
        holder.bind(rightsList.get(position), itemListener);
        // The tag is built from the position; for example, position 0 gives "right_0".
        view.setTag("right_" + position);
        return view;
    }

    // Pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2830, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object is the View that instantiateItem returned for this page, which is why the
        // cast holds.
        container.removeView((View) object);
    }

    public static class RightsPageHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tipView;
        public TextView title1View;
        public TextView title2View;
        public TextView title3View;
        public RecyclerView rightList1;
        public RecyclerView rightList2;
        public RecyclerView rightList3;
        /**
         * Filled only by bind, one list per category number 1 to 3, and then passed to
         * setupRightList for the matching grid.
         */
        public List<ItemInfo> category1Items = new ArrayList();
        public List<ItemInfo> category2Items = new ArrayList();
        public List<ItemInfo> category3Items = new ArrayList();
        /**
         * Colour for the tip and the three titles: one value when levelType is 4, another for
         * every other level.
         */
        public int levelColor;

        /**
         * Looks up the views of one grid row and styles them for a RightItem, first by the item's
         * level and then by the right's lock and take state.
         */
        public static class RightItemHolder {

            public static ChangeQuickRedirect changeQuickRedirect;
            public ImageView iconView;
            public ImageView lockIconView;
            public TextView nameView;
            public TextView tipView;
            public ImageView takeSignView;

            public RightItemHolder(View view) {
                iconView = view.findViewById(R.id.icon);
                lockIconView = view.findViewById(R.id.lock_icon);
                nameView = view.findViewById(R.id.name);
                tipView = view.findViewById(R.id.tip);
                takeSignView = view.findViewById(R.id.take_sign);
            }

            /**
             * Does nothing unless item and item.right are both non-null. The level picks the
             * take-sign and lock drawables and the base text colours, with level 4 using the
             * yellow colours. A level outside 1 to 4 matches no case, so those views keep whatever
             * a previous bind gave them.
             */
            public void bind(RightItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2836, new Class[]{RightItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (item != null && item.right != null) {
                    switch (item.level) {
                        case 1:
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_wait_take1)
                                    .error(R.drawable.icon_rights_default)
                                    .into(takeSignView);
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_lock1)
                                    .error(R.drawable.icon_rights_default)
                                    .into(lockIconView);
                            nameView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                            tipView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                            break;
                        case 2:
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_wait_take2)
                                    .error(R.drawable.icon_rights_default)
                                    .into(takeSignView);
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_lock2)
                                    .error(R.drawable.icon_rights_default)
                                    .into(lockIconView);
                            nameView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                            tipView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                            break;
                        case 3:
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_wait_take3)
                                    .error(R.drawable.icon_rights_default)
                                    .into(takeSignView);
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_lock3)
                                    .error(R.drawable.icon_rights_default)
                                    .into(lockIconView);
                            nameView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                            tipView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                            break;
                        case 4:
                            ImageLoader.loadResource(takeSignView, R.drawable.icon_wait_take4);
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_wait_take4)
                                    .error(R.drawable.icon_rights_default)
                                    .into(takeSignView);
                            Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                                    .load(R.drawable.icon_lock4)
                                    .error(R.drawable.icon_rights_default)
                                    .into(lockIconView);
                            nameView.setTextColor(ColorUtils.getColor2(R.color.yellow_DDC5A9_85));
                            tipView.setTextColor(ColorUtils.getColor2(R.color.yellow_DDC5A9_45));
                            break;
                    }
                    // The take sign shows only when the right is both not taken and needs a pop;
                    // if either check is false, the sign is hidden.
                    if (item.right.notTake() && item.right.needPop()) {
                        takeSignView.setVisibility(View.VISIBLE);
                    } else {
                        takeSignView.setVisibility(View.GONE);
                    }
                    // This runs after the level switch so that, for a locked right, these faded
                    // colours override the level colours set above. Unlocked rows keep the level
                    // colours and get full icon opacity back, which matters when a row view is
                    // reused.
                    if (item.right.needShowLock()) {
                        lockIconView.setVisibility(View.VISIBLE);
                        iconView.setAlpha(0.5F);
                        if (item.level != 4) {
                            nameView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                            tipView.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA_65));
                        } else {
                            nameView.setTextColor(ColorUtils.getColor2(R.color.yellow_DDC5A9_45));
                            tipView.setTextColor(ColorUtils.getColor2(R.color.yellow_DDC5A9_45));
                        }
                    } else {
                        lockIconView.setVisibility(View.GONE);
                        iconView.setAlpha(1.0F);
                    }
                    // The icon is loaded from item.right.imgs; if that load fails, Glide shows the
                    // default rights drawable, the same fallback used for the sign and lock
                    // images.
                    Glide.with(ActivityStack.instance.getTopActivity().getApplicationContext())
                            .load(item.right.imgs)
                            .error(R.drawable.icon_rights_default)
                            .into(iconView);
                    nameView.setText(StringUtils.nullToEmpty(item.right.rightName));
                    tipView.setText(StringUtils.nullToEmpty(item.right.assistDesc));
                }
            }
        }

        public RightsPageHolder(View view) {
            tipView = view.findViewById(R.id.rights_tip);
            title1View = view.findViewById(R.id.right_title1);
            title2View = view.findViewById(R.id.right_title2);
            title3View = view.findViewById(R.id.right_title3);
            rightList1 = view.findViewById(R.id.right_list_1);
            rightList2 = view.findViewById(R.id.right_list_2);
            rightList3 = view.findViewById(R.id.right_list_3);
        }

        /**
         * Gives one category grid its own adapter over a copy of items, so the holder's list and
         * the adapter's list are separate from here on. The grid uses a ScrollGridLayoutManager
         * created with a count of 3.
         */
        private void setupRightList(RecyclerView list, List<ItemInfo> items, OnItemEventListener itemListener) {
            if (PatchProxy.proxy(new Object[]{list, items, itemListener}, this, changeQuickRedirect, false, 2832, new Class[]{RecyclerView.class, List.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }

            AbstractItemAdapter adapter = new AbstractItemAdapter(ActivityStack.instance.getTopActivity(), new ArrayList<>(items)) {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getItemLayoutRes() {
                    return R.layout.item_member_rights;
                }

                @Override
                public void renderItem(BaseViewHolder holder, ItemInfo item, int position) {

                    if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 2834, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cast holds because bind only puts RightItem objects into the category
                    // lists.
                    RightItem rightItem = (RightItem) item;
                    RightItemHolder itemHolder = new RightItemHolder(holder.itemView);
                    itemHolder.bind(rightItem);
                    // Each render sets or clears the click listener explicitly because
                    // RecyclerView reuses row views; without the null branch, a reused row for a
                    // locked right would keep the listener from an unlocked item drawn there
                    // earlier.
                    if (rightItem.right.needShowLock()) {
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.itemView.setOnClickListener((view) -> {

                            if (PatchProxy.proxy(new Object[]{itemListener, item, new Integer(position), view}, null, changeQuickRedirect, true, 2835, new Class[]{OnItemEventListener.class, ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            itemListener.onItemEvent(3, item, position, null);
                        });
                    }
                }
            };
            // The rows' taps read the adapter's own listener (it shadows the parameter).
            adapter.setItemListener(itemListener);
            list.setLayoutManager(new ScrollGridLayoutManager(ActivityStack.instance.getTopActivity(), 3));
            list.setAdapter(adapter);
        }

        /**
         * Formats the level name and the count, then enlarges and bolds only the count's digits.
         * The count starts name.length() + 3 characters in: after the name come two characters and
         * a space. For example, name "Gold" (length 4) with num 15 gives start 7 and end 9, which
         * covers exactly "15". Any change to the format string's prefix must change that offset to
         * match.
         */
        private SpannableString buildTipText(String name, int num) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, new Integer(num)}, this, changeQuickRedirect, false, 2833, new Class[]{String.class, Integer.TYPE}, SpannableString.class);
            if (patchProxyResult.isSupported) {
                return (SpannableString) patchProxyResult.result;
            }
            String text = String.format("%s尊享 %s 项权益", name, num);
            SpannableString spannableString = new SpannableString(text);
            int start = name.length() + 3;
            int end = start + String.valueOf(num).length();
            // AbsoluteSizeSpan is given pixels here, so dpToPx converts 20dp to the device's pixel
            // size.
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(20)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Does nothing if PatchProxy handles the call, or if rights or its categoryRights is null.
         * Otherwise it styles the header, sorts the rights into the three lists and attaches the
         * grids. Since it appends without clearing, it is meant to run once per holder, which is
         * how instantiateItem uses it.
         */
        public void bind(MemberRights rights, OnItemEventListener itemListener) {
            if (!PatchProxy.proxy(new Object[]{rights, itemListener}, this, changeQuickRedirect, false, 2831, new Class[]{MemberRights.class, OnItemEventListener.class}, Void.TYPE).isSupported && rights != null && rights.categoryRights != null) {
                // setLetterSpacing exists only from API 21, so older devices keep the default
                // spacing.
                if (Build.VERSION.SDK_INT >= 21) {
                    tipView.setLetterSpacing(0.1F);
                }
                if (rights.levelType == 4) {
                    levelColor = Color.parseColor("#DDC5A9");
                } else {
                    levelColor = Color.parseColor("#333333");
                }
                tipView.setText(buildTipText(rights.levelName, rights.currentLevelRightsNum));
                tipView.setTextColor(levelColor);
                title1View.setTextColor(levelColor);
                title2View.setTextColor(levelColor);
                title3View.setTextColor(levelColor);
                // Every right is wrapped with this page's levelType, which RightItemHolder reads
                // to pick drawables and colours. Categories with null rights are skipped, and
                // rights whose category is not 1, 2 or 3 match no case and are dropped.
                for (MemberRights.CategoryRights categoryRight : rights.categoryRights) {
                    if (categoryRight.rights != null) {
                        for (MemberRights.CategoryRights.Rights rights1 : categoryRight.rights) {
                            RightItem item = new RightItem();
                            item.right = rights1;
                            item.level = rights.levelType;
                            switch (rights1.category) {
                                case 1:
                                    category1Items.add(item);
                                    break;
                                case 2:
                                    category2Items.add(item);
                                    break;
                                case 3:
                                    category3Items.add(item);
                                    break;
                            }
                        }
                    }
                }
                // The grids are set up only after sorting finishes, because setupRightList copies
                // each list at that moment; a category with no rights gives an empty grid.
                setupRightList(rightList1, category1Items, itemListener);
                setupRightList(rightList2, category2Items, itemListener);
                setupRightList(rightList3, category3Items, itemListener);
            }
        }
    }
}
