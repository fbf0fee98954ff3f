package lib.proto.model.request;

import app.network.BusinessDataProto;
import app.network.request.RequestTask;
import app.network.wire.BusinessRequest;

/** The mine tab's data of the logged-in user, answered as a BusinessDataProto. */
public final class RequestLauncher {
  public static final String COMMAND_BUSINESS = "business";

  private RequestLauncher() {
  }

  /** Returns false when the request could not be sent; the task hears nothing then. */
  public static boolean execute(RequestTask task) {
    return RequestManager.getInstance().post(COMMAND_BUSINESS, BusinessRequest.getDefaultInstance(),
        BusinessDataProto.parser(), task);
  }
}
