package lib.app.core.repository;

import app.network.MyGameProto;
import app.network.request.RequestTask;
import app.network.wire.PageRequest;
import lib.proto.model.request.RequestManager;

/** The games the logged-in user plays, answered as a MyGameProto. */
public final class MyGameRepository {
  public static final String COMMAND_PLAYING = "mygame/playing";

  private MyGameRepository() {
  }

  /** One page (from 0), the last played first. Returns false when it could not be sent. */
  public static boolean loadPlayingGames(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_PLAYING, request, MyGameProto.parser(), task);
  }
}
