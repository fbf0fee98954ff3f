package core.app.main.module.recycle.contract;

import app.base.callback.OnLoadDataCompleteCallback;

/** Loads the pages of the user's recyclable accounts, one row per game. */
public interface AccountRecyclePresenter {
    void loadData(int page, int pageSize, OnLoadDataCompleteCallback<?> callback);
}
