package app.data;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.CommunityRequest;
import app.proto.CommunityResponse;
import lib.proto.model.request.RequestManager;

/** Community content of a game, answered as a CommunityResponse. */
public final class DataLoader {
  public static final String COMMAND_COMMUNITY = "community";

  private DataLoader() {
  }

  /** The rows of a game's community. Returns false when the request could not be sent. */
  public static boolean requestCommunity(long communityId, ResultCallback callback) {
    CommunityRequest request = CommunityRequest.newBuilder().setCommunityId(communityId).build();
    return RequestManager.getInstance().post(COMMAND_COMMUNITY, request,
        CommunityResponse.parser(), new RequestTask(callback));
  }
}
