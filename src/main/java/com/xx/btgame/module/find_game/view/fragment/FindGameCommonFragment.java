/*
 * Shows one category-tabbed page of games. On lazy load it creates and attaches a
 * GameListPresenter, places a status view in the layout and asks the presenter for the categories
 * of pageType. When the presenter answers through showCategories, the status view is removed and
 * each kept category becomes a slide bar tab and a ViewPager2 page built by
 * RankGameSubPageAdapter. Page selections are sent to analytics. Failures arrive through
 * showCategoryStatus, and tapping the status view in state 3 or 4 repeats the request.
 */
package com.xx.btgame.module.find_game.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.databinding.FragmentCommonFindGameBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;
import com.xx.btgame.module.find_game.view.adapter.RankGameSubPageAdapter;

import app.base.model.CategoryInfo;
import core.proto.model.GameInfo;
import app.base.model.host.UiHost;
import app.account.DebugFlags;
import app.game.center.module.gamelist.contract.GameListContract;
import app.game.center.module.gamelist.contract.GameListView;
import app.gamelist.impl.GameListPresenter;
import app.recycle.event.SlideBarItemStyle;
import app.analytics.Analytics;
import lib.util.common.DisplayUtils;
import core.list.adapter.paging.load.empty.EmptyView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FindGameCommonFragment extends BasePageFragment implements GameListView {
    /**
     * pageType is the category kind sent to the presenter. Value 2 also selects analytics event
     * 1507, and value 3 starts on a middle tab.
     */
    public int pageType;
    public GameListContract mPresenter;
    /**
     * pageHelper is created in the constructor so that initView can attach its state view before
     * the first request.
     */
    public EmptyView pageHelper;
    public FragmentCommonFindGameBinding binding;

    public FindGameCommonFragment(int pageType) {
        pageHelper = new EmptyView();
        this.pageType = pageType;
    }

    @Override
    public void onLazyLoad() {
        // The order matters: initView sends the first request through mPresenter, so the presenter
        // must be created and attached first.
        initPresenter();
        initView();
        adjustTouchSlop();
    }

    public final void initView() {
        pageHelper.setContext(getContext());
        // Only states 3 and 4 retry the load; taps on the status view in any other state do
        // nothing.
        pageHelper.setOnStatusClickListener((status) -> {
            switch (status){
                case 4:
                case 3:
                    mPresenter.loadCategoryList(pageType,null);
                  break;
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 makes the status view the first child of the root.
        binding.getRoot().addView(pageHelper.getStateView(),0, lp);
        // Status 1 is set before the request so a state is on screen until showCategories or
        // showCategoryStatus answers.
        pageHelper.setStatus(1);
        mPresenter.loadCategoryList(pageType,null);
    }

    public final void initPresenter() {
        mPresenter = new GameListPresenter();
        mPresenter.attachView(this);
    }

    /**
     * 增大 ViewPager2 内部 RecyclerView 的 touchSlop，降低左右滑动的灵敏度
     */
    public final void adjustTouchSlop() {
        // Reflection reads ViewPager2's private mRecyclerView and that view's private mTouchSlop.
        // If either lookup fails, the exception is printed and the default slop stays.
        try {
            Field reField = ViewPager2.class.getDeclaredField("mRecyclerView");
            reField.setAccessible(true);
            RecyclerView erv = (RecyclerView) reField.get(binding.viewPager);


            Field filed= RecyclerView.class.getDeclaredField("mTouchSlop");
            filed.setAccessible(true);
            Object mTouchSlop = filed.get(erv);
            if (mTouchSlop instanceof Integer){
                int slop = (int) mTouchSlop;
                // The slop grows by 100 pixels, so a default slop of 16 becomes 116 and a drag
                // must move further before the pager starts paging.
                filed.set(erv, slop + 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCommonFindGameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the attachView call in initPresenter.
        mPresenter.detachView();
    }

    /**
     * 成功获取游戏分类标签回调
     *
     * @param categoryList 分类列表
     */
    @Override
    public void showCategories(List<CategoryInfo> categoryList) {
        // The status view is removed on success so that the tabs and pager show.
        binding.getRoot().removeView(pageHelper.getStateView());
        ArrayList<SlideBarItemStyle> indicatorItems = new ArrayList<>();
        ArrayList<Integer> categoryIds = new ArrayList<>();
        int maxWidth = 0;
        ArrayList<String> title = new ArrayList<>();

        // The bar line width is one fixed item width per kept tab plus 26 dp. For example, 4 tabs
        // at 80 px on a density-3 screen give 320 + 78 = 398 px.
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.find_game_bar_indicator_item_width);

        for (CategoryInfo item :
                categoryList) {
            // When hideDownload is set, any category whose name contains "下载" is skipped, so it
            // gets no tab, no page and no width.
            if (DebugFlags.hideDownload && item.getName().contains("下载")){
                continue;
            }
            SlideBarItemStyle tabStyle = new SlideBarItemStyle();
            tabStyle.setText(item.getName());
            indicatorItems.add(tabStyle);
            categoryIds.add( item.getId());
            title.add( item.getName());
            maxWidth += itemWidth;
        }
        maxWidth += DisplayUtils.dp2px(getContext(), 26);
        binding.slideBar.bind(indicatorItems, binding.viewPager, 0);
        binding.slideBarLine.getLayoutParams().width = maxWidth;
        // categoryIds and title are filled in the same loop as the tabs, so page i matches tab i.
        binding.viewPager.setAdapter(new RankGameSubPageAdapter(this, categoryIds, title,pageType));
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This bound guards the title lookup below.
                if (position >= 0 && position < title.size()) {
                    int pageValue;
                    // Page type 2 reports event 1507 and every other type reports 1510, each sent
                    // with the selected tab's title.
                    if (pageType == 2){
                        pageValue = 1507;
                    }else {
                        pageValue = 1510;
                    }
                    Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
                   builder.put("title",title.get(position));
                   builder.send(pageValue);
                }
            }
        });
        binding.viewPager.setOffscreenPageLimit(3);
        // With state saving off, the pager does not restore its own saved state, and its pages
        // come from the freshly loaded categories.
        binding.viewPager.setSaveEnabled(false);
        if (pageType == 3){
            // This uses the unfiltered list size, so skipped categories still count. For example,
            // 7 categories start the pager on page 3.
            binding.viewPager.setCurrentItem(categoryList.size() / 2);
        }else {
            binding.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void showGames(int source, List<GameInfo> gameList) {

    }

    /**
     * 空数据
     */
    @Override
    public void showGameStatus(int source) {

    }

    /**
     * 加载失败，切换页面状态
     */
    @Override
    public void showCategoryStatus(int source) {
       // Codes 2, 3 and 4 are passed through to the state view unchanged; any other code leaves
       // the current state alone.
       switch (source) {
           case 2:
               pageHelper.setStatus(2);
               break;
           case 3:
               pageHelper.setStatus(3);
               break;
           case 4:
               pageHelper.setStatus(4);
               break;
       }
    }

    @Override
    public UiHost requestTag() {
        // The fragment itself serves as the UiHost tag.
        return this;
    }
}
