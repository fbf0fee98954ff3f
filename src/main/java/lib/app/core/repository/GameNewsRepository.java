package lib.app.core.repository;

import app.network.GameNewsProto;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.GameDetailRequest;
import lib.proto.model.request.RequestManager;

/** A game's notices and activities, answered as a GameNewsProto. */
public final class GameNewsRepository {
  public static final String COMMAND_GAME_NEWS = "game/news";

  private GameNewsRepository() {
  }

  /** Returns false when the request could not be sent. */
  public static boolean loadNews(long gameId, ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_GAME_NEWS,
        GameDetailRequest.newBuilder().setGameId(gameId).build(),
        GameNewsProto.parser(), new RequestTask(callback));
  }
}
