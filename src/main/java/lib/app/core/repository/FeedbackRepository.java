package lib.app.core.repository;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.FeedbackRequest;
import app.network.wire.FeedbackResponse;
import lib.proto.model.request.RequestManager;

/** The user's feedback, answered as a FeedbackResponse (code 0 when it was kept). */
public final class FeedbackRepository {
  public static final String COMMAND_FEEDBACK = "feedback/submit";

  private FeedbackRepository() {
  }

  /** Returns false when the request could not be sent; the callback is not called then. */
  public static boolean submit(FeedbackRequest request, ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_FEEDBACK, request, FeedbackResponse.parser(),
        new RequestTask(callback));
  }
}
