/*
 * Hosts a one-page ViewPager2 whose only page is RecommendGameFragment, and binds a one-item 推荐
 * indicator to that pager. The feed is given this fragment as its ThemeSwitcher. Through
 * switchTheme it sets the indicator's theme and fades the indicator's background from transparent
 * to white as fraction goes from 0 to 1.
 */
package com.xx.btgame.module.main.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.xx.btgame.R;
import com.xx.btgame.databinding.FragmentMainRecommendBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;

import java.util.ArrayList;
import java.util.List;

import app.recycle.event.BaseTagStyle;
import app.recycle.event.ImageIndicatorItem;
import lib.app.core.module.home.view.theme.ThemeSwitcher;

/**
 * Home tab 0: the 推荐 feed (RecommendGameFragment) in a pager under its indicator bar, whose
 * theme the feed switches as it scrolls over its banner.
 */
public final class MainRecommendFragment extends BasePageFragment implements ThemeSwitcher {
    /**
     * This is set in onCreateView, so switchTheme must not be called before the view exists.
     */
    private FragmentMainRecommendBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainRecommendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.pagerView.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The feed gets this fragment so it can call switchTheme back while it scrolls.
                return new RecommendGameFragment(MainRecommendFragment.this);
            }

            @Override
            public int getItemCount() {
                // With one page the pager never turns, but bindViewPager still needs a pager.
                return 1;
            }
        });
        List<BaseTagStyle> tabs = new ArrayList<>();
        ImageIndicatorItem recommend = new ImageIndicatorItem();
        recommend.setText("推荐");
        recommend.setSelectedTextColor(R.color.black1b1d1f);
        recommend.setSelectedTextSize(19f);
        recommend.setIndicatorHeight(3);
        tabs.add(recommend);
        // The tabs list is matched to the pager's pages in order, one tab and one page here.
        binding.indicator.bindViewPager(tabs, binding.pagerView);
    }

    @Override
    public void switchTheme(int theme, float fraction) {
        binding.indicator.setTheme(theme);
        // Fraction is clamped to 0..1 before scaling; e.g. 0.5 gives round(127.5) = 128, 1.3 gives
        // 255, and -0.2 gives 0.
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        // The colour is always white and only its alpha changes.
        binding.indicator.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }
}
