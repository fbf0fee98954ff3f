package com.flamingo.basic_lib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip over a ViewPager: one tab per TabInfo. Tapping a tab turns the pager to it, and
 * turning the pager selects its tab.
 */
public class TabIndicator extends FrameLayout {
    private final SlidingTabLayout slidingTabLayout;
    private final List<TabInfo> tabInfos = new ArrayList<>();
    private ViewPager viewPager;
    private int selectedTabId;

    public TabIndicator(@NonNull Context context) {
        this(context, null);
    }

    public TabIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        slidingTabLayout = new SlidingTabLayout(context);
        addView(slidingTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slidingTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
    }

    /**
     * Takes the tabs and the pager they control; refresh() then shows them. selectedTabId is the
     * tabId of the tab shown first. The context is the screen that hosts the tabs.
     */
    public void init(int selectedTabId, List<TabInfo> tabInfos, ViewPager viewPager, Context context) {
        this.selectedTabId = selectedTabId;
        this.tabInfos.clear();
        this.tabInfos.addAll(tabInfos);
        if (this.viewPager != viewPager) {
            this.viewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    slidingTabLayout.setCurrentTab(position);
                }
            });
        }
    }

    /** init(...) followed by refresh(). */
    public void initTabs(int selectedTabId, List<TabInfo> tabInfos, ViewPager viewPager, Context context) {
        init(selectedTabId, tabInfos, viewPager, context);
        refresh();
    }

    /** Builds the tab views and selects the tab given to init. */
    public void refresh() {
        List<String> titles = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < tabInfos.size(); i++) {
            titles.add(tabInfos.get(i).getTitle());
            if (tabInfos.get(i).getTabId() == selectedTabId) {
                selected = i;
            }
        }
        slidingTabLayout.setTitles(titles);
        setCurrentTab(selected);
    }

    /** Selects the tab at position and turns the pager to it. */
    public void setCurrentTab(int position) {
        slidingTabLayout.setCurrentTab(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    /** Marks the tab at position as selected, without moving the pager or the strip. */
    public void selectTab(int position) {
        slidingTabLayout.selectTab(position);
    }

    /** Scrolls the strip to show the tab at position. */
    public void scrollToTab(int position) {
        slidingTabLayout.scrollToTab(position);
    }

    public List<TabInfo> getTabInfos() {
        return tabInfos;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    /** One tab: its id, its title and the fragment of its page. */
    public static class TabInfo {
        private final int tabId;
        private final String title;
        private final Fragment fragment;

        public TabInfo(int tabId, String title, Fragment fragment) {
            this(tabId, title, false, fragment);
        }

        /** hasTips marks a tab with news; this indicator draws no mark. */
        public TabInfo(int tabId, String title, boolean hasTips, Fragment fragment) {
            this.tabId = tabId;
            this.title = title;
            this.fragment = fragment;
        }

        public int getTabId() {
            return tabId;
        }

        public String getTitle() {
            return title;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
