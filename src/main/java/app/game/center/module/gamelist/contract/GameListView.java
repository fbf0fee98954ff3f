package app.game.center.module.gamelist.contract;

import java.util.List;

import app.base.model.CategoryInfo;
import app.network.request.Lifeful;
import core.proto.model.GameInfo;

/**
 * The find-game screen. Status values: 2 empty, 3 the request could not be sent, 4 it failed.
 */
public interface GameListView {
  void showGames(int categoryId, List<GameInfo> games);

  void showGameStatus(int status);

  void showCategories(List<CategoryInfo> categories);

  void showCategoryStatus(int status);

  /** The owner of the requests; their replies are dropped once it is gone. */
  Lifeful requestTag();
}
