/*
 * A text view with an icon that shows and toggles whether one post, identified by an id and a
 * type, is a favorite. The real state always comes from FavoriteManager through updateState, which
 * runs on setFavoriteData, on window attach, and on each FavoriteChangeEvent of the same type.
 * Clicking asks FavoriteManager to favorite or unfavorite the post and reports the new state to an
 * optional listener, or opens the login dialog when no user is logged in. setFavoriteData must run
 * before the first logged-in click, because onClick reads favoriteData without a null check.
 */
package com.xx.btgame.module.favorite.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.feature.common.favorite.bus.event.FavoriteChangeEvent;
import app.favourite.manager.FavoriteManager;
import app.login.LoginDialogHelper;
import app.account.UserManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 公共的收藏按钮
 */
public final class FollowButton extends AppCompatTextView implements View.OnClickListener {

    /**
     * true:大按钮 false：小按钮
     */
    public boolean             largeIcon;
    /**
     * Optional; every call site checks it for null before use.
     */
    public FollowChangeListener listener;
    /**
     * Mirrors the icon currently shown. It is written only by showFollowed and showUnfollowed, not
     * by onClick.
     */
    public boolean             followed;
    /**
     * Null until setFavoriteData runs. While it is null, attach and change events leave the icon
     * unchanged.
     */
    public FavoriteData favoriteData;

    /**
     * The largeIcon flag is stored before initView, because showUnfollowed reads it to pick the
     * icon.
     */
    public FollowButton(Context context, boolean largeIcon) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.largeIcon = largeIcon;
        initView();
    }

    /**
     * The button shows the unfollowed look until setFavoriteData or a change event reads the real
     * state. It registers with EventBus in onAttachedToWindow so the icon follows favorite changes
     * made elsewhere; the matching unregister is in onDetachedFromWindow.
     */
    public final void initView() {
        setGravity(Gravity.CENTER);
        showUnfollowed();
        setOnClickListener(FollowButton.this);
    }

    public final boolean isFollowed() {
        return followed;
    }

    /**
     * The arguments are looked up in FavoriteManager each time, so the icon reflects the shared
     * store rather than the local followed flag.
     */
    public final void updateState(long postId, int postType) {
        if (FavoriteManager.Companion.getInstance().isFavourite(postId, postType)) {
            showFollowed();
        } else {
            showUnfollowed();
        }
    }

    public final void showUnfollowed() {
        followed = false;
        if (largeIcon) {
            // Only the unfollowed look has separate large and small icons. showFollowed uses a
            // single icon for both sizes.
            setCompoundDrawablesWithIntrinsicBounds(2131165590, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(2131165588, 0, 0, 0);
        }
    }

    public final void showFollowed() {
        followed = true;
        setCompoundDrawablesWithIntrinsicBounds(2131165589, 0, 0, 0);
    }

    /**
     * The icon is not changed here. It updates only when updateState runs later, for example
     * through a FavoriteChangeEvent.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // 未登陆
        if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
            // A logged-out click still calls the listener with true before showing the login
            // dialog, and no favorite is changed.
            if (listener != null) {
                listener.onFollowChanged(true);
            }
            // 弹出登陆框
            LoginDialogHelper.INSTANCE.showLoginDialog(v.getContext(), null);
            return;
        }

        // 已登陆
        FavoriteManager favoriteManager = FavoriteManager.Companion.getInstance();
        FavoriteData favoriteData = FollowButton.this.favoriteData;
        long id = favoriteData.getId();
        boolean isFavourite = favoriteManager.isFavourite(id, favoriteData.getType());
        // The current state is read again from FavoriteManager rather than from the followed flag,
        // so a stale icon cannot make the click toggle in the wrong direction.
        if (isFavourite) {
            FavoriteManager.Companion.getInstance().unfavourite(favoriteData.getId(), favoriteData.getType());

            if (listener != null) {
                listener.onFollowChanged(false);
            }
        } else {
            FavoriteManager.Companion.getInstance().favourite(favoriteData.getId(), favoriteData.getType());
            if (listener != null) {
                listener.onFollowChanged(true);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check keeps a view that is attached again from registering twice with
        // EventBus.
        if (!EventBus.getDefault().isRegistered(FollowButton.this)) {
            EventBus.getDefault().register(FollowButton.this);
        }
        // The state is refreshed on attach because change events delivered while the view was
        // detached were missed.
        if (favoriteData != null) {
            updateState(favoriteData.getId(), favoriteData.getType());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(FollowButton.this);
    }

    /**
     * 收藏状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onFavoriteChangeEvent(FavoriteChangeEvent event) {
        // Only the post type is compared, not the id. Any change to a post of the same type makes
        // this button query FavoriteManager again for its own id.
        if (event != null && favoriteData != null) {
            FavoriteData favoriteData = FollowButton.this.favoriteData;
            if (favoriteData.getType() == event.getType()) {
                updateState(FollowButton.this.favoriteData.getId(),
                        FollowButton.this.favoriteData.getType());
            }
        }
    }

    public final void setClickFollowBtnListener(FollowChangeListener listener) {
        FollowButton.this.listener = listener;
    }

    /**
     * The null check rejects a missing argument. Setting the data also redraws the icon at once,
     * so callers need no separate updateState call.
     */
    public final void setFavoriteData(FavoriteData favoriteData) {
        Intrinsics.checkNotNullParameter(favoriteData, "favoriteData");
        FollowButton.this.favoriteData = favoriteData;
        updateState(favoriteData.getId(), favoriteData.getType());
    }

    /**
     * 收藏状态变更回调
     */
    public interface FollowChangeListener {
        /**
         * Receives true after a favorite and after a logged-out click, and false after an
         * unfavorite.
         */
        void onFollowChanged(boolean newCollectState);
    }

    /**
     * A mutable pair of id and type. The with methods change this object and return it for
     * chaining.
     */
    public static final class FavoriteData {
        public long id;   // 帖子id
        public int  type; // 帖子类型

        public final int getType() {
            return type;
        }

        public final long getId() {
            return id;
        }

        public final FavoriteData withId(long id) {
            this.id = id;
            return this;
        }

        public final FavoriteData withType(int type) {
            this.type = type;
            return this;
        }
    }
}
