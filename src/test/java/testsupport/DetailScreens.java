package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.shared.app.business.download.task.DownloadTask;
import com.xx.btgame.module.game_detail.view.activity.GameDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.Navigator;
import app.account.UserManager;
import app.download.DownloadManager;
import app.login.LoginDialogHelper;
import lib.proto.account.LoginInfo;

/** Walks the detail and download screens the way a user reaches them, for the detail area's tests. */
public final class DetailScreens {
  private DetailScreens() {
  }

  /** The screens these helpers started, for closeAll. */
  private static final List<ActivityController<?>> started = new ArrayList<>();

  /** A plain screen to start others from. */
  public static Activity host() {
    ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
    started.add(host);
    return host.get();
  }

  /** Destroys the screens these helpers started (a running screen keeps hearing EventBus). */
  public static void closeAll() {
    for (ActivityController<?> screen : started) {
      if (!screen.get().isDestroyed()) {
        screen.pause().stop().destroy();
      }
    }
    started.clear();
  }

  /** Opens the game's detail page as a list row does (Navigator from a screen), loaded. */
  public static GameDetailActivity openDetail(long gameId) {
    Activity from = host();
    Navigator.openGameDetailSimple(from, "", "", gameId);
    GameDetailActivity detail = launchNext(GameDetailActivity.class);
    StandInServer.await(() -> detail.getStatusView().getStatus() != 1);
    StandInServer.settle();
    return detail;
  }

  /** Starts the activity the app asked for last, as Android would; it must be of type. */
  public static <T extends Activity> T launchNext(Class<T> type) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("no screen was started", intent);
    assertEquals(type.getName(), intent.getComponent().getClassName());
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
    started.add(screen);
    return screen.get();
  }

  /** The first shown view under root whose text is text, or null. */
  public static View find(View root, String text) {
    if (!root.isShown()) {
      return null;
    }
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Taps the shown view with that text (or its clickable parent), then lets replies arrive. */
  public static void tap(View root, String text) {
    View view = find(root, text);
    assertNotNull("no \"" + text + "\" on screen:\n" + texts(root), view);
    while (!view.isClickable() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    view.performClick();
    StandInServer.settle();
  }

  /** The first view under root of that type, or null. */
  public static <T extends View> T findType(View root, Class<T> type) {
    if (type.isInstance(root)) {
      return type.cast(root);
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = findType(group.getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts shown under root, in order. */
  public static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), out);
      }
    }
  }

  /** Logs the user in as a login screen does (the server's session becomes the app's user) and lets the login's own requests answer. */
  public static void loginApp(String user, String password) {
    StandInServer.loginAs(user, password);
    String token = lib.proto.model.request.RequestManager.getInstance().getToken();
    UserManager.INSTANCE.saveUserInfo(LoginInfo.newBuilder().setLoginKey(token).setUserName(user).build());
    LoginDialogHelper.INSTANCE.notifyAccountChanged(1);
    StandInServer.settle();
  }

  /** Puts the device on Wi-Fi (Robolectric's device starts on mobile data). */
  public static void wifiOn() {
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** Grants the phone and storage permissions the download button asks for. */
  public static void grantDownloadPermissions() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
  }

  /** The view of the screen's page (fragment) of that type; the page must have been shown. */
  public static View page(FragmentActivity screen, Class<?> type) {
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return fragment.getView();
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /** Installs a package as the package installer does, and sends the broadcast it sends. */
  public static void install(String pkgName, String versionName) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkgName;
    info.versionName = versionName;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    RuntimeEnvironment.getApplication().sendBroadcast(
        new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkgName)));
    StandInServer.settle();
  }

  /**
   * Forgets the FileProvider roots androidx keeps for the whole JVM: each Robolectric test has its
   * own data folder, so roots read in an earlier test would not hold this test's files.
   */
  public static void forgetFileProviderRoots() {
    try {
      java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
      cache.setAccessible(true);
      ((java.util.Map<?, ?>) cache.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Drops the download engine's tasks (it lives as long as the test run). */
  public static void clearDownloads() {
    for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
      DownloadManager.getInstance().removeTask(task.getKey());
    }
  }

  /** A server that answers a download's headers and then sends nothing until closed. */
  public static final class Stall implements AutoCloseable {
    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final List<Socket> open = new CopyOnWriteArrayList<>();

    public Stall() throws IOException {
      Thread thread = new Thread(() -> {
        try {
          while (true) {
            Socket client = socket.accept();
            open.add(client);
            InputStream in = client.getInputStream();
            in.read(new byte[4096]);
            OutputStream out = client.getOutputStream();
            out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
          }
        } catch (IOException e) {
          // closed
        }
      });
      thread.setDaemon(true);
      thread.start();
    }

    public String url() {
      return "http://127.0.0.1:" + socket.getLocalPort() + "/package";
    }

    @Override
    public void close() throws IOException {
      socket.close();
      for (Socket client : open) {
        client.close();
      }
    }
  }
}
