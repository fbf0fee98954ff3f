/*
 * Shows picture urls full screen, one per swipeable page, over a black background. onCreate reads
 * the urls, the start position and the fit-or-crop flag from the launching intent and builds the
 * pager in code. The inner adapter makes one image view per page with the chosen scale type and
 * loads that page's url into it on each bind.
 */
package com.flamingo.basic_lib.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.flamingo.basic_lib.widget.CommonImageView;

import java.util.ArrayList;

/**
 * Full-screen picture viewer: pages through KEY_PICTURE_URLS starting at KEY_PICTURE_POSITION;
 * KEY_PICTURE_IS_FIT_CENTER shows each picture whole, otherwise it fills the screen. A tap
 * closes it.
 */
public class LargeViewActivity extends AppCompatActivity {
    public static final String KEY_PICTURE_URLS = "KEY_PICTURE_URLS";
    public static final String KEY_PICTURE_POSITION = "KEY_PICTURE_POSITION";
    public static final String KEY_PICTURE_IS_FIT_CENTER = "KEY_PICTURE_IS_FIT_CENTER";

    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty, so the pager shows no pages instead of failing.
        ArrayList<String> urls = getIntent().getStringArrayListExtra(KEY_PICTURE_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        boolean fitCenter = getIntent().getBooleanExtra(KEY_PICTURE_IS_FIT_CENTER, false);
        pager = new ViewPager2(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PictureAdapter(urls, fitCenter));
        setContentView(pager);
        int position = getIntent().getIntExtra(KEY_PICTURE_POSITION, 0);
        // An out-of-range start is ignored and the pager stays on page 0; with three urls,
        // position 3 or -1 both leave page 0.
        if (position >= 0 && position < urls.size()) {
            // false jumps straight to the page without the swipe animation.
            pager.setCurrentItem(position, false);
        }
    }


    /**
     * Inner rather than static, so each image's tap listener can call the activity's finish.
     */
    private final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<String> urls;
        private final boolean fitCenter;

        PictureAdapter(ArrayList<String> urls, boolean fitCenter) {
            this.urls = urls;
            this.fitCenter = fitCenter;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CommonImageView image = new CommonImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setOverrideScaleType(false);
            image.setScaleType(fitCenter ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> finish());
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and this
            // row needs no extra fields.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((CommonImageView) holder.itemView).setImage(urls.get(position));
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
