/*
 * A settings-style row that inflates its layout into itself and then configures a title, arrow,
 * divider, message tip, avatar and optional icon from XML attributes. The constructor must call
 * inflateBinding before applyAttributes, because every setter writes through binding. In avatar
 * mode the row follows the login state. If showingAvatar is true when the view is attached, it
 * registers with LoginDialogHelper as a LikeListener, reloads the avatar on each login status
 * change, and unregisters on detach.
 */
package com.xx.btgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.xx.btgame.R;
import com.xx.btgame.databinding.WidgetTextIndicateViewBinding;

import app.game.core.base.login.LikeListener;
import app.login.LoginDialogHelper;
import app.account.UserManager;

public class TextIndicateView extends RelativeLayout implements LikeListener {

    /**
     * Assigned by inflateBinding during construction, so every public method can dereference it
     * once the constructor returns.
     */
    public WidgetTextIndicateViewBinding binding;

    /**
     * Set by showAvatar and cleared by hideAvatar, but read only in onAttachedToWindow to decide
     * whether to listen for login changes.
     */
    public boolean showingAvatar;

    /**
     * True only between a registration in onAttachedToWindow and its removal in
     * onDetachedFromWindow.
     */
    private boolean listeningLogin;

    public TextIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding(context);
        applyAttributes(context, attrs);
    }

    public void setTitle(CharSequence charSequence) {
        binding.titleText.setText(charSequence);
    }

    public void setTitle(@StringRes int recId) {
        binding.titleText.setText(recId);
    }

    public void setNextVisibility(int state) {
        binding.nextArrow.setVisibility(state);
    }

    public void hideAvatar() {
        showingAvatar = false;
        binding.avatarView.setVisibility(View.GONE);
    }

    public void hideIcon() {
        if (binding.iconView != null) {
            binding.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the avatar but leaves showingAvatar unchanged, so a view attached after this call may
     * still register for login events.
     */
    public void showTextTip(CharSequence charSequence, boolean important) {
        binding.avatarView.setVisibility(View.GONE);
        binding.messageText.setVisibility(View.VISIBLE);
        // The important flag picks between two color resources for the message text.
        binding.messageText.setTextColor(ContextCompat.getColor(getContext(),
                important ? 2131034476 : 2131034225));
        binding.messageText.setText(charSequence);
    }

    public void setDividerVisibility(int visibility) {
        binding.dividerView.setVisibility(visibility);
    }

    /**
     * When logged in, it loads the head image URL and passes the same drawable that the logged-out
     * branch sets directly.
     */
    public void showAvatar() {
        showingAvatar = true;
        binding.messageText.setVisibility(View.GONE);
        binding.avatarView.setVisibility(View.VISIBLE);
        UserManager userManager = UserManager.INSTANCE;
        if (userManager.getUserInfo().isLogined()) {
            binding.avatarView.setImage(userManager.getUserInfo().getHeadImgUrl(), 2131165669);
        } else {
            binding.avatarView.setImageResource(2131165669);
        }
    }

    public void showIcon() {
        if (binding.iconView != null) {
            binding.iconView.setVisibility(View.VISIBLE);
        }
    }

    // Reloads the avatar when the login state changes.
    @Override
    public void onLoginStatusChanged(int source) {
        // The source argument is ignored, and only the image changes, not visibility or
        // showingAvatar.
        UserManager userManager = UserManager.INSTANCE;
        if (userManager.getUserInfo().isLogined()) {
            binding.avatarView.setImage(userManager.getUserInfo().getHeadImgUrl(), 2131165669);
        } else {
            binding.avatarView.setImageResource(2131165669);
        }
    }

    /**
     * Because the flag is checked only here, the avatar follows login changes only if showAvatar
     * ran before the view was attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Remember whether the listener was registered so that register and unregister happen in
        // pairs.
        if (showingAvatar) {
            LoginDialogHelper.INSTANCE.addListener(this);
            listeningLogin = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listeningLogin) {
            LoginDialogHelper.INSTANCE.removeListener(this);
            listeningLogin = false;
        }
    }

    /**
     * Attributes are read by raw index into the styleable array, so the indices must match its
     * declared order. Message (0) is applied before avatar (4). If both are set, showAvatar then
     * hides the message text, so the avatar wins. The importance flag (1) only matters when the
     * message at index 0 is non-empty.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextIndicateView);
        String title = attributes.getString(6);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        boolean showNextIcon = attributes.getBoolean(5, false);
        if (showNextIcon) {
            setNextVisibility(View.VISIBLE);
        } else {
            setNextVisibility(View.GONE);
        }
        boolean showBottomDivider = attributes.getBoolean(3, false);
        if (showBottomDivider) {
            setDividerVisibility(View.VISIBLE);
        } else {
            setDividerVisibility(View.GONE);
        }
        String messageText = attributes.getString(0);
        boolean state = attributes.getBoolean(1, false);
        if (!TextUtils.isEmpty(messageText)) {
            showTextTip(messageText, state);
        }
        boolean showAvatar = attributes.getBoolean(4, false);
        if (showAvatar) {
            showAvatar();
        } else {
            hideAvatar();
        }
        boolean showIcon = attributes.getBoolean(2, false);
        if (showIcon) {
            showIcon();
        } else {
            hideIcon();
        }
        // Runs after the last read, since a recycled TypedArray must not be read again.
        attributes.recycle();
    }

    public final void inflateBinding(Context context) {
        // Passing true attaches the inflated views as children of this RelativeLayout.
        binding = WidgetTextIndicateViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The cast assumes rootLayout's parent is a RelativeLayout. The height is in pixels, and
     * setLayoutParams requests a new layout.
     */
    public void setViewHeight(int dimension) {
        RelativeLayout.LayoutParams params = (LayoutParams) binding.rootLayout.getLayoutParams();
        params.height = dimension;
        binding.rootLayout.setLayoutParams(params);
    }
}
