/*
 * Template for a screen that shows one list under a title bar, extending BasePayActivity. onCreate
 * sets a fixed layout, runs the onPreInit hook, then initViews, which finds the container, asks
 * the subclass for the list view, wires the title bar buttons to overridable hooks and sets up an
 * overlay; only after that is the list view added to the container. overlayShown tracks the
 * overlay's visibility, and while it is true the back key is swallowed.
 */
package com.xx.btgame.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.xx.btgame.view.widget.CommonTitleBar;

import base.game.app.ui.widget.list.ListContentView;
import core.list.adapter.paging.load.empty.EmptyView;

public abstract class BaseSingleRecyclerViewActivity extends BasePayActivity {

    // 此为单RV页面的content容器，仅提供各种RV面板的便利扩展性
    public FrameLayout contentContainer;

    // 标题栏
    public CommonTitleBar titleBar;

    // 遮罩容器
    public FrameLayout overlayLayout;
    public ImageView overlayCloseButton;

    /**
     * Created by createContentView inside initViews and attached to contentContainer only after
     * initViews returns.
     */
    public ListContentView contentView;
    /**
     * Kept in step only by showOverlay and hideOverlay; changing overlayLayout's visibility
     * directly leaves it stale.
     */
    public boolean overlayShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427377);
        // Runs after the layout is inflated but before initViews, so the view fields are still
        // null here.
        onPreInit();
        initViews();
        // The view returned by createContentView must have no parent, or addView throws.
        contentContainer.addView(contentView);
    }

    // 由子类提供列表内容视图
    public abstract ListContentView createContentView();

    public void onPreInit() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is shown the back key is consumed, so onBackPressed is not reached.
        // The title bar's left button calls onBackPressed directly and is not blocked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (overlayShown) {
                // 显示遮罩时，直接返回
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initViews() {
        contentContainer = findViewById(2131231975);
        // 0 means "keep the layout background", so a fully transparent color cannot be applied
        // this way. The getter is called twice and should return the same value both times.
        if (getBackgroundColor() != 0) {
            contentContainer.setBackgroundColor(getBackgroundColor());
        }
        // A new EmptyView is given this activity as context before the list view is created; the
        // instance itself is not kept.
        new EmptyView().setContext(this);
        contentView = createContentView();

        titleBar = findViewById(2131231979);
        titleBar.setTitle(getTitleText());
        titleBar.setLeftImgRes(2131165650, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightImgRes(getRightButtonIcon(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick(v);
            }
        });
        titleBar.setRightImgTwoRes(getSecondButtonIcon(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondButtonClick(v);
            }
        });

        // The overlay views must be looked up first, because showOverlay and hideOverlay use
        // overlayLayout.
        initOverlay();
        if (shouldShowOverlay()) {
            showOverlay();
        } else {
            hideOverlay();
        }
        if (shouldShowCloseButton()) {
            showOverlayCloseButton();
        } else {
            hideOverlayCloseButton();
        }

        // The title bar background is applied last, after all the buttons are set.
        titleBar.setTitleBarBackground(getResources().getColor(2131034241));
    }

    public void initOverlay() {
        overlayLayout = findViewById(2131231978);
        FrameLayout flLayout = overlayLayout.findViewById(2131231977);
        // The close button only hides the overlay; whether the button itself is visible is set
        // separately by shouldShowCloseButton.
        overlayCloseButton = overlayLayout.findViewById(2131231976);
        overlayCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOverlay();
            }
        });
    }

    public void showOverlayCloseButton() {
        overlayCloseButton.setVisibility(View.VISIBLE);
    }

    public void hideOverlayCloseButton() {
        overlayCloseButton.setVisibility(View.GONE);
    }

    public void showOverlay() {
        overlayShown = true;
        overlayLayout.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        overlayShown = false;
        overlayLayout.setVisibility(View.GONE);
    }

    /**
     * Default 0 leaves the container's background from the layout.
     */
    public int getBackgroundColor() {
        return 0;
    }

    /**
     * With both defaults false, the overlay and its close button start hidden.
     */
    public boolean shouldShowOverlay() {
        return false;
    }

    public boolean shouldShowCloseButton() {
        return false;
    }

    /**
     * Read once in initViews; later changes need titleBar.setTitle.
     */
    public abstract String getTitleText();

    public int getRightButtonIcon() {
        return 0;
    }

    public int getSecondButtonIcon() {
        return 0;
    }

    public void onRightButtonClick(View view) {
    }

    public void onSecondButtonClick(View view) {
    }
}
