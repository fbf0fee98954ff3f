package com.xx.btgame.module.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xx.btgame.databinding.ViewPostUserInfoBinding;

import app.sdk.image.option.ImageOptions;
import core.proto.model.PostUser;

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

    /**
     * Shows the author of a post: head, nickname and VIP mark; infoType 0 also shows the author's
     * tag when there is one. The post time is not the author's, so that line stays hidden.
     */
    public void bindPostItem(@Nullable PostUser user, int infoType) {
        if (user == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        binding.avatar.setImage(user.getAvatar(), ImageOptions.avatar());
        binding.nickname.setText(user.getNickName());
        binding.vipIcon.setVisibility(user.getVipLevel() > 0 ? View.VISIBLE : View.GONE);
        binding.time.setVisibility(View.GONE);
        if (infoType == 0 && !TextUtils.isEmpty(user.getTag())) {
            binding.tagLayout.setVisibility(View.VISIBLE);
            binding.tagText.setText(user.getTag());
        } else {
            binding.tagLayout.setVisibility(View.GONE);
        }
    }
}
