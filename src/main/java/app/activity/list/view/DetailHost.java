package app.activity.list.view;

import core.proto.model.GameInfo;

/** The game detail page, as the parts inside it see it. */
public interface DetailHost {
  void onDataLoaded(GameInfo gameInfo);

  void onLikeChanged(int count);

  void hideStatus();

  void showEmpty();

  void showError();
}
