package core.async.task.base.result;

/** Hears the outcome of an operation: its result, or a failure code and message. */
public interface RequestCallback<T> {
  void onSuccess(T result);

  void onFailure(int code, String message);
}
