package core.btgame.app.module.bill.base;

import android.text.TextUtils;

import com.xx.btgame.module.bill.view.fragment.BillRecordBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.base.callback.OnLoadDataCompleteCallback;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.recycle.event.IncomeOutlayEvent;
import app.util.ToastUtils;
import core.list.adapter.paging.load.OnLoadDataListener;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/**
 * Loads the pages of one bill tab from the server and turns each reply into list rows. A page
 * with records posts an IncomeOutlayEvent of the tab's type; a failed page toasts the server's
 * message when it sent one. Replies reaching a fragment that is gone are dropped.
 */
public abstract class BillRecordAdapter implements OnLoadDataListener<DetailItem> {
  protected final BillRecordBaseFragment fragment;

  protected BillRecordAdapter(BillRecordBaseFragment fragment) {
    this.fragment = fragment;
  }

  /** Sends the request of one page (from 0); false when it could not be sent. */
  protected abstract boolean requestPage(int page, int pageSize, RequestTask task);

  /** 0 when the reply carries records. */
  protected abstract int resultCode(Object reply);

  protected abstract String resultMessage(Object reply);

  protected abstract List<DetailItem> toItems(Object reply);

  /** IncomeOutlayEvent.TYPE_INCOME or TYPE_OUTLAY. */
  protected abstract int eventType();

  @Override
  public void onLoadData(int page, int pageSize, OnLoadDataCompleteCallback<DetailItem> callback) {
    boolean sent = requestPage(page, pageSize, new RequestTask(new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        Object reply = result.getData();
        if (resultCode(reply) != 0) {
          onFailure(result);
          return;
        }
        List<DetailItem> items = toItems(reply);
        callback.onLoadSuccess(items);
        if (!items.isEmpty()) {
          EventBus.getDefault().post(new IncomeOutlayEvent(eventType()));
        }
      }

      @Override
      public void onFailure(RequestResult result) {
        Object reply = result == null ? null : result.getData();
        if (reply != null && !TextUtils.isEmpty(resultMessage(reply))) {
          ToastUtils.show(resultMessage(reply));
        }
        callback.onLoadFailed();
      }

      @Override
      public void onProgress(int current, int total) {
      }
    }, fragment::isAdded));
    if (!sent) {
      callback.onLoadFailed();
    }
  }
}
