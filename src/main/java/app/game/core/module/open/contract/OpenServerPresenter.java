package app.game.core.module.open.contract;

import app.base.callback.OnLoadDataCompleteCallback;
import core.proto.model.GameInfo;

/** Loads the servers of one game, page by page. */
public interface OpenServerPresenter {
  void attachView(OpenServerView view);

  void detachView();

  void setSoftData(GameInfo softData);

  void loadData(int page, int size, OnLoadDataCompleteCallback<?> callback);
}
