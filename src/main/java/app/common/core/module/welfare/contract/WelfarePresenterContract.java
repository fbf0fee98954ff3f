package app.common.core.module.welfare.contract;

import app.base.callback.OnLoadDataCompleteCallback;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Loads the welfare lists (tab 1 0元首充, tab 2 送648) and claims gifts for a WelfareView. */
public interface WelfarePresenterContract {
  void attach(WelfareView view);

  void detach();

  /** One page (from 0) of a tab; the page reaches the view, a failure the callback. */
  void loadWelfareList(int tab, int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback);

  /** Claims the gift of a game; the gift and the server's message reach the view. */
  void receiveGift(long gameId);
}
