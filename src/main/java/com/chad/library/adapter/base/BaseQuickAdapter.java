package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.basic.widget.view.page.status.BaseStatusView;
import lib.util.common.DisplayUtils;

/**
 * List adapter over a list of items. A DetailItem's item type is its view type; subclasses create
 * the holder of each type in onCreateDefViewHolder and every row is bound through
 * holder.setData(item).
 *
 * With a load-data listener the adapter pages its data: page 0 when it is attached to its
 * RecyclerView or refreshed, the next page when the end of the list is shown. Page 0 replaces the
 * data, later pages append; a page shorter than the page size ends the data. While the list is
 * empty the status view (loading, empty, no network, error) shows in its place, and below the data
 * a footer row tells that a page is loading, has failed (tap to retry) or that there is no more.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    /** View type of the status view row. */
    public static final int VIEW_TYPE_STATUS = -0x1001;
    /** View type of the load-more footer row. */
    public static final int VIEW_TYPE_LOAD_MORE = -0x1002;

    /** Told when a row is clicked through a holder. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected final List<T> mData = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadDataListener<T> mOnLoadDataListener;
    private BaseStatusView mStateView;

    private int mPageSize = 20;
    private int mNextPage;
    /** Counts refreshes; an answer to a request made before the last refresh is dropped. */
    private int mRequestGeneration;
    private boolean mFirstLoadStarted;
    private boolean mLoading;
    private boolean mHasMore = true;
    private boolean mLoadMoreFailed;
    private int mFailedPage;
    private int mFailedStatus;
    private boolean mEnableLoadMore = true;
    private boolean mShowNoMoreData = true;

    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the data. */
    public void setNewData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mFailedStatus = 0;
        updateStateView();
        notifyDataSetChanged();
    }

    /** Removes the item at this position of the data; a position outside the data is ignored. */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            updateStateView();
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** Number of items asked for per page. */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /** Whether showing the end of the list asks for the next page. */
    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
        notifyDataSetChanged();
    }

    /** Whether the footer says so once the last page is in. */
    public void setShowNoMoreData(boolean show) {
        mShowNoMoreData = show;
        notifyDataSetChanged();
    }

    public void setStateView(BaseStatusView stateView) {
        mStateView = stateView;
        updateStateView();
        notifyDataSetChanged();
    }

    /** Sets where the pages come from; an attached adapter loads page 0 at once. */
    public void setOnLoadDataListener(OnLoadDataListener<T> listener) {
        mOnLoadDataListener = listener;
        if (mRecyclerView != null && !mFirstLoadStarted) {
            refresh();
        }
    }

    /** Loads page 0 again; its answer replaces the data. */
    public void refresh() {
        mRequestGeneration++;
        mHasMore = true;
        mLoadMoreFailed = false;
        loadPage(0);
    }

    /**
     * Loads the next page unless one is loading, the data has ended, loading more is off or a page
     * failed (a tap on the footer retries that page, and refresh() starts over).
     */
    public void loadMore() {
        if (mLoading || mLoadMoreFailed || !mHasMore || !mEnableLoadMore || mOnLoadDataListener == null || mData.isEmpty()) {
            return;
        }
        loadPage(mNextPage);
    }

    private void loadPage(int page) {
        if (mOnLoadDataListener == null) {
            return;
        }
        mFirstLoadStarted = true;
        mLoading = true;
        if (page == 0) {
            mFailedStatus = 0;
            updateStateView();
        }
        mOnLoadDataListener.onLoadData(page, mPageSize, new PageCallback(mRequestGeneration, page));
    }

    /** Called after each answered page. */
    protected void onPageLoaded() {
    }

    /** Whether binding the footer row starts loading the next page. */
    protected boolean loadMoreOnBind() {
        return true;
    }

    private final class PageCallback implements OnLoadDataCompleteCallback<T> {
        private final int generation;
        private final int page;

        PageCallback(int generation, int page) {
            this.generation = generation;
            this.page = page;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadSuccess(List<?> data) {
            if (generation != mRequestGeneration) {
                return;
            }
            mLoading = false;
            mLoadMoreFailed = false;
            mFailedStatus = 0;
            if (page == 0) {
                mData.clear();
            }
            int size = 0;
            if (data != null) {
                mData.addAll((List<T>) data);
                size = data.size();
            }
            mHasMore = size >= mPageSize;
            mNextPage = page + 1;
            updateStateView();
            notifyDataSetChanged();
            onPageLoaded();
        }

        @Override
        public void onLoadFailed() {
            if (generation != mRequestGeneration) {
                return;
            }
            mLoading = false;
            if (mData.isEmpty()) {
                mFailedStatus = isNetworkConnected() ? BaseStatusView.STATUS_ERROR : BaseStatusView.STATUS_NO_NET;
            } else {
                mLoadMoreFailed = true;
                mFailedPage = page;
            }
            updateStateView();
            notifyDataSetChanged();
            onPageLoaded();
        }
    }

    private boolean isNetworkConnected() {
        Context context = mRecyclerView != null ? mRecyclerView.getContext()
                : mStateView != null ? mStateView.getContext() : null;
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    private void updateStateView() {
        if (mStateView == null) {
            return;
        }
        if (!mData.isEmpty()) {
            mStateView.setStatus(BaseStatusView.STATUS_CONTENT);
        } else if (mFailedStatus != 0) {
            mStateView.setStatus(mFailedStatus);
        } else if (mLoading || (mOnLoadDataListener != null && !mFirstLoadStarted)) {
            mStateView.setStatus(BaseStatusView.STATUS_LOADING);
        } else {
            mStateView.setStatus(BaseStatusView.STATUS_EMPTY);
        }
    }

    private boolean hasStatusRow() {
        return mData.isEmpty() && mStateView != null && !mStateView.isAttached();
    }

    private boolean hasLoadMoreRow() {
        return mEnableLoadMore && mOnLoadDataListener != null && !mData.isEmpty()
                && (mHasMore || mLoadMoreFailed || mShowNoMoreData);
    }

    @Override
    public int getItemCount() {
        if (hasStatusRow()) {
            return 1;
        }
        return mData.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasStatusRow()) {
            return VIEW_TYPE_STATUS;
        }
        if (position >= mData.size()) {
            return VIEW_TYPE_LOAD_MORE;
        }
        T item = mData.get(position);
        return item instanceof DetailItem ? ((DetailItem) item).getItemType() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_STATUS) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolder<Object>(container);
        }
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            return new BaseViewHolder<Object>(createLoadMoreView(parent.getContext()));
        }
        VH holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        return holder;
    }

    private View createLoadMoreView(Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtils.dp2px(context, 12f);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        view.setOnClickListener(v -> {
            if (mLoadMoreFailed && !mLoading) {
                mLoadMoreFailed = false;
                loadPage(mFailedPage);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_STATUS) {
            bindStatusRow((FrameLayout) holder.itemView);
        } else if (viewType == VIEW_TYPE_LOAD_MORE) {
            bindLoadMoreRow((TextView) holder.itemView);
        } else {
            holder.setData(mData.get(position));
        }
    }

    private void bindStatusRow(FrameLayout container) {
        if (mStateView.getContext() == null) {
            mStateView.setContext(container.getContext());
        }
        View stateView = mStateView.getStateView();
        if (stateView.getParent() == container) {
            return;
        }
        if (stateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        container.removeAllViews();
        container.addView(stateView);
    }

    private void bindLoadMoreRow(TextView view) {
        if (mLoadMoreFailed) {
            view.setText("加载失败，点击重试");
        } else if (mHasMore) {
            view.setText("正在加载…");
            if (!mLoading && loadMoreOnBind()) {
                // not during the layout that binds the row
                mHandler.post(this::loadMore);
            }
        } else {
            view.setText("没有更多了");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpan(position) ? gridManager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
        if (mOnLoadDataListener != null && !mFirstLoadStarted) {
            refresh();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(isFullSpan(position));
            }
        }
    }

    /** Status and footer rows and header, footer or full-span items take a whole row of a grid. */
    private boolean isFullSpan(int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_STATUS || viewType == VIEW_TYPE_LOAD_MORE) {
            return true;
        }
        T item = mData.get(position);
        if (item instanceof DetailItem) {
            DetailItem detailItem = (DetailItem) item;
            return detailItem.isFullSpan() || detailItem.isHeader() || detailItem.isFooter();
        }
        return false;
    }
}
