/*
 * Feeds a ViewPager one member-card page per entry and pairs each card with the rights entry at
 * the same index. setData copies both lists into the adapter's own lists and notifies the pager.
 * instantiateItem then inflates a card view, binds it with getCard and getRights for that
 * position, and returns the view itself as the page key. Because getItemPosition always answers
 * POSITION_NONE, each notifyDataSetChanged makes the pager destroy and rebuild every existing
 * page.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.member.detail.model.MemberCardItem;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.member.widget.MineMemberCardView;

import java.util.ArrayList;
import java.util.List;

public class MemberCardPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These lists run in parallel. The page count follows cardItems, so rightsItems needs at least
     * as many entries or getRights throws IndexOutOfBoundsException. Example: with 3 cards and 2
     * rights, building page 2 fails.
     */
    public List<MemberCardItem> cardItems = new ArrayList<>();
    public List<MemberRights> rightsItems = new ArrayList<>();

    private MemberRights getRights(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                Integer.valueOf(position)}, this, changeQuickRedirect, false, 2570, new Class[]{Integer.TYPE}, MemberRights.class);
        if (result.isSupported) {
            return (MemberRights) result.result;
        }
        return rightsItems.get(position);
    }

    public void setData(List<MemberCardItem> cardItems, List<MemberRights> rightsItems) {
        if (PatchProxy.proxy(new Object[]{cardItems, rightsItems}, this, changeQuickRedirect, false, 2567, new Class[]
                {List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both lists are cleared before refilling, so each call replaces the data instead of
        // appending; a null argument would throw at addAll after the lists were already emptied.
        this.cardItems.clear();
        this.rightsItems.clear();
        this.cardItems.addAll(cardItems);
        this.rightsItems.addAll(rightsItems);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position),
                object}, this, changeQuickRedirect, false, 2571, new Class[]{ViewGroup.class, Integer.TYPE, Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The page key is the page view itself, so the object can be removed from the container
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2566, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return cardItems.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container,
                Integer.valueOf(position)}, this, changeQuickRedirect, false, 2568, new Class[]{ViewGroup.class, Integer.TYPE},
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Inflating without a parent leaves the layout params to addView below, where -1 by -1
        // means MATCH_PARENT in both directions.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_member_card_v2, null);
        container.addView(view, -1, -1);
        ((MineMemberCardView) view.findViewById(R.id.member_card)).bindCard(view.getContext(), getCard(position),
                getRights(position));
        // The tag names the page by its index; for example, position 2 gives "card_2".
        view.setTag("card_" + position);
        return view;
    }

    private MemberCardItem getCard(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)},
                this, changeQuickRedirect, false, 2569, new Class[]{Integer.TYPE}, MemberCardItem.class);
        if (result.isSupported) {
            return (MemberCardItem) result.result;
        }
        return cardItems.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as gone after a data change, so new card data is always redrawn and
        // stale views are never kept.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the inflated view as the
        // key.
        return view == object;
    }
}
