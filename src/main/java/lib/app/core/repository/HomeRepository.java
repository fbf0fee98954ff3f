package lib.app.core.repository;

import app.network.HomeDataProto;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.HomeRequest;
import lib.proto.model.request.RequestManager;

/** The home page: banners and game lists, answered as a HomeDataProto. */
public final class HomeRepository {
  public static final String COMMAND_HOME = "home";

  private HomeRepository() {
  }

  /** Returns false when the request could not be sent; the callback is not called then. */
  public static boolean loadHome(ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_HOME, HomeRequest.getDefaultInstance(),
        HomeDataProto.parser(), new RequestTask(callback));
  }
}
