/*
 * Sends one request per page through GameRequests and turns each successful answer into
 * CommentItem rows numbered across pages. An answer whose code is non-zero goes down the same
 * onFailure path as a failed request, so both report failure through the same calls.
 */
package shared.game.app.module.message.presenter;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.detail.item.CommentItem;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.CommentListResponse;
import app.request.GameRequests;
import app.util.ToastUtils;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.proto.model.PostWrapper;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * Loads the logged-in user's own comments, page by page, as comment rows. A failed page reaches
 * the callback as a failure, with the server's message toasted when it sent one.
 */
public class MyCommentPresenter implements OnLoadDataListener<DetailItem> {

  /** Loads one page (from 0). */
  @Override
  public void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
    boolean sent = GameRequests.INSTANCE.requestMyComments(page, pageSize,
        new RequestTask(new ResultCallback() {
          @Override
          public void onSuccess(RequestResult result) {
            CommentListResponse response = (CommentListResponse) result.getData();
            // A reply that arrived but has a non-zero code counts as a failure; onFailure then
            // toasts its message, because its data is a CommentListResponse.
            if (response.getCode() != 0) {
              onFailure(result);
              return;
            }
            List<DetailItem> items = new ArrayList<>();
            // Numbers the rows across pages: page 2 with pageSize 20 starts at 40, then 41, and so
            // on, while a negative page counts as 0.
            int position = Math.max(page, 0) * pageSize;
            for (PostWrapper comment : response.getCommentsList()) {
              CommentItem item = new CommentItem();
              item.setComment(comment);
              // The row's plate name is the app name of the game the comment belongs to.
              item.setPlateName(comment.getGameData().getBase().getAppName());
              item.setPosition(position++);
              items.add(item);
            }
            callback.onLoadSuccess(items);
          }

          @Override
          public void onFailure(RequestResult result) {
            // Only a reply that carries a CommentListResponse gets a toast; a null result or other
            // data fails without a message.
            if (result != null && result.getData() instanceof CommentListResponse) {
              ToastUtils.show(((CommentListResponse) result.getData()).getMessage());
            }
            callback.onLoadFailed();
          }

          // Progress is ignored, because a page is delivered whole or not at all.
          @Override
          public void onProgress(int current, int total) {
          }
        }));
    // When the request could not be sent, the load fails at once instead of waiting for an answer.
    if (!sent) {
      callback.onLoadFailed();
    }
  }
}
