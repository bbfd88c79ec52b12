/*
 * Keeps pages as two parallel lists, fragments and titles, that are changed together at the same
 * index. appendFragment, replaceFragment and removeFragment notify the pager, which then asks
 * getItemPosition where each existing page now sits; pages no longer in the list are dropped.
 * addFragment changes the lists without notifying.
 */
package com.drarerex.frame.provider.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles; pages may be replaced, appended and removed while shown.
 */
public class BaseFragmentPagerTitleAdapter extends FragmentStatePagerAdapter {

    /**
     * Parallel to titles: every change touches both at the same index, so getPageTitle always
     * matches getItem.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public BaseFragmentPagerTitleAdapter(FragmentManager fragmentManager) {
        // Only the page in view is resumed; the other loaded pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Adds without notifying the pager, unlike appendFragment.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void appendFragment(Fragment fragment, String title) {
        addFragment(fragment, title);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..size-1, or the list throws IndexOutOfBoundsException.
     */
    public void replaceFragment(Fragment fragment, String title, int position) {
        fragments.set(position, fragment);
        titles.set(position, title);
        notifyDataSetChanged();
    }

    /**
     * Removing shifts later pages down by one; getItemPosition then reports their new indexes.
     */
    public void removeFragment(int position) {
        fragments.remove(position);
        titles.remove(position);
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        // Returns null for a position out of range instead of throwing, unlike getItem.
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment that was replaced or removed is not found and gets POSITION_NONE, so the
        // pager destroys its page; the pages that remain report their current index.
        int position = fragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
