package com.xx.btgame.module.common.view.fragment;

import androidx.fragment.app.Fragment;

import app.base.model.host.UiHost;

/**
 * A page fragment that loads its content lazily: onLazyLoad runs the first time the page is
 * resumed (a pager resumes only the page on screen), then onVisible and onInvisible follow each
 * resume and pause.
 */
public class BasePageFragment extends Fragment implements UiHost {
    private boolean lazyLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is loaded again when the page comes back.
        lazyLoaded = false;
    }

    /** The first time the page is shown; its view exists. */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** True when the page handled the back key itself; the screen then stays. */
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public boolean isAlive() {
        return isAdded() && !isDetached();
    }
}
