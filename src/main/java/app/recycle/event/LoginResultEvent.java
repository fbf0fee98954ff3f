package app.recycle.event;

/** Posted on the EventBus when a login (or a profile fetch after it) has ended. */
public class LoginResultEvent {
  private boolean success;
  private int errorCode;

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }
}
