package common.app.core.module.strategy.model;

import app.proto.StrategyInfo;

/** A row of the user's strategy (guide) list. */
public class StrategyItem {
  private final StrategyInfo info;

  public StrategyItem(StrategyInfo info) {
    this.info = info;
  }

  public StrategyInfo getInfo() {
    return info;
  }
}
