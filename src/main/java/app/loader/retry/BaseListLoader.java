package app.loader.retry;

import app.base.callback.OnLoadDataCompleteCallback;
import app.loader.view.RetryView;

/** Loads a list page by page for a view; subclasses fetch one page. */
public abstract class BaseListLoader {
  protected final RetryView view;

  public BaseListLoader(RetryView view) {
    this.view = view;
  }

  public RetryView getView() {
    return view;
  }

  /** Loads one page (from 0); the callback hears the rows or the failure. */
  public void loadData(int page, int pageSize, OnLoadDataCompleteCallback<?> callback) {
    fetchList(page, pageSize, callback);
  }

  public abstract void fetchList(int page, int pageSize, OnLoadDataCompleteCallback<?> callback);
}
