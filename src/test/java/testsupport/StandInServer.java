package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.util.ApplicationUtils;
import lib.proto.model.request.RequestManager;
import server.PlatformServer;

/** Runs the stand-in platform server in-process and points the app's requests at it. */
public final class StandInServer {
  private static PlatformServer server;

  private StandInServer() {
  }

  /** The running server (started once per test run); requests go to it, with no session. */
  public static PlatformServer use() throws IOException {
    RequestManager.getInstance().setServerUrl(url());
    RequestManager.getInstance().setToken(null);
    return server;
  }

  /** The running server's address; starts it on first use. */
  public static String url() throws IOException {
    if (server == null) {
      server = PlatformServer.start();
    }
    return server.url();
  }

  /** Logs the user in on the server and sends the session with the app's requests. */
  public static void loginAs(String user, String password) {
    String token = server.login(user, password);
    if (token == null) {
      throw new IllegalStateException("seed data has no user " + user);
    }
    RequestManager.getInstance().setToken(token);
  }

  /** Makes the device report no network, so requests are not sent. */
  public static void networkOff() {
    ConnectivityManager manager = (ConnectivityManager) ApplicationUtils.getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(manager).setActiveNetworkInfo(null);
  }

  /** Runs the main looper until the condition holds (replies arrive on it), or fails after 10 s. */
  public static void await(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > deadline) {
        fail("no reply within 10 s");
      }
      idleFor(10);
    }
  }

  /** Runs the main looper for a while, for checks that nothing arrives. */
  public static void settle() {
    long end = System.currentTimeMillis() + 800;
    while (System.currentTimeMillis() < end) {
      idleFor(10);
    }
  }

  private static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idle();
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
