/*
 * Shows a horizontally paging, auto-scrolling banner strip with one dot per banner. setData
 * ignores empty data and passes the rest to bindData. bindData compares the new banners with
 * lastBannerData by count and image url; when they differ, it rebuilds one inflated page per
 * banner in mImageViews, plus the dots. The inner adapter reports a huge page count and maps each
 * position onto mImageViews by modulo, moving the shared view into the pager. Both branches of
 * bindData then attach the adapter, jump to a start position and, when there is more than one
 * banner, restart the delayed scrollRunnable.
 */
package app.mine.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import lib.util.common.DisplayUtils;
import app.basic.widget.BannerImageView;
import app.banner.BannerActionHandler;
import app.ui.tag.view.BannerTypeNames;
import app.main.menu.BannerData;
import app.proto.model.Banner;
import app.proto.model.BannerAction;
import app.sdk.image.option.ImageOptions;

import com.flamingo.basic_lib.widget.CommonImageView;
import com.xx.btgame.R;
import com.xx.btgame.databinding.ViewScrollBannerBinding;
import com.xx.btgame.databinding.WidgetBannerItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class BannerView extends FrameLayout implements View.OnTouchListener {

    public ViewScrollBannerBinding binding;

    /**
     * Page roots in banner order, indexed by the adapter modulo their count; they are replaced
     * only by a rebuild in bindData or by setMImageViews.
     */
    public ArrayList<View> mImageViews;
    public ArrayList<View> mTvDots;
    public int mCurrentIndex;
    public long interval;
    public Runnable scrollRunnable;
    public BannerPagerAdapter adapter;
    /**
     * The data shown last; bindData compares against it, and startAutoScroll does nothing while it
     * is null.
     */
    public BannerData lastBannerData;

    public final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            Intrinsics.checkNotNullParameter(viewGroup, "container");
            Intrinsics.checkNotNullParameter(obj, "object");
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            // A very large count lets the pager be swiped a long way in either direction;
            // instantiateItem folds each position back onto the real views.
            return 1073741823;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "container");
            // Several positions map to one view; with 3 views, positions 3, 6 and 9 all give view
            // 0.
            Object obj = BannerView.this.getMImageViews().get(i % BannerView.this.getMImageViews().size());
            Intrinsics.checkNotNullExpressionValue(obj, "mImageViews[position % mImageViews.size]");
            View mImageView = (View) obj;
            // A View may have only one parent, and addView throws if it already has one, so the
            // reused view is first detached from wherever an earlier position put it.
            ViewParent parent = mImageView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mImageView);
            }
            viewGroup.addView(mImageView);
            return mImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(obj, "object");
            return Intrinsics.areEqual(view, obj);
        }
    }

    protected BannerView() {
        super(null);
    }

    private final void bindData(final BannerData bannerData) {
        if (bannerData.getBackground() != null) {
            ViewGroup viewGroup = this.binding.holderBannerRoot;
            Intrinsics.checkNotNullExpressionValue(viewGroup, "binding.holderBannerRoot");
            viewGroup.setBackground(bannerData.getBackground());
        }
        // The pages are kept when the new data has the same image urls as the last data
        boolean sameData = true;
        BannerData bannerData2 = this.lastBannerData;
        // No previous data or a different count means a rebuild without comparing urls, so going
        // from 3 banners to 4 never reuses pages.
        if (bannerData2 == null || bannerData2.getCount() != bannerData.getCount()) {
            this.lastBannerData = bannerData;
            sameData = false;
        } else {
            BannerData bannerData3 = this.lastBannerData;
            Intrinsics.checkNotNull(bannerData3);
            // With equal counts of zero there is nothing to compare, so this case also rebuilds.
            if (bannerData3.getCount() != 0) {
                int count = bannerData.getCount();
                for (int i = 0; i < count; i++) {
                    BannerData bannerData4 = this.lastBannerData;
                    Intrinsics.checkNotNull(bannerData4);
                    Banner banner = (Banner) bannerData4.banners.get(i);
                    Intrinsics.checkNotNullExpressionValue(banner, "lastBannerData!!.banners[i]");
                    CharSequence imageUrl = banner.getImageUrl();
                    Banner banner2 = (Banner) bannerData.banners.get(i);
                    Intrinsics.checkNotNullExpressionValue(banner2, "data.banners[i]");
                    CharSequence imageUrl2 = banner2.getImageUrl();
                    // Null and empty urls both become an empty string, so a banner without an
                    // image matches another without one; the first index whose urls differ stops
                    // the loop.
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = "";
                    }
                    if (TextUtils.isEmpty(imageUrl2)) {
                        imageUrl2 = "";
                    }
                    if (!Intrinsics.areEqual(imageUrl, imageUrl2)) {
                        this.lastBannerData = bannerData;
                        sameData = false;
                        break;
                    }
                }
            } else {
                this.lastBannerData = bannerData;
                sameData = false;
            }
        }
        if (!sameData) {
            this.mCurrentIndex = -1;
            // mImageViews and the pager's child views are cleared together, so no page from the
            // old set stays attached.
            this.mImageViews.clear();
            ArrayList<View> arrayList = this.mTvDots;
            if (arrayList != null) {
                arrayList.clear();
            }
            this.binding.viewPagerDotRoot.removeAllViews();
            this.binding.viewPager.removeAllViews();
            // Exactly two banners are doubled; dots are only added for the first two
            boolean doubled = bannerData.getCount() == 2;
            // The banners list is grown in place inside the passed data, which lastBannerData also
            // points to. With only two views, the pages one step to each side of the current one
            // fold onto the same view, and the pager keeps one page on each side by default; four
            // views keep those three positions on distinct views.
            if (doubled) {
                ArrayList arrayList2 = new ArrayList(bannerData.banners);
                bannerData.banners.addAll(arrayList2);
            }
            int index = 0;
            for (Banner item : (Iterable<Banner>) bannerData.banners) {
                final WidgetBannerItemBinding itemBinding = WidgetBannerItemBinding.inflate(LayoutInflater.from(getContext()));
                Intrinsics.checkNotNullExpressionValue(itemBinding, "WidgetBannerItemBinding.…utInflater.from(context))");
                RelativeLayout root = itemBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "bannerItemView.root");
                root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                // This is the index in the possibly doubled list: with banners A and B doubled to
                // A, B, A, B, the third page reports index 2 though it shows A.
                final int position = index;
                final Banner clickedBanner = item;
                itemBinding.bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intrinsics.checkNotNullParameter(view, "v");
                        // The banner's action runs first. The optional listener then receives the
                        // view tagged with a map of title, index, type name, url and data id.
                        // onItemClicked runs whether or not a listener is set.
                        BannerActionHandler.handle(BannerView.this.getContext(), clickedBanner);
                        if (bannerData.getListener() != null) {
                            HashMap hashMap = new HashMap();
                            Banner banner = clickedBanner;
                            Intrinsics.checkNotNullExpressionValue(banner, "banner");
                            String title = banner.getTitle();
                            Intrinsics.checkNotNullExpressionValue(title, "banner.title");
                            hashMap.put("title", title);
                            hashMap.put("index", String.valueOf(position));
                            Banner banner2 = clickedBanner;
                            Intrinsics.checkNotNullExpressionValue(banner2, "banner");
                            BannerAction action = banner2.getAction();
                            Intrinsics.checkNotNullExpressionValue(action, "banner.action");
                            hashMap.put("type", BannerTypeNames.getTypeName(action.getDataType()));
                            Banner banner3 = clickedBanner;
                            Intrinsics.checkNotNullExpressionValue(banner3, "banner");
                            BannerAction action2 = banner3.getAction();
                            Intrinsics.checkNotNullExpressionValue(action2, "banner.action");
                            String url = action2.getUrl();
                            Intrinsics.checkNotNullExpressionValue(url, "banner.action.url");
                            hashMap.put("url", url);
                            Banner banner4 = clickedBanner;
                            Intrinsics.checkNotNullExpressionValue(banner4, "banner");
                            BannerAction action3 = banner4.getAction();
                            Intrinsics.checkNotNullExpressionValue(action3, "banner.action");
                            hashMap.put("dataId", String.valueOf(action3.getDataId()));
                            view.setTag(hashMap);
                            bannerData.getListener().onClick(view);
                        }
                        bannerData.onItemClicked();
                    }
                });
                // Only the first page gets its scale type and image set in this loop; the other
                // pages get just the tag and the click listener here.
                if (index == 0) {
                    BannerImageView bannerImageView = itemBinding.bannerImage;
                    Intrinsics.checkNotNullExpressionValue(bannerImageView, "bannerItemView.bannerImage");
                    bannerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    BannerImageView bannerImageView2 = itemBinding.bannerImage;
                    Intrinsics.checkNotNullExpressionValue(bannerImageView2, "bannerItemView.bannerImage");
                    bannerImageView2.setOverrideScaleType(false);
                    CommonImageView commonImageView = itemBinding.bannerImage;
                    Intrinsics.checkNotNullExpressionValue(item, "banner");
                    commonImageView.setImage(item.getImageUrl(), ImageOptions.defaultOptions());
                }
                RelativeLayout root2 = itemBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root2, "bannerItemView.root");
                Intrinsics.checkNotNullExpressionValue(item, "banner");
                root2.setTag(item.getImageUrl());
                this.mImageViews.add(itemBinding.getRoot());
                if (!doubled) {
                    addDot();
                } else if (index < 2) {
                    addDot();
                }
                index++;
            }
            // The adapter is set after the loop, so the pager reads the final mImageViews.
            this.binding.viewPager.setAdapter(this.adapter);
            // A single banner stays on position 0 with the dots hidden and no auto scroll started.
            if (bannerData.getCount() <= 1) {
                this.binding.viewPager.setCurrentItem(0);
                this.binding.viewPagerDotRoot.setVisibility(View.GONE);
                return;
            }
            // Rounds the last position down to a multiple of the view count, so paging begins on the
            // first view far from either end. With 4 views, 1073741822 % 4 = 2, giving 1073741820.
            this.binding.viewPager.setCurrentItem(1073741822 - (1073741822 % this.mImageViews.size()));
            startAutoScroll();
            this.binding.viewPagerDotRoot.setVisibility(View.VISIBLE);
        } else {
            // Equal data still reattaches the adapter and jumps back to the start position, so the
            // visible page resets on every bind.
            this.binding.viewPager.setAdapter(this.adapter);
            if (bannerData.getCount() <= 1) {
                this.binding.viewPager.setCurrentItem(0);
                this.binding.viewPagerDotRoot.setVisibility(View.GONE);
                return;
            }
            this.binding.viewPager.setCurrentItem(1073741822 - (1073741822 % this.mImageViews.size()));
            startAutoScroll();
            this.binding.viewPagerDotRoot.setVisibility(View.VISIBLE);
        }
    }

    public final void addDot() {
        // Each dot is a 4 dp square with 2.5 dp on each side, converted to pixels for the screen
        // density, and its look comes from a selector drawable.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 4.0f), DisplayUtils.dp2px(getContext(), 4.0f));
        layoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 2.5f);
        layoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 2.5f);
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.banner_dot_selector);
        ArrayList<View> arrayList = this.mTvDots;
        Intrinsics.checkNotNull(arrayList);
        arrayList.add(view);
        this.binding.viewPagerDotRoot.addView(view, layoutParams);
    }

    /**
     * Removing the pending callback first keeps only one scroll queued however often this is
     * called; the runnable fires after interval milliseconds.
     */
    public final void startAutoScroll() {
        if (this.lastBannerData != null) {
            this.binding.viewPager.removeCallbacks(this.scrollRunnable);
            this.binding.viewPager.postDelayed(this.scrollRunnable, this.interval);
        }
    }

    public final ViewScrollBannerBinding getBinding() {
        return this.binding;
    }

    public final ArrayList<View> getMImageViews() {
        return this.mImageViews;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so the touch is never consumed here and goes on to normal handling.
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        motionEvent.getActionMasked();
        return false;
    }

    public final void setData(BannerData bannerData) {
        Intrinsics.checkNotNullParameter(bannerData, "data");
        // Empty data is ignored, leaving the current pages and scrolling as they are.
        if (bannerData.getCount() != 0) {
            bindData(bannerData);
        }
    }

    private final void setInterval(long interval) {
        this.interval = interval;
    }

    public final void setMImageViews(ArrayList<View> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.mImageViews = arrayList;
    }
}
