package lib.app.core.repository;

import app.network.FavouritePostProto;
import app.network.request.RequestTask;
import app.network.wire.PageRequest;
import lib.proto.model.request.RequestManager;

/** The posts the user has made favourite, answered as a FavouritePostProto. */
public final class FavoriteRepository {
  public static final String COMMAND_FAVOURITE_POSTS = "favourite/posts";

  private FavoriteRepository() {
  }

  /** One page (from 0); returns false when the request could not be sent. */
  public static boolean loadFavoritePosts(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_FAVOURITE_POSTS, request,
        FavouritePostProto.parser(), task);
  }
}
