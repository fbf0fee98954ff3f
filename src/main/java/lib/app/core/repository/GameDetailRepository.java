package lib.app.core.repository;

import app.network.GameDetailProto;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.GameDetailRequest;
import lib.proto.model.request.RequestManager;

/** One game with all its detail page shows, answered as a GameDetailProto. */
public final class GameDetailRepository {
  public static final String COMMAND_GAME_DETAIL = "game/detail";

  private GameDetailRepository() {
  }

  /** The game of gameId, or of pkgName when gameId is 0. Returns false when it could not be sent. */
  public static boolean loadDetail(long gameId, String pkgName, ResultCallback callback) {
    GameDetailRequest request = GameDetailRequest.newBuilder().setGameId(gameId).setPkgName(pkgName).build();
    return RequestManager.getInstance().post(COMMAND_GAME_DETAIL, request,
        GameDetailProto.parser(), new RequestTask(callback));
  }
}
