package app.data;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.CommunityRequest;
import app.network.wire.LikeRequest;
import app.network.wire.PageRequest;
import app.proto.CommunityResponse;
import app.proto.LiuLiuXStrategyProto;
import lib.proto.model.request.RequestManager;

/**
 * Community content of a game, answered as a CommunityResponse, and the user's strategy likes,
 * answered as a LiuLiuXStrategyProto.
 */
public final class DataLoader {
  public static final String COMMAND_COMMUNITY = "community";
  public static final String COMMAND_LIKE_STRATEGY = "like/strategy";
  public static final String COMMAND_STRATEGY_LIKES = "like/strategy/list";

  private DataLoader() {
  }

  /** The rows of a game's community. Returns false when the request could not be sent. */
  public static boolean requestCommunity(long communityId, ResultCallback callback) {
    CommunityRequest request = CommunityRequest.newBuilder().setCommunityId(communityId).build();
    return RequestManager.getInstance().post(COMMAND_COMMUNITY, request,
        CommunityResponse.parser(), new RequestTask(callback));
  }

  /** The ids of every strategy the user has liked. */
  public static boolean requestStrategyLikes(ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_STRATEGY_LIKES, PageRequest.getDefaultInstance(),
        LiuLiuXStrategyProto.parser(), new RequestTask(callback));
  }

  /** Likes a strategy; a like cannot be taken back. */
  public static boolean likeStrategy(long strategyId, ResultCallback callback) {
    LikeRequest request = LikeRequest.newBuilder().setId(strategyId).build();
    return RequestManager.getInstance().post(COMMAND_LIKE_STRATEGY, request,
        LiuLiuXStrategyProto.parser(), new RequestTask(callback));
  }
}
