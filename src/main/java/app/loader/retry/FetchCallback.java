package app.loader.retry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.network.FavouriteProto;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import app.recycle.event.GameItemData;
import app.util.ToastUtils;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * Turns a page of favourite games into game rows for the list callback. A failed reply reaches
 * the callback as a failure, with the server's message toasted when it sent one.
 */
public class FetchCallback implements ResultCallback {
  private final OnLoadDataCompleteCallback<?> callback;

  public FetchCallback(OnLoadDataCompleteCallback<?> callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(RequestResult result) {
    FavouriteProto response = (FavouriteProto) result.getData();
    if (response.getResult() != 0) {
      onFailure(result);
      return;
    }
    List<DetailItem> items = new ArrayList<>();
    for (GameInfo game : response.getFavouriteGamesRes().getGamesList()) {
      GameItemData item = new GameItemData();
      item.setGame(game);
      items.add(item);
    }
    callback.onLoadSuccess(items);
  }

  @Override
  public void onFailure(RequestResult result) {
    Object data = result == null ? null : result.getData();
    if (data instanceof FavouriteProto && !TextUtils.isEmpty(((FavouriteProto) data).getErrMsg())) {
      ToastUtils.show(((FavouriteProto) data).getErrMsg());
    }
    callback.onLoadFailed();
  }

  @Override
  public void onProgress(int current, int total) {
  }
}
