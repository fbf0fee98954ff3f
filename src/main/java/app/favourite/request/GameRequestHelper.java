package app.favourite.request;

import app.network.FavouriteProto;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.FavouriteRequest;
import app.network.wire.PageRequest;
import lib.proto.model.request.RequestManager;

/** Requests about the logged-in user's favourite games, answered as a FavouriteProto. */
public final class GameRequestHelper {
  public static final String COMMAND_FAVOURITE_GAMES = "favourite/games";
  public static final String COMMAND_FAVOURITE_IDS = "favourite/ids";
  public static final String COMMAND_FAVOURITE_ADD = "favourite/add";
  public static final String COMMAND_FAVOURITE_REMOVE = "favourite/remove";

  private GameRequestHelper() {
  }

  /** One page (from 0) of the user's favourite games. */
  public static boolean fetchGames(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_FAVOURITE_GAMES, request,
        FavouriteProto.parser(), task);
  }

  /** Follows (type 1: a game) or collects the content; false when it could not be sent. */
  public static boolean sendFavourite(long contentId, int contentType, ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_FAVOURITE_ADD, favourite(contentId, contentType),
        FavouriteProto.parser(), new RequestTask(callback));
  }

  /** Undoes sendFavourite. */
  public static boolean sendUnfavourite(long contentId, int contentType, ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_FAVOURITE_REMOVE, favourite(contentId, contentType),
        FavouriteProto.parser(), new RequestTask(callback));
  }

  /** The ids of all the user's favourite games (content type 1, the only type kept). */
  public static boolean fetchFavouriteIds(int contentType, ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_FAVOURITE_IDS, PageRequest.getDefaultInstance(),
        FavouriteProto.parser(), new RequestTask(callback));
  }

  private static FavouriteRequest favourite(long contentId, int contentType) {
    return FavouriteRequest.newBuilder().setContentId(contentId).setContentType(contentType).build();
  }
}
