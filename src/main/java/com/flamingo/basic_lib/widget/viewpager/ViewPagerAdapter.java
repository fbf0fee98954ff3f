/*
 * Maps each pager position to the TabInfo at the same index of the list it was given, so page
 * order and title order match the tab order of TabIndicator. The list is kept, not copied.
 */
package com.flamingo.basic_lib.widget.viewpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a TabIndicator: one page per tab, showing the tab's fragment. */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<TabIndicator.TabInfo> tabInfos;

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull List<TabIndicator.TabInfo> tabInfos) {
        super(fragmentManager);
        this.tabInfos = tabInfos;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands back the fragment stored in the TabInfo, the same instance each time.
        return tabInfos.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Title comes from the same TabInfo as the page.
        return tabInfos.get(position).getTitle();
    }
}
