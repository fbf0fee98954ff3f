package app.favourite.request;

import app.network.FavouriteProto;
import app.network.request.RequestTask;
import app.network.wire.PageRequest;
import lib.proto.model.request.RequestManager;

/** Requests about the logged-in user's favourite games, answered as a FavouriteProto. */
public final class GameRequestHelper {
  public static final String COMMAND_FAVOURITE_GAMES = "favourite/games";

  private GameRequestHelper() {
  }

  /** One page (from 0) of the user's favourite games. */
  public static boolean fetchGames(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_FAVOURITE_GAMES, request,
        FavouriteProto.parser(), task);
  }
}
