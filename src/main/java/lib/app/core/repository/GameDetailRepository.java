package lib.app.core.repository;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.GameDetailRequest;
import lib.proto.model.request.RequestManager;
import proto.XXBoxGameProto;

/** One game with all its detail page shows, answered as an XXBoxGameProto (game_data). */
public final class GameDetailRepository {
  public static final String COMMAND_GAME_DETAIL = "game/detail";

  private GameDetailRepository() {
  }

  /** The game of gameId, or of pkgName when gameId is 0. Returns false when it could not be sent. */
  public static boolean loadDetail(long gameId, String pkgName, ResultCallback callback) {
    GameDetailRequest request = GameDetailRequest.newBuilder().setGameId(gameId).setPkgName(pkgName).build();
    return RequestManager.getInstance().post(COMMAND_GAME_DETAIL, request,
        XXBoxGameProto.parser(), new RequestTask(callback));
  }
}
