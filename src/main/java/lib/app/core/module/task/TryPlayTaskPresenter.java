package lib.app.core.module.task;

import app.base.callback.OnLoadDataCompleteCallback;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Pages the try-play tasks for a TryPlayTaskView. */
public interface TryPlayTaskPresenter {
    void attachView(TryPlayTaskView view);

    void detachView();

    /** One page (from 0); the rows or the failure reach the callback. */
    void requestData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback);
}
