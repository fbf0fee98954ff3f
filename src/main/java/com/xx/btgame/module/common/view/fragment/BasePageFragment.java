package com.xx.btgame.module.common.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.model.host.UiHost;
import app.network.request.Lifeful;
import core.support.util.log.Logger;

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
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onFragmentCreated();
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

    /**
     * The page's view was created and sits in its container (a pager adds it only after
     * onViewCreated); once a view.
     */
    public void onFragmentCreated() {
    }

    /** The first time the page is shown; its view exists. */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** Page tracking: the page came on screen. */
    public void onPageShown() {
        Logger.info("Page", getClass().getSimpleName() + " shown");
    }

    /** Page tracking: the page left the screen. */
    public void onPageHidden() {
        Logger.info("Page", getClass().getSimpleName() + " hidden");
    }

    /** The page's tab was tapped while the page was already shown: back to its top. */
    public void onReselected() {
        scrollToTop();
    }

    /** Shows the top of the page; a page that scrolls overrides this. */
    public void scrollToTop() {
    }

    /** Loads the page's content again; a page that can do so overrides this. */
    public void reloadPage() {
    }

    /** Leaves the page as it is shown; nothing loads again. */
    public void keepCurrentPage() {
    }

    /** The owner of the page's requests: the page itself. */
    public Lifeful getLifeful() {
        return this;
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
