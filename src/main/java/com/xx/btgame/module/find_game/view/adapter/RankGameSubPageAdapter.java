package com.xx.btgame.module.find_game.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.xx.btgame.module.find_game.view.fragment.RankGameSubPageFragment;

import java.util.List;

/** The pages of a find-game list tab: one list of games a category, titles and ids in step. */
public final class RankGameSubPageAdapter extends FragmentStateAdapter {
    private final List<Integer> categoryIds;
    private final List<String> titles;
    private final int pageType;

    /** pageType: 2 rank lists, 3 open-server lists. */
    public RankGameSubPageAdapter(@NonNull Fragment fragment, List<Integer> categoryIds,
            List<String> titles, int pageType) {
        super(fragment);
        this.categoryIds = categoryIds;
        this.titles = titles;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return RankGameSubPageFragment.newInstance(categoryIds.get(position), titles.get(position), pageType);
    }

    @Override
    public int getItemCount() {
        return categoryIds.size();
    }
}
