/*
 * Turns the server's try-play task pages into TryPlayTaskItem rows for a callback. attachView must
 * come before requestData, because without a view the callback fails at once. A loading-show event
 * is posted only when the list was empty and the request was sent. The response handlers post the
 * matching hide before handling the data.
 */
package lib.app.core.module.task.presenter;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.network.TryPlayTask;
import app.network.TryPlayTaskProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.util.ToastUtils;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.app.core.module.common.event.TryPlayTaskLoadingEvent;
import lib.app.core.module.task.TryPlayTaskPresenter;
import lib.app.core.module.task.TryPlayTaskView;
import lib.app.core.module.task.model.TryPlayTaskItem;
import lib.app.core.repository.TryPlayTaskRepository;

/**
 * Pages the try-play tasks from the server. While a page loads into an empty list the screen's
 * loading dialog shows (TryPlayTaskLoadingEvent).
 */
public class TryPlayTaskPresenterImpl implements TryPlayTaskPresenter {
    private TryPlayTaskView view;

    @Override
    public void attachView(TryPlayTaskView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
        if (view == null) {
            callback.onLoadFailed();
            return;
        }
        // Captured once per request, so the dialog shows only for a load into an empty list, such
        // as a first page or a refresh of an emptied list, and never when later pages append.
        boolean loading = view.getDataList().isEmpty();
        boolean sent = TryPlayTaskRepository.loadTasks(page, pageSize, new RequestTask(new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                hideLoading(loading);
                TryPlayTaskProto response = (TryPlayTaskProto) result.getData();
                // A delivered response with a non-zero result code is handled as a failure by
                // onFailure, which may toast its errMsg.
                if (response.getResult() != 0) {
                    onFailure(result);
                    return;
                }
                List<DetailItem> items = new ArrayList<>();
                for (TryPlayTask task : response.getTasksList()) {
                    items.add(new TryPlayTaskItem(task));
                }
                callback.onLoadSuccess(items);
            }

            @Override
            public void onFailure(RequestResult result) {
                hideLoading(loading);
                Object data = result.getData();
                // The toast appears only when the payload is a TryPlayTaskProto with a non-empty
                // errMsg. Any other failure just reports onLoadFailed.
                if (data instanceof TryPlayTaskProto && !TextUtils.isEmpty(((TryPlayTaskProto) data).getErrMsg())) {
                    ToastUtils.show(((TryPlayTaskProto) data).getErrMsg());
                }
                callback.onLoadFailed();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        }, view.getPageView()));
        // The show event is posted only after the repository accepted the request. An unsent
        // request fails at once and opens no dialog.
        if (!sent) {
            callback.onLoadFailed();
        } else if (loading) {
            EventBus.getDefault().post(new TryPlayTaskLoadingEvent(true));
        }
    }

    private void hideLoading(boolean shown) {
        if (shown) {
            EventBus.getDefault().post(new TryPlayTaskLoadingEvent(false));
        }
    }
}
