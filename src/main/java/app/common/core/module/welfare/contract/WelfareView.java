package app.common.core.module.welfare.contract;

import java.util.List;

import app.base.model.WelfareInfo;
import app.base.model.host.UiHost;
import core.proto.model.GiftInfo;

/** A welfare list screen; it owns the presenter's requests. */
public interface WelfareView extends UiHost {
  /** A page of a tab; the tip comes with page 0 only (empty otherwise). */
  void showWelfareList(int page, String tip, List<WelfareInfo> list);

  /**
   * The gift claimed for the game, with the server's message (may be empty). Only the screens that
   * claim gifts (送648) hear it.
   */
  default void onReceiveGift(long gameId, GiftInfo gift, String msg) {
  }

  /** The owner of the requests. */
  UiHost getViewOwner();
}
