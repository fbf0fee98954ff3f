package lib.basic.widget.view.page.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the status of a page or list: its content, or in its place a loading, empty, no-network or
 * error view. It is either attached next to a content view, which it hides while a status shows,
 * or handed to a list adapter, which shows it as the only row while the list has no data.
 */
public abstract class BaseStatusView {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_NO_NET = 3;
    public static final int STATUS_ERROR = 4;

    /** Told when the status view is tapped, with the status it shows. */
    public interface OnStatusClickListener {
        void onStatusClick(int status);
    }

    protected Context mContext;
    protected int mStatus = STATUS_CONTENT;
    protected OnStatusClickListener mOnStatusClickListener;
    protected View mContentView;
    protected boolean mAttached;

    public BaseStatusView setContext(Context context) {
        mContext = context;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /** The view that shows the statuses; built on first use. */
    public abstract View getStateView();

    /** Makes the view of the given status the visible one. */
    protected abstract void showStatus(int status);

    /**
     * Puts the status view into root. When content is a child of root, the status view takes its
     * place while a status shows; otherwise it fills root.
     */
    public void attach(ViewGroup root, View content) {
        if (mContext == null) {
            setContext(root.getContext());
        }
        View stateView = getStateView();
        if (stateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (content != null && content != root && content.getParent() == root) {
            root.addView(stateView, root.indexOfChild(content) + 1, params);
            mContentView = content;
        } else {
            root.addView(stateView, params);
            mContentView = null;
        }
        mAttached = true;
        setStatus(mStatus);
    }

    /** True once attached to a page; a list adapter then leaves it where it is. */
    public boolean isAttached() {
        return mAttached;
    }

    public void setStatus(int status) {
        mStatus = status;
        showStatus(status);
        if (mAttached) {
            getStateView().setVisibility(status == STATUS_CONTENT ? View.GONE : View.VISIBLE);
            if (mContentView != null) {
                mContentView.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
            }
        }
    }

    public int getStatus() {
        return mStatus;
    }

    /** Shows the content again. */
    public void hide() {
        setStatus(STATUS_CONTENT);
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        mOnStatusClickListener = listener;
    }

    protected void onStatusViewClick() {
        if (mOnStatusClickListener != null) {
            mOnStatusClickListener.onStatusClick(mStatus);
        }
    }
}
