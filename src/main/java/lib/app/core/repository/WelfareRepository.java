package lib.app.core.repository;

import app.network.WelfareProto;
import app.network.request.RequestTask;
import app.network.wire.GiftClaimRequest;
import app.network.wire.WelfareListRequest;
import lib.proto.model.request.RequestManager;

/** The welfare lists (0元首充, 送648) and gift claims, answered as a WelfareProto. */
public final class WelfareRepository {
  public static final String COMMAND_LIST = "welfare/list";
  public static final String COMMAND_CLAIM = "welfare/claim";

  private WelfareRepository() {
  }

  /** One page (from 0) of a welfare tab. Returns false when the request could not be sent. */
  public static boolean loadList(int tab, int page, int pageSize, RequestTask task) {
    WelfareListRequest request = WelfareListRequest.newBuilder()
        .setTab(tab)
        .setPage(page)
        .setPageSize(pageSize)
        .build();
    return RequestManager.getInstance().post(COMMAND_LIST, request, WelfareProto.parser(), task);
  }

  /** Claims the gift of a game for the logged-in user. Returns false when it could not be sent. */
  public static boolean claimGift(long gameId, RequestTask task) {
    GiftClaimRequest request = GiftClaimRequest.newBuilder().setGameId(gameId).build();
    return RequestManager.getInstance().post(COMMAND_CLAIM, request, WelfareProto.parser(), task);
  }
}
