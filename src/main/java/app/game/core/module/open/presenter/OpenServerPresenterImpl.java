/*
 * Requests one page of a game's open servers through GameRequests, turns each ServerItem into an
 * OpenServerInfo row and reports the page. The view is held between attachView and detachView and
 * checked for null at each delivery, so a reply after detaching reaches only the callback. A
 * non-zero response code, a failed request and a request that could not be sent all end in fail.
 */
package app.game.core.module.open.presenter;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.game.core.module.open.contract.OpenServerPresenter;
import app.game.core.module.open.contract.OpenServerView;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.OpenServerListResponse;
import app.network.wire.ServerItem;
import app.request.GameRequests;
import core.proto.model.GameInfo;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.open.model.OpenServerInfo;

/**
 * Loads the servers of the game set with setSoftData. Each page reaches both the list callback
 * and the view; after detachView only the callback hears it.
 */
public class OpenServerPresenterImpl implements OpenServerPresenter {
  private OpenServerView view;
  private GameInfo softData;

  @Override
  public void attachView(OpenServerView view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  @Override
  public void setSoftData(GameInfo softData) {
    this.softData = softData;
  }

  @Override
  public void loadData(int page, int size, OnLoadDataCompleteCallback<?> callback) {
    // Without setSoftData the request goes out for game id 0 instead of throwing.
    long gameId = softData == null ? 0 : softData.getBase().getId();
    boolean sent = GameRequests.INSTANCE.requestOpenServers(gameId, page, size,
        new RequestTask(new ResultCallback() {
          @Override
          public void onSuccess(RequestResult result) {
            OpenServerListResponse response = (OpenServerListResponse) result.getData();
            // A non-zero code is handled like a failed request, through onFailure and then fail.
            if (response.getCode() != 0) {
              onFailure(result);
              return;
            }
            List<DetailItem> items = new ArrayList<>();
            for (ServerItem server : response.getServersList()) {
              items.add(new OpenServerInfo(server));
            }
            callback.onLoadSuccess(items);
            // The view is read when the reply arrives, not when the request was sent, so detaching
            // in between skips the view update.
            if (view != null) {
              view.onServerListLoaded(items);
            }
          }

          @Override
          public void onFailure(RequestResult result) {
            fail(callback);
          }

          @Override
          public void onProgress(int current, int total) {
          }
        }));
    if (!sent) {
      fail(callback);
    }
  }

  /**
   * All failure paths share this, so the callback hears onLoadFailed first and then the view, if
   * attached.
   */
  private void fail(OnLoadDataCompleteCallback<?> callback) {
    callback.onLoadFailed();
    if (view != null) {
      view.onLoadFailed();
    }
  }
}
