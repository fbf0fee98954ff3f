/*
 * Fetches one page of favourite posts through FavoriteRepository and turns it into post rows or a
 * failure for the caller. The request task carries the view's request owner, so replies that
 * arrive after that owner is gone are dropped. A reply with a non-zero result code goes down the
 * same failure path as a failed request.
 */
package app.feature.common.favorite.logic.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.feature.common.favorite.logic.contract.FavoritePresenter;
import app.feature.common.favorite.logic.model.FavoritePostItem;
import app.loader.view.RetryView;
import app.network.FavouritePost;
import app.network.FavouritePostProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.util.ToastUtils;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.repository.FavoriteRepository;

/**
 * Loads the user's favourite posts for the favourites screen. A failed page reaches the callback as
 * a failure, with the server's message toasted when it sent one.
 */
public class MyFavoritePresenter implements FavoritePresenter {
  /**
   * Only supplies the request owner for each page's task.
   */
  private final RetryView view;

  public MyFavoritePresenter(RetryView view) {
    this.view = view;
  }

  @Override
  public void loadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
    boolean sent = FavoriteRepository.loadFavoritePosts(page, pageSize, new RequestTask(new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        FavouritePostProto response = (FavouritePostProto) result.getData();
        // A delivered reply with a non-zero result counts as a failure, so its message is toasted
        // and the callback hears onLoadFailed.
        if (response.getResult() != 0) {
          onFailure(result);
          return;
        }
        List<DetailItem> items = new ArrayList<>();
        for (FavouritePost favourite : response.getPostsList()) {
          // Each row keeps its favourite's own type as its item type, so the adapter picks a card
          // per favourite.
          items.add(new FavoritePostItem(favourite));
        }
        callback.onLoadSuccess(items);
      }

      @Override
      public void onFailure(RequestResult result) {
        // The instanceof check also covers a failure with no data, since null is never an
        // instance.
        if (result.getData() instanceof FavouritePostProto
            && !TextUtils.isEmpty(((FavouritePostProto) result.getData()).getErrMsg())) {
          ToastUtils.show(((FavouritePostProto) result.getData()).getErrMsg());
        }
        callback.onLoadFailed();
      }

      @Override
      public void onProgress(int current, int total) {
      }
    }, view.requestTag()));
    // A request that could not be sent is reported as a failure here, so the list does not stay
    // waiting for a reply.
    if (!sent) {
      callback.onLoadFailed();
    }
  }
}
