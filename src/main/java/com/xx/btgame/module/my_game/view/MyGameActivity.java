/*
 * Hosts a paged screen of the user's games. onCreate inflates the binding and sets it as content,
 * then calls initView. initView sets up the title bar, attaches the page adapter and the tab
 * indicator, and finally raises the touch slop of the pager's inner RecyclerView through
 * reflection. When DebugFlags.followOnlyMode is set, only the followed-games page exists and the
 * tabs are hidden. Otherwise page 0 lists the games being played and page 1 lists the followed
 * games.
 */
package com.xx.btgame.module.my_game.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivityMineGameBinding;
import com.xx.btgame.module.my_game.view.fragment.MineFavoriteGameFragment;
import com.xx.btgame.module.my_game.view.fragment.MinePlayingGameFragment;
import com.xx.btgame.view.activity.BaseActivity;

import app.account.DebugFlags;
import app.recycle.event.BaseTagStyle;
import app.recycle.event.ImageIndicatorItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class MyGameActivity extends BaseActivity {
  /**
   * Null until onCreate inflates it, and initView and adjustTouchSlop read it.
   */
  public ActivityMineGameBinding binding;

  public static final class MineGamePageAdapter extends FragmentStateAdapter {
    public MineGamePageAdapter(FragmentActivity fragmentActivity) {
      super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
      // Position 0 is the only page in follow-only mode, so there it must be the followed-games
      // list. In two-page mode it is the playing list, which matches the first tab built in
      // initView.
      if (position == 0) {
        if (DebugFlags.followOnlyMode) {
          return new MineFavoriteGameFragment();
        } else {
          return new MinePlayingGameFragment();
        }
      } else {
        return new MineFavoriteGameFragment();
      }
    }

    @Override
    public int getItemCount() {
      // Must agree with createFragment and with the two tabs that initView builds when the flag is
      // off.
      return DebugFlags.followOnlyMode ? 1 : 2;
    }
  }

  public final void initView() {
    binding.titleBar.setLeftImgRes(
      R.drawable.icon_me_tab_back,
      new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          MyGameActivity.this.finish();
        }
      }
    );
    binding.titleBar.setTitleBarBackground(binding.titleBar.getResources().getColor(R.color.main_title_bar_color));
    if (DebugFlags.followOnlyMode) {
      binding.titleBar.setTitle("关注游戏");
    } else {
      binding.titleBar.setTitle("我的游戏");
    }
    binding.viewPager.setAdapter(new MineGamePageAdapter(MyGameActivity.this));
    if (!DebugFlags.followOnlyMode) {
      ArrayList<BaseTagStyle> indicatorList = new ArrayList<>();
      BaseTagStyle tag1 = new ImageIndicatorItem();
      tag1.setText("正在玩");
      indicatorList.add(tag1);
      BaseTagStyle tag2 = new ImageIndicatorItem();
      tag2.setText("已关注");
      indicatorList.add(tag2);
      // The tab order must match the page order: 正在玩 for position 0 and 已关注 for position 1.
      binding.tabIndicator.bindViewPager(indicatorList, binding.viewPager);
      binding.tabIndicator.setVisibility(View.VISIBLE);
    } else {
      // A single page has nothing to switch between, so the indicator is removed from the layout.
      binding.tabIndicator.setVisibility(View.GONE);
    }
    //页面切换监听事件
    binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
    });
    // Runs after the adapter is set, once binding.viewPager exists.
    adjustTouchSlop();
  }

  public final void adjustTouchSlop() {
    try {
      // Both lookups use private field names. If either field is missing or cannot be read, the
      // catch prints the error and leaves the default slop in place.
      Field recyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
      recyclerView.setAccessible(true);
      Object recycler = recyclerView.get(binding.viewPager);
      Field tempTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
      tempTouchSlop.setAccessible(true);
      Object touchSlop = tempTouchSlop.get(recycler);
      if (touchSlop instanceof Integer) {
        int intValue = ((Integer) touchSlop);
        // Adds 70 pixels to the stored slop, so a slop of 16 becomes 86 and a drag must travel
        // further before the list starts scrolling. Each call adds another 70.
        tempTouchSlop.set(recycler, intValue + 70);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding must exist before initView runs, because initView dereferences it throughout.
    binding = ActivityMineGameBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    initView();
  }
}
