/*
 * Mirrors the income adapter for the outlay tab. Pages are posted to "bill/outlay" with
 * TradeLogListResponse as the expected reply. Each reply-reading override casts its Object
 * argument to that type, so it must receive the object parsed by that parser; any other type
 * throws ClassCastException. Every trade log becomes one BillConsumeItem row.
 */
package core.btgame.app.module.bill.record;

import com.app.core.module.bill.model.list.item.BillConsumeItem;
import com.server.proto.TradeLog;
import com.server.proto.TradeLogListResponse;
import com.xx.btgame.module.bill.view.fragment.BillRecordBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.network.request.RequestTask;
import app.network.wire.PageRequest;
import app.recycle.event.IncomeOutlayEvent;
import core.btgame.app.module.bill.base.BillRecordAdapter;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.proto.model.request.RequestManager;

/** Outlay tab: the user's trades, as consume rows. */
public class OutlayRecordAdapter extends BillRecordAdapter {
  public static final String COMMAND = "bill/outlay";

  public OutlayRecordAdapter(BillRecordBaseFragment fragment) {
    super(fragment);
  }

  @Override
  protected boolean requestPage(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    // The result of post is passed back as is; no page or size bounds are checked here.
    return RequestManager.getInstance().post(COMMAND, request, TradeLogListResponse.parser(), task);
  }

  @Override
  protected int resultCode(Object reply) {
    return ((TradeLogListResponse) reply).getCode();
  }

  @Override
  protected String resultMessage(Object reply) {
    return ((TradeLogListResponse) reply).getMessage();
  }

  @Override
  protected List<DetailItem> toItems(Object reply) {
    List<DetailItem> items = new ArrayList<>();
    // One consume row per log, in the reply's order; no logs give an empty list.
    for (TradeLog log : ((TradeLogListResponse) reply).getLogsList()) {
      items.add(new BillConsumeItem(log));
    }
    return items;
  }

  @Override
  protected int eventType() {
    return IncomeOutlayEvent.TYPE_OUTLAY;
  }
}
