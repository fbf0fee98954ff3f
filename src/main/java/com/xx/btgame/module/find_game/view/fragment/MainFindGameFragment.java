/*
 * Hosts the find-game tab. On lazy load it fills a ViewPager2 with three pages: a FindGameFragment
 * and two FindGameCommonFragments with page types 2 and 3. It then binds three text tabs to that
 * pager and wires a service button that sends an analytics event and opens search. Becoming
 * visible or resumed calls onPageShown, and becoming invisible calls onPageHidden.
 */
package com.xx.btgame.module.find_game.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.xx.btgame.R;
import com.xx.btgame.databinding.FragmentMainFindGameBinding;
import com.xx.btgame.module.common.view.fragment.BasePageFragment;

import app.account.Navigator;
import app.recycle.event.BaseTagStyle;
import app.recycle.event.ImageIndicatorItem;
import app.analytics.Analytics;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class MainFindGameFragment extends BasePageFragment {
    public FragmentMainFindGameBinding binding;

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initPage();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageHidden();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageShown();
    }

    public final void initPage() {
        // The pager gets its adapter before the indicator is bound to it.
        MainFindGamePageAdapter adapter = new MainFindGamePageAdapter(this);
        binding.pagerView.setAdapter(adapter);
        // Tab order must match createFragment: "分类" is position 0, "排行榜" is position 1 (type 2)
        // and "开服" is position 2 (type 3).
        ArrayList<BaseTagStyle> barItems = new ArrayList<>();
        ImageIndicatorItem bar = new ImageIndicatorItem();
        bar.setText("分类");
        // Selected and unselected text share one color, so a selected tab stands out only by its
        // 19 size against 15 and by its indicator of height 3.
        bar.setSelectedTextColor(R.color.color_999fa7b7);
        bar.setSelectedTextSize(19f);
        bar.setTextColorRes(R.color.color_999fa7b7);
        bar.setTextSize(15f);
        bar.setIndicatorHeight(3);
        barItems.add(bar);

        bar = new ImageIndicatorItem();
        bar.setText("排行榜");
        bar.setSelectedTextColor(R.color.color_999fa7b7);
        bar.setSelectedTextSize(19f);
        bar.setTextColorRes(R.color.color_999fa7b7);
        bar.setTextSize(15);
        bar.setIndicatorHeight(3);
        barItems.add(bar);

        bar = new ImageIndicatorItem();
        bar.setText("开服");
        bar.setSelectedTextColor(R.color.color_999fa7b7);
        bar.setSelectedTextSize(19f);
        bar.setTextColorRes(R.color.color_999fa7b7);
        bar.setTextSize(15);
        bar.setIndicatorHeight(3);
        barItems.add(bar);

        binding.indicator.bindViewPager(barItems, binding.pagerView);

        binding.onLineServiceImageView.setSelected(true);

        binding.onLineServiceImageView.setOnClickListener(v -> {
            Analytics.EventBuilder builder = Analytics.getInstance().newEvent();
            // The event is tagged with its source page and sent as 1200 before search opens.
            builder.put("page","找游戏tab");
            builder.send(1200 );
            Navigator.openSearch(getContext());
        });
        binding.pagerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        });
        // With state saving off, the pager does not restore its own saved state.
        binding.pagerView.setSaveEnabled(false);
        adjustTouchSlop();
    }

    /**
     * 增大 ViewPager2 内部 RecyclerView 的 touchSlop，降低左右滑动的灵敏度
     */
    public final void adjustTouchSlop() {
        try {
            Field reField = ViewPager2.class.getDeclaredField("mRecyclerView");
            reField.setAccessible(true);
            RecyclerView erv = (RecyclerView) reField.get(binding.pagerView);


            Field filed = RecyclerView.class.getDeclaredField("mTouchSlop");
            filed.setAccessible(true);
            Object mTouchSlop = filed.get(erv);
            if (mTouchSlop instanceof Integer) {
                int slop = (int) mTouchSlop;
                // This pager adds 120 pixels where the inner category pagers add 100. A default
                // slop of 16 becomes 136 here against 116 inside, so the outer tabs need the
                // longer drag.
                filed.set(erv, slop + 120);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainFindGameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * FragmentStateAdapter creates each page fragment on demand from its position.
     */
    public static final class MainFindGamePageAdapter extends FragmentStateAdapter {
        public MainFindGamePageAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 1 and 2 differ only in page type. The default branch is reached only for
            // positions beyond getItemCount.
            switch (position) {
                case 0:
                    return new FindGameFragment();
                case 1:
                    return new FindGameCommonFragment(2);
                case 2:
                    return new FindGameCommonFragment(3);
                default:
                    return new FindGameCommonFragment(3);
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed at 3 to match the three tabs built in initPage.
            return 3;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also calls onPageShown, so returning to this screen counts as shown as well as
        // a visibility change.
        onPageShown();
    }
}
