/*
 * Supplies a ViewPager with one member-card page for each MemberCardItem in cardItems.
 * setCardItems replaces the list and calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, the pager then drops every page and rebuilds each one through instantiateItem.
 * instantiateItem inflates the card layout, fills its MemberCardView from getCardItem, and returns
 * the view itself as the page key. destroyItem removes that same view, and isViewFromObject
 * matches by identity. Each patched method first asks PatchProxy; when it reports the call as
 * supported, its result is returned instead of running the body.
 */
package com.elsazo.mxsa.modules.member.detail.adapter;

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
import com.elsazo.mxsa.modules.member.widget.MemberCardView;

import java.util.ArrayList;
import java.util.List;

public class MemberCardPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter owns this list: setCardItems copies entries into it rather than keeping the
     * caller's list, so later edits to the caller's list only show up after another setCardItems
     * call.
     */
    public List<MemberCardItem> cardItems = new ArrayList<>();

    public void setCardItems(List<MemberCardItem> cardItems) {
        if (PatchProxy.proxy(new Object[]{cardItems}, this, changeQuickRedirect, false, 2823, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument must be non-null: addAll throws on null, and by then clear has already
        // emptied the list.
        this.cardItems.clear();
        this.cardItems.addAll(cardItems);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view itself as the page object, so plain identity
        // decides the match.
        return view == o;
    }
    @Override
    public int getCount() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2822, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return cardItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2824, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // The view is inflated with no parent, so the layout root's own size attributes are not
        // applied; addView below passes -1 for width and height, which is MATCH_PARENT for both.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_member_card_v1, null);
        container.addView(view, -1, -1);
        MemberCardView cardView = view.findViewById(R.id.member_card);
        cardView.setupMemberCard(getCardItem(position));
        // The tag is built from the position; for example, position 2 gives "card_2".
        view.setTag("card_" + position);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2826, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        container.removeView((View) object);
    }

    private MemberCardItem getCardItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2825, new Class[]{Integer.TYPE}, MemberCardItem.class);
        if (patchProxyResult.isSupported) {
            return (MemberCardItem) patchProxyResult.result;
        }
        return cardItems.get(position);
    }
}
