package com.xx.btgame.view.video.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flamingo.basic_lib.widget.CommonImageView;

import app.sdk.image.option.ImageOptions;
import app.util.ApplicationUtils;
import app.video.model.VideoModel;
import lib.app.core.widget.video.listener.VideoClickListener;
import lib.util.common.DisplayUtils;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Place of one video in a list: its cover with a play mark until a player plays it here. A tap
 * asks the click listener to play it; without one the container plays it with a player of its
 * own. The bound VideoModel is also the container's tag.
 */
public class DKVideoContainer extends FrameLayout {
    private final CommonImageView coverView;
    private final ImageView playIcon;
    private VideoModel videoModel;
    private VideoClickListener videoClickListener;
    private ExoVideoView exoVideoView;
    /** The player this container made itself, when no listener gave it one. */
    private ExoVideoView ownPlayer;

    public DKVideoContainer(@NonNull Context context) {
        this(context, null);
    }

    public DKVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        coverView = new CommonImageView(context);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        int iconSize = DisplayUtils.dp2px(context, 48.0F);
        addView(playIcon, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick();
            }
        });
    }

    /** Shows model's cover; listener (may be null) is asked to play it when tapped. */
    public void bindVideoModel(VideoModel model, @Nullable VideoClickListener listener) {
        videoModel = model;
        videoClickListener = listener;
        setTag(model);
        coverView.setImage(model.getCoverUrl(), ImageOptions.cover());
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    /** The player that plays this container's video. */
    public void setExoVideoView(ExoVideoView exoVideoView) {
        this.exoVideoView = exoVideoView;
    }

    private void onPlayClick() {
        if (videoModel == null) {
            return;
        }
        if (videoClickListener != null) {
            videoClickListener.attachVideoContainer(this);
            return;
        }
        if (exoVideoView == null) {
            Activity activity = ApplicationUtils.getActivity(getContext());
            if (activity == null) {
                return;
            }
            ownPlayer = new ExoVideoView();
            ownPlayer.init(activity);
            exoVideoView = ownPlayer;
        }
        exoVideoView.play(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ownPlayer != null) {
            ownPlayer.release();
        }
    }

    void attachPlayer(VideoView videoView) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon.setVisibility(GONE);
    }

    void detachPlayer(VideoView videoView) {
        removeView(videoView);
        playIcon.setVisibility(VISIBLE);
    }
}
