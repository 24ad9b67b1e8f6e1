/*
 * A PagerAdapter that keeps every page's fragment in the FragmentManager under a tag built from
 * the item id, for example "pager:2" for position 2. instantiateItem, destroyItem and
 * setPrimaryItem all add to one lazily created transaction, which finishUpdate commits at once and
 * then clears. Pages that leave the pager are detached rather than removed, so findFragment can
 * find them again by tag and reattach them. In resume-only-current mode, the fragment of the
 * current page is raised to RESUMED and every other fragment is capped at STARTED.
 */
package com.elsazo.mxsa.modules.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager of fragments that keeps each page's fragment under a tag of the adapter's choosing, so
 * that a page's fragment can be found again by its tag.
 */
public abstract class FragmentPagerBase extends PagerAdapter {

    /**
     * Only the current page's fragment is resumed; the others stay started.
     */
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    public final FragmentManager fragmentManager;
    private final int behavior;
    /**
     * Null between updates; whichever callback of an update comes first creates it.
     */
    private FragmentTransaction transaction;
    /**
     * The page last made primary. setPrimaryItem compares against it to move the menu visibility
     * and the lifecycle cap.
     */
    private Fragment currentFragment;

    public FragmentPagerBase(@NonNull FragmentManager fm, int behavior) {
        this.fragmentManager = fm;
        this.behavior = behavior;
    }

    @NonNull
    public abstract Fragment getItem(int position);

    /**
     * The default id is the position, so a tag follows its page's position unless a subclass
     * overrides this.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * This overload takes a long item id, so it is separate from the pager's position-based title;
     * overriding it changes every fragment tag.
     */
    public String getPageTitle(long itemId) {
        return "pager:" + itemId;
    }

    public String getFragmentTag(long itemId) {
        return getPageTitle(itemId);
    }

    public Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(getItemId(position));
        Fragment fragment = findFragment(tag);
        // A tagged fragment is reattached; otherwise getItem builds a new one and adds it to the
        // container under its tag.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        // A page that is not current starts with its menu hidden and, in resume-only mode, no
        // further than STARTED.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching destroys only the fragment's view and keeps the fragment under its tag for
        // reuse.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // This repeats on every scroll, so when nothing has changed the method returns without
        // touching the transaction.
        if (fragment == currentFragment) {
            return;
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (currentFragment != null) {
            currentFragment.setMenuVisibility(false);
            if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
            }
        }
        fragment.setMenuVisibility(true);
        if (behavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        }
        currentFragment = fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Committing now attaches the fragments' views before the pager matches views to pages
            // in isViewFromObject; the state-loss variant does not throw when the state is already
            // saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
