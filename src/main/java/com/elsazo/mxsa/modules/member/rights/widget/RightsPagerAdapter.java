/*
 * Turns a copied list of RightItem into pager pages, one RightsWebFragment each, with the page
 * count taken from the copy. getItem builds a fresh fragment for each valid position, while
 * getFragment finds an already-added page by passing the title derived from getItemId to the base
 * class's findFragment.
 */
package com.elsazo.mxsa.modules.member.rights.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elsazo.mxsa.modules.main.adapter.FragmentPagerBase;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.rights.RightsWebFragment;

import java.util.ArrayList;
import java.util.List;

public class RightsPagerAdapter extends FragmentPagerBase {

    public List<RightItem> rightItems;

    public RightsPagerAdapter(@NonNull FragmentManager fm, List<RightItem> list) {
        super(fm, 1);
        // Copying keeps the page count stable if the caller later edits its own list; a null list
        // throws here.
        rightItems = new ArrayList<>();
        rightItems.clear();
        rightItems.addAll(list);
    }

    private Fragment createFragment(RightItem item) {
        return RightsWebFragment.newInstance(item);
    }

    @Override
    public String getPageTitle(long position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return rightItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < rightItems.size()) {
            return createFragment(rightItems.get(position));
        }
        // Out-of-range positions get a blank page rather than an exception.
        return new Fragment();
    }

    /**
     * 查找权益在适配器数据里面的位置，如果未找到，返回-1
     */
    public int indexOfItem(RightItem item) {
        return rightItems.indexOf(item);
    }

    /**
     * 获取Position 对应的Fragment
     */
    public Fragment getFragment(int index) {
        String name = getPageTitle(getItemId(index));
        return findFragment(name);
    }

}
