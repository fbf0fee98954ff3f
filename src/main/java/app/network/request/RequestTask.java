package app.network.request;

/**
 * A request's callback and its owner. The callback may be null (nobody listens); replies for an
 * owner that is no longer alive are dropped.
 */
public class RequestTask {
  private final ResultCallback callback;
  private final Lifeful lifeful;

  public RequestTask(ResultCallback callback) {
    this(callback, null);
  }

  public RequestTask(ResultCallback callback, Lifeful lifeful) {
    this.callback = callback;
    this.lifeful = lifeful;
  }

  public ResultCallback getCallback() {
    return callback;
  }

  public Lifeful getLifeful() {
    return lifeful;
  }

  private boolean listening() {
    return callback != null && (lifeful == null || lifeful.isAlive());
  }

  /** Called on the main thread. */
  public void deliver(RequestResult result) {
    if (!listening()) {
      return;
    }
    if (result.getData() != null) {
      callback.onSuccess(result);
    } else {
      callback.onFailure(result);
    }
  }

  /** Called on the main thread. */
  public void deliverProgress(int current, int total) {
    if (listening()) {
      callback.onProgress(current, total);
    }
  }
}
