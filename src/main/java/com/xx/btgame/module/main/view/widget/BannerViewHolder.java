/*
 * Binds a BannerData to a ViewPager carousel, with one dot per banner, optional auto-scroll and
 * click handling. setData sizes the pager from the screen width, the padding and the aspect ratio.
 * It then either keeps the existing item views when every image URL is unchanged, or rebuilds
 * itemViews, dotViews and the dot container. Both paths move the pager to a large position that is
 * a multiple of the banner count, then start auto-scroll through the shared handler. A click on an
 * item always runs the banner action and also notifies the data's listener when one is set.
 */
package com.xx.btgame.module.main.view.widget;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;

import app.proto.model.Banner;
import lib.util.common.DisplayUtils;
import app.sdk.image.option.ImageOptions;
import app.banner.BannerActionHandler;
import app.main.menu.BannerData;
import app.ui.tag.view.BannerTypeNames;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 轮播图
 */
public class BannerViewHolder extends BaseViewHolder<BannerData> implements View.OnTouchListener {
    public ViewPager viewPager;
    /**
     * Rebuilt in setData together with dotViews; when two banners are doubled, this list has more
     * entries than dotViews.
     */
    public ArrayList<View> itemViews;
    public ArrayList<View> dotViews;
    public LinearLayout dotContainer;
    public ConstraintLayout root;
    public BannerPagerAdapter adapter;
    /**
     * Delay passed to postDelayed before autoScrollRunnable runs.
     */
    public long autoScrollTime;
    public Runnable autoScrollRunnable;
    public Handler handler;

    public void startAutoScroll() {
        BannerData bannerData = this.mData;
        // Does nothing when there is no data or only one banner.
        if (bannerData != null && bannerData.getCount() != 1) {
            // Clears every pending callback and message first, so repeated calls keep only one
            // scheduled runnable.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(autoScrollRunnable, autoScrollTime);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getActionMasked();
        return false;
    }

    protected BannerViewHolder() {
        super(null);

    }

    public abstract class BannerPagerAdapter extends PagerAdapter {
    }

    public final void addDot() {
        // Each dot is 4dp square with 5dp on each side and is added to both dotViews and
        // dotContainer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 4), DisplayUtils.dp2px(mContext, 4));
        params.leftMargin = DisplayUtils.dp2px(mContext, 5);
        params.rightMargin = DisplayUtils.dp2px(mContext, 5);
        View dot = new View(mContext);
        dot.setLayoutParams(params);
        dot.setBackgroundResource(R.drawable.dot_circle);
        dotViews.add(dot);
        dotContainer.addView(dot, params);
    }

    @Override
    public void setData(BannerData item) {
        // old keeps mData as it was before super.setData(item), for the comparison below.
        BannerData old = this.mData;
        super.setData(item);
        // Null or empty data returns before any layout change, so the views shown before stay as
        // they were.
        if (item == null || item.getCount() == 0) {
            return;
        }
        if (item.getBackground() != null) {
            root.setBackground(item.getBackground());
        }
        root.setPadding(item.getPaddingLeft(), item.getPaddingTop(), item.getPaddingRight(), item.getPaddingBottom());


        int screenWidth = DisplayUtils.getScreenWidth();
        // The pager takes the full screen width minus the horizontal padding; for example, 1080 px
        // with 20 px on each side gives 1040.
        this.viewPager.getLayoutParams().width = (screenWidth - item.getPaddingLeft() - item.getPaddingRight());

        if (item.getAspectRatio() == 0) {
            // With no ratio set, the 690x306 default gives, for example, width 1040 -> 1040 * 306
            // / 690.0 = 461.2, stored as 461.
            this.viewPager.getLayoutParams().height = (int)(viewPager.getLayoutParams().width * 306 / 690.0);// 默认690x306比例
        } else {
            // Otherwise height is width divided by the ratio; for example, 1040 / 2.0 = 520.
            this.viewPager.getLayoutParams().height = (int)(viewPager.getLayoutParams().width / item.getAspectRatio());
        }
        boolean isSame = false;
        // Views are reused only when the old and new data have the same non-zero count and the
        // same image URL at every index.
        if (old != null && old.getCount() == item.getCount() && old.getCount() != 0) {
            isSame = true;
            for (int i = 0; i < this.mData.getCount(); i++) {
                String url1 = old.banners.get(i).getImageUrl();
                String url2 = item.banners.get(i).getImageUrl();
                // A null and an empty URL both count as "", so they compare equal.
                url1 = TextUtils.isEmpty(url1) ? "" : url1;
                url2 = TextUtils.isEmpty(url2) ? "" : url2;
                if (!url1.equals(url2)) {
                    isSame = false;
                    break;
                }
            }
        }


        if (isSame) {
            // 不需要重新生成，只切换item
            viewPager.setAdapter(adapter);
            if (this.mData.getCount() > 1) {
                // Moves to a multiple of the count so the position modulo the count is 0; for
                // example, count 4: 1073741823 % 4 = 3, so the position is 1073741820.
                int currentPos = 1073741823 - 1073741823 % this.mData.getCount();
                viewPager.setCurrentItem(currentPos);
                startAutoScroll();
                dotContainer.setVisibility(View.VISIBLE);
            } else {
                viewPager.setCurrentItem(0);
                dotContainer.setVisibility(View.GONE);
            }

            return;
        }
        boolean needDuplicate = false;
        // With exactly two banners, the list is appended to itself, giving the order A, B, A, B.
        if (this.mData.getCount() == 2)
        {
            needDuplicate = true;

            ArrayList<Banner>temp=new ArrayList<>(this.mData.banners);//粗拷贝
            // The copy holds the same Banner objects, not new ones.
            this.mData.banners.addAll(temp);
        }

        // 重新生成
        itemViews.clear();
        dotViews.clear();
        dotContainer.removeAllViews();
        for (int i = 0; i < this.mData.getCount(); i++) {
            Banner info = this.mData.banners.get(i % this.mData.getCount());
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.banner_item, null);
            CommonImageView banner = itemView.findViewById(R.id.banner_img);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
            banner.setOnClickListener((v) -> onItemClick(info, v));
            // Only the first item's image is loaded here; each item view also keeps its image URL
            // in its tag.
            if (i == 0) {
                banner.setImage(info.getImageUrl(), ImageOptions.defaultOptions());
            } else {
                itemView.setTag(info.getImageUrl());
            }
            itemView.setTag(info.getImageUrl());
            banner.setOverrideScaleType(false);
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            itemViews.add(itemView);
            // When the list was doubled, dots are added only for i 0 and 1, so two dots show for
            // the two real banners.
            if (needDuplicate) {
                if (i < 2)
                    addDot();
            }
            else
                addDot();
        }
        // The adapter is set only after itemViews and the dots are rebuilt.
        viewPager.setAdapter(adapter);
        if (this.mData.getCount() > 1) {
            int currentPos = 1073741823 - 1073741823 % this.mData.getCount();
            viewPager.setCurrentItem(currentPos);
            startAutoScroll();
            dotContainer.setVisibility(View.VISIBLE);
        } else {
            viewPager.setCurrentItem(0);
            dotContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The banner action always runs. The extra callback and its properties, passed through the
     * view's tag, are used only when getListener() is not null.
     */
    private void onItemClick(Banner banner, View v) {
        BannerActionHandler.handle(mContext, banner);
        if (mData.getListener() != null) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("title", banner.getTitle());
            // indexOf returns the first match, so in a doubled list a click on either copy reports
            // index 0 or 1.
            properties.put("index", mData.banners.indexOf(banner) + "");
            properties.put("type", BannerTypeNames.getTypeName(banner.getAction().getDataType()));
            v.setTag(properties);
            mData.getListener().onClick(v);
        }
    }
}
