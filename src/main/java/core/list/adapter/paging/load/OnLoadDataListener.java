package core.list.adapter.paging.load;

import app.base.callback.OnLoadDataCompleteCallback;

/**
 * Asked by a list adapter for one page of its data. Pages count from 0; the answer goes to the
 * callback, once the page has loaded or has failed to.
 */
public interface OnLoadDataListener<T> {
    void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<T> callback);
}
