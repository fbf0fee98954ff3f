package app.activity.list.contract;

import app.base.callback.OnLoadDataCompleteCallback;
import core.proto.model.GameInfo;

/** Builds the activity tab of a game's detail page. */
public interface ActivityListPresenterContract {
  void attachView(ActivityListView view);

  void setSoftData(GameInfo softData);

  void loadData(OnLoadDataCompleteCallback<?> callback);
}
