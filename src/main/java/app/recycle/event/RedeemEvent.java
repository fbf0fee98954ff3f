package app.recycle.event;

import com.server.proto.RecycleLogItem;

/** Posted when the user asks to redeem a recycled account; carries its recycle record. */
public class RedeemEvent {
  private RecycleLogItem record;

  public void setRecycleLogItem(RecycleLogItem record) {
    this.record = record;
  }

  public RecycleLogItem getRecord() {
    return record;
  }
}
