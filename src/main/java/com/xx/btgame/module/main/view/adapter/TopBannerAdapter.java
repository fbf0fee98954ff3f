/*
 * Keeps its own copy of the banner list. FragmentStateAdapter keys each page fragment by
 * getItemId, here the banner's id, and asks containsItem which keys are still current. As a
 * result, after updateData a banner whose id is still present keeps its fragment, while the others
 * are dropped.
 */
package com.xx.btgame.module.main.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.protocol.model.BannerInfo;
import com.xx.btgame.module.main.view.fragment.TopBannerPage;

import java.util.ArrayList;
import java.util.List;

/** The home feed's top carousel: one TopBannerPage a banner. */
public final class TopBannerAdapter extends FragmentStateAdapter {
    /**
     * This is a copy of the caller's list, so later changes to that list show only through
     * updateData.
     */
    private final List<BannerInfo> banners = new ArrayList<>();

    public TopBannerAdapter(@NonNull Fragment fragment, List<BannerInfo> banners) {
        super(fragment);
        this.banners.addAll(banners);
    }

    /** Shows these banners instead; pages of banners that stay are kept. */
    public void updateData(List<BannerInfo> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The page gets its banner and its position at creation time.
        return new TopBannerPage(banners.get(position), position);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public long getItemId(int position) {
        // Banner ids must be unique, because two banners with the same id would share one fragment
        // key.
        return banners.get(position).getId();
    }

    @Override
    public boolean containsItem(long itemId) {
        // This is a linear scan, so each check costs one pass over the banners.
        for (BannerInfo banner : banners) {
            if (banner.getId() == itemId) {
                return true;
            }
        }
        return false;
    }
}
