package lib.app.core.module.task;

import android.app.Activity;

import java.util.List;

import app.base.model.host.UiHost;

/** The try-play task screen. */
public interface TryPlayTaskView extends UiHost {
    Activity getActivity();

    /** The rows the list shows now. */
    List<?> getDataList();

    /** The owner of the task requests. */
    UiHost getPageView();

    void onLoadMore();

    void onRefresh();
}
