package app.game.center.module.gamelist.contract;

import app.base.callback.OnLoadDataCompleteCallback;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** Loads the categories of a list type and the games of one category. */
public interface GameListContract {
  void attachView(GameListView view);

  void detachView();

  /** Sets the list type later loadGames calls use; true when it changed. */
  boolean updateGameType(int type);

  void loadGames(int categoryId, int page);

  void loadCategoryList(int type, OnLoadDataCompleteCallback<DetailItem> callback);
}
