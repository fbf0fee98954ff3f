/*
 * Fetches one page of messages about the user's posts from MessageRepository and gives the paging
 * callback either the page as PostMessageItem rows or a failure. The request's onSuccess sends a
 * non-zero result code on to onFailure, so a refused page and a failed request end the same way: a
 * toast of the server's error text when there is any, then onLoadFailed.
 */
package shared.game.app.module.message.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.network.MessageProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.util.ToastUtils;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.client.module.message.model.PostMessageItem;
import lib.app.core.repository.MessageRepository;
import lib.proto.message.MessageBody;

/**
 * Loads the messages about the user's own posts, page by page. A failed page reaches the callback
 * as a failure, with the server's message toasted when it sent one.
 */
public class MyPostPresenter implements OnLoadDataListener<DetailItem> {

  @Override
  public void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
    boolean sent = MessageRepository.loadMyPosts(page, pageSize, new RequestTask(new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        MessageProto response = (MessageProto) result.getData();
        // A non-zero result means the server refused the page, so it takes the same path as a
        // failed request.
        if (response.getResult() != 0) {
          onFailure(result);
          return;
        }
        List<DetailItem> items = new ArrayList<>();
        for (MessageBody message : response.getMessageData().getMessageList()) {
          items.add(new PostMessageItem(message));
        }
        callback.onLoadSuccess(items);
      }

      @Override
      public void onFailure(RequestResult result) {
        // The instanceof check skips the toast when the data is null or of another type, so
        // onLoadFailed is still reached.
        if (result.getData() instanceof MessageProto
            && !TextUtils.isEmpty(((MessageProto) result.getData()).getErrMsg())) {
          ToastUtils.show(((MessageProto) result.getData()).getErrMsg());
        }
        callback.onLoadFailed();
      }

      @Override
      public void onProgress(int current, int total) {
      }
    }));
    // A false return means the request was not sent, so the paging callback is told of the failure
    // here instead of being left waiting.
    if (!sent) {
      callback.onLoadFailed();
    }
  }
}
