package app.recycle.event;

/** Posted when a bill page has loaded records: type 1 income (recharges), 2 outlay (trades). */
public class IncomeOutlayEvent {
  public static final int TYPE_INCOME = 1;
  public static final int TYPE_OUTLAY = 2;

  private final int type;

  public IncomeOutlayEvent(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
