package lib.proto.model.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.util.ApplicationUtils;
import core.support.util.log.Logger;

/**
 * Sends each request as an HTTP POST of its protobuf bytes to {@code <server>/<command>} and parses
 * the reply with the parser of the type the caller expects. Replies reach the task on the main
 * thread. The server address comes from the asset server.properties (key server.url) unless
 * {@link #setServerUrl} set one.
 */
public final class RequestManager {
  private static final String TAG = "RequestManager";
  private static final String CONFIG_ASSET = "server.properties";
  private static final String CONFIG_KEY = "server.url";
  private static final int CONNECT_TIMEOUT_MS = 10_000;
  private static final int READ_TIMEOUT_MS = 15_000;

  private static final RequestManager INSTANCE = new RequestManager();

  private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "request");
    t.setDaemon(true);
    return t;
  });
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private volatile String serverUrl;
  private volatile String token;
  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Hears every reply (and failure) of the current session on the main thread, before the
   * request's own callback; a reply to a request sent under another session is not heard.
   */
  public interface Listener {
    void onResult(String command, RequestResult result);
  }

  private RequestManager() {
  }

  public static RequestManager getInstance() {
    return INSTANCE;
  }

  public void setServerUrl(String url) {
    serverUrl = url;
  }

  /** The server address, read from the asset on first use. */
  public String getServerUrl() {
    String url = serverUrl;
    if (url == null) {
      url = readConfiguredUrl();
      serverUrl = url;
    }
    return url;
  }

  public void addListener(Listener listener) {
    listeners.addIfAbsent(listener);
  }

  /** The session token sent with every request; null when nobody is logged in. */
  public void setToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }

  /**
   * Starts the request. Returns false, and calls nothing back, when it cannot be sent: no network
   * or no server address.
   */
  public <T extends MessageLite> boolean post(String command, MessageLite body, Parser<T> parser,
      RequestTask task) {
    String base = getServerUrl();
    if (base == null || base.isEmpty() || !isNetworkAvailable()) {
      return false;
    }
    String url = base.endsWith("/") ? base + command : base + "/" + command;
    byte[] bytes = body.toByteArray();
    String session = token;
    executor.execute(() -> {
      RequestResult result = send(url, bytes, session, parser, task);
      mainHandler.post(() -> {
        for (Listener listener : Objects.equals(session, token) ? listeners : List.<Listener>of()) {
          listener.onResult(command, result);
        }
        task.deliver(result);
      });
    });
    return true;
  }

  private <T extends MessageLite> RequestResult send(String url, byte[] body, String session,
      Parser<T> parser, RequestTask task) {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
      connection.setReadTimeout(READ_TIMEOUT_MS);
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-protobuf");
      if (session != null) {
        connection.setRequestProperty("X-Token", session);
      }
      connection.setFixedLengthStreamingMode(body.length);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body);
      }
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        return new RequestResult(status, null, null, connection.getResponseMessage());
      }
      byte[] reply = readAll(connection.getInputStream(), connection.getContentLength(), task);
      return new RequestResult(RequestResult.CODE_OK, parser.parseFrom(reply), reply, null);
    } catch (InvalidProtocolBufferException e) {
      Logger.e(TAG, url + ": " + e);
      return new RequestResult(RequestResult.CODE_BAD_REPLY, null, null, e.getMessage());
    } catch (IOException e) {
      Logger.e(TAG, url + ": " + e);
      return new RequestResult(RequestResult.CODE_IO_ERROR, null, null, e.getMessage());
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private byte[] readAll(InputStream in, int total, RequestTask task) throws IOException {
    try (InputStream input = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(total, 256));
      byte[] buffer = new byte[8192];
      int n;
      while ((n = input.read(buffer)) != -1) {
        out.write(buffer, 0, n);
        int read = out.size();
        mainHandler.post(() -> task.deliverProgress(read, total));
      }
      return out.toByteArray();
    }
  }

  private boolean isNetworkAvailable() {
    Context context = ApplicationUtils.getContext();
    if (context == null) {
      return true;
    }
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return true;
    }
    try {
      NetworkInfo info = manager.getActiveNetworkInfo();
      return info != null && info.isConnected();
    } catch (SecurityException e) {
      // Without ACCESS_NETWORK_STATE the state is unknown: try the request.
      return true;
    }
  }

  private static String readConfiguredUrl() {
    Context context = ApplicationUtils.getContext();
    if (context == null) {
      return null;
    }
    try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
      Properties properties = new Properties();
      properties.load(in);
      return properties.getProperty(CONFIG_KEY);
    } catch (IOException e) {
      Logger.e(TAG, "no " + CONFIG_ASSET + ": " + e);
      return null;
    }
  }
}
