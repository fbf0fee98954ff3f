package app.network.request;

/**
 * The outcome of one request: the parsed reply in data, the reply's bytes in rawData, and code 0,
 * or on failure no data, the HTTP status (or -1 no connection, -2 unreadable reply) and a message.
 */
public class RequestResult {
  public static final int CODE_OK = 0;
  public static final int CODE_IO_ERROR = -1;
  public static final int CODE_BAD_REPLY = -2;

  private final int code;
  private final Object data;
  private final byte[] rawData;
  private final String message;

  public RequestResult(Object data, byte[] rawData, String message) {
    this(CODE_OK, data, rawData, message);
  }

  public RequestResult(int code, Object data, byte[] rawData, String message) {
    this.code = code;
    this.data = data;
    this.rawData = rawData;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public Object getData() {
    return data;
  }

  public byte[] getRawData() {
    return rawData;
  }

  public String getMessage() {
    return message;
  }
}
