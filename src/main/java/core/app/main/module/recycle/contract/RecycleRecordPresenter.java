package core.app.main.module.recycle.contract;

import app.base.callback.OnLoadDataCompleteCallback;

/** Loads the pages of the user's recycle records and redeems one. */
public interface RecycleRecordPresenter {
    void loadData(int page, int pageSize, OnLoadDataCompleteCallback<?> callback);

    void redeem(long recordId, String appName, String pkgName);
}
