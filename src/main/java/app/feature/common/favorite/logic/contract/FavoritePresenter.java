package app.feature.common.favorite.logic.contract;

import app.base.callback.OnLoadDataCompleteCallback;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Loads the user's favourite posts page by page. */
public interface FavoritePresenter {
  /** One page (from 0); the answer goes to the callback. */
  void loadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback);
}
