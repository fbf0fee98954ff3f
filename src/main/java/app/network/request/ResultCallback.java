package app.network.request;

/** Told on the main thread how a request ended. */
public interface ResultCallback {
  void onSuccess(RequestResult result);

  void onFailure(RequestResult result);

  void onProgress(int current, int total);
}
