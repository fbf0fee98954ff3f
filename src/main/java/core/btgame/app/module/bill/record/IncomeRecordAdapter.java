/*
 * Fills the income tab's hooks of BillRecordAdapter. A page request goes to the "bill/income"
 * command, with RechargeRecordListResponse named as the expected reply. The reply-reading
 * overrides cast their Object argument to that type to read its code, its message and its recharge
 * records. They therefore expect the object parsed by the parser passed in requestPage; an object
 * of any other type throws ClassCastException.
 */
package core.btgame.app.module.bill.record;

import com.app.core.module.bill.model.list.item.BillRechargeItem;
import com.server.proto.RechargeRecord;
import com.server.proto.RechargeRecordListResponse;
import com.xx.btgame.module.bill.view.fragment.BillRecordBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.network.request.RequestTask;
import app.network.wire.PageRequest;
import app.recycle.event.IncomeOutlayEvent;
import core.btgame.app.module.bill.base.BillRecordAdapter;
import core.widget.recycler.adapter.multi.entity.DetailItem;
import lib.proto.model.request.RequestManager;

/** Income tab: the user's recharges, as recharge rows. */
public class IncomeRecordAdapter extends BillRecordAdapter {
  public static final String COMMAND = "bill/income";

  public IncomeRecordAdapter(BillRecordBaseFragment fragment) {
    super(fragment);
  }

  @Override
  protected boolean requestPage(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    // Returns post's own flag unchanged; page and pageSize go out exactly as received, with no
    // range check.
    return RequestManager.getInstance().post(COMMAND, request, RechargeRecordListResponse.parser(), task);
  }

  @Override
  protected int resultCode(Object reply) {
    return ((RechargeRecordListResponse) reply).getCode();
  }

  @Override
  protected String resultMessage(Object reply) {
    return ((RechargeRecordListResponse) reply).getMessage();
  }

  @Override
  protected List<DetailItem> toItems(Object reply) {
    List<DetailItem> items = new ArrayList<>();
    // Rows keep the reply's record order; a reply with no records gives an empty list, never null.
    for (RechargeRecord record : ((RechargeRecordListResponse) reply).getRecordsList()) {
      items.add(new BillRechargeItem(record));
    }
    return items;
  }

  @Override
  protected int eventType() {
    return IncomeOutlayEvent.TYPE_INCOME;
  }
}
