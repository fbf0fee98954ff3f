package com.xx.btgame.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xx.btgame.databinding.ViewPostUserInfoBinding;

/** Header of a post card: the author's head, nickname, VIP mark, tag and the post time. */
public class PostUserInfoView extends FrameLayout {
    private final ViewPostUserInfoBinding binding;

    public PostUserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public PostUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewPostUserInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
