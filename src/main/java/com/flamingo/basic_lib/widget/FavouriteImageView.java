package com.flamingo.basic_lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Image of a promoted entry (home floating ads, quick entrance icons). Animated images (GIF)
 * play as they load; holders clear it when it leaves the screen.
 */
public class FavouriteImageView extends CommonImageView {
    public FavouriteImageView(@NonNull Context context) {
        super(context);
    }

    public FavouriteImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
