/*
 * Supplies a FragmentPagerAdapter with one page per entry in tabTypes, in list order, turning each
 * RecordTabView.TabType value into a CoinRecordFragment with its own constructor argument.
 */
package com.elsazo.mxsa.modules.member.record.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elsazo.mxsa.modules.member.record.contact.RecordTabView;
import com.elsazo.mxsa.modules.member.record.fragment.CoinRecordFragment;

import java.util.List;

public class RecordPagerAdapter extends FragmentPagerAdapter {

    public List<Integer> tabTypes;

    public RecordPagerAdapter(@NonNull FragmentManager fm, List<Integer> tabTypes) {
        // 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible
        // page's fragment reaches the resumed state.
        super(fm, 1);
        this.tabTypes = tabTypes;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is never asked for a position.
        return tabTypes == null || tabTypes.isEmpty() ? 0 : tabTypes.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (tabTypes.get(position)) {
            // Constructor arguments by tab: all gets 3, income 1, expense 2.
            case RecordTabView.TabType.TAB_ALL:
                return new CoinRecordFragment(3);
            case RecordTabView.TabType.TAB_INCOME:
                return new CoinRecordFragment(1);
            case RecordTabView.TabType.TAB_EXPENSE:
                return new CoinRecordFragment(2);
            // An unknown tab value gets a blank Fragment instead of failing.
            default:
                return new Fragment();
        }
    }
}
