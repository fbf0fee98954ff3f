package app.base.callback;

import java.util.List;

/** Told once a page of a list has loaded, or has failed to. */
public interface OnLoadDataCompleteCallback<T> {
  void onLoadSuccess(List<?> data);

  void onLoadFailed();
}
