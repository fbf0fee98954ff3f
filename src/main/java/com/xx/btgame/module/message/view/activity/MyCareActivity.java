/*
 * Shows the user's follow list as a single ViewPager page that holds MineFavoriteGameFragment,
 * under a title bar whose back button finishes the activity. onCreate inflates the binding and
 * then calls initViewPager, which sets up the title, the tab indicator and the adapter. It then
 * calls addPageListener, which keeps the indicator in step with swipes. Both methods read binding,
 * so they must run after it is assigned.
 */
package com.xx.btgame.module.message.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.flamingo.basic_lib.widget.viewpager.TabIndicator;
import com.flamingo.basic_lib.widget.viewpager.ViewPagerAdapter;
import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityCommonTabIndicatorViewpagerBinding;
import com.xx.btgame.module.my_game.view.fragment.MineFavoriteGameFragment;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注界面(包括收藏游戏)
 */
public final class MyCareActivity extends BaseActivity {
  public ActivityCommonTabIndicatorViewpagerBinding binding;
  public int tabIndex;

  public final void initTitleBar() {
    CommonTitleBar titleBar = binding.titleBar;
    titleBar.setLeftImgRes(R.drawable.ic_back, v -> finish());
    titleBar.setTitle(getString(R.string.my_follow));
  }

  public final void initViewPager() {
    // 初始化标题栏,ViewPager适配器
    initTitleBar();

    // Tab ids come from a running counter, so the one tab gets id 0.
    List<TabIndicator.TabInfo> tabInfoList = new ArrayList<>();
    int index = 0;
    tabInfoList.add(new TabIndicator.TabInfo(index++, "我的关注",
      new MineFavoriteGameFragment()));
    // With only one page, the sliding tab strip is hidden and just the fragment content shows.
    binding.tabIndicator.getSlidingTabLayout().setVisibility(View.GONE);

    final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
      tabInfoList);
    // 初始化TabIndicator
    binding.tabIndicator.init(0, tabInfoList, binding.viewPager, this);
    binding.tabIndicator.refresh();

    // The adapter is set only after the indicator has been given tabInfoList and the pager. An
    // offscreen limit of 1 keeps one neighbouring page alive on each side.
    binding.viewPager.setAdapter(viewPagerAdapter);
    binding.viewPager.setOffscreenPageLimit(1);
    binding.viewPager.setCurrentItem(0);
  }

  public final void addPageListener() {
    binding.viewPager.addOnPageChangeListener(
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageSelected(int i) {
          // Selecting a page highlights the matching tab and scrolls the indicator to it, so both
          // stay in step when the user swipes.
          binding.tabIndicator.selectTab(i);
          binding.tabIndicator.scrollToTab(i);
        }
      }
    );
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityCommonTabIndicatorViewpagerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initViewPager();
    addPageListener();
    // As an int field, tabIndex defaults to 0. It is applied after the page listener is attached,
    // and only the values 0 or 1 reach the pager.
    if (tabIndex >= 0 && tabIndex <= 1) {
      binding.viewPager.setCurrentItem(tabIndex);
    }
  }
}
