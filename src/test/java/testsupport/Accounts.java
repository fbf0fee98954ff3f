package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StandInServer.await;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.Random;

import app.account.UserManager;
import app.login.LoginManager;
import app.network.request.RequestResult;
import app.network.request.ResultCallback;
import app.recycle.event.LoginResultEvent;
import core.app.base.module.account.service.AccountService;
import lib.proto.account.AccountProto;
import server.PlatformServer;

/** Accounts for the account screens' tests: new ones on the stand-in server, and the app's session. */
public final class Accounts {
  public static final String PASSWORD = "pass1234";
  private static final Random random = new Random();

  private Accounts() {
  }

  /** The stand-in server, with nobody logged in on the app. */
  public static PlatformServer loggedOut() throws IOException {
    StandInServer.url();
    UserManager.INSTANCE.logout();
    return StandInServer.use();
  }

  /** A number no account has yet. */
  public static String newPhone() {
    return "139" + String.format("%08d", random.nextInt(100_000_000));
  }

  /** Registers a new account (password PASSWORD) through the app's register request, with the phone bound unless null. */
  public static String newAccount(String phone) throws IOException {
    PlatformServer server = StandInServer.use();
    String name = "t" + String.format("%09d", random.nextInt(1_000_000_000));
    String code = phone == null ? "" : server.issueSmsCode(phone, 102);
    RequestResult[] reply = new RequestResult[1];
    assertTrue(AccountService.register(name, PASSWORD, phone, code, "", new ResultCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        reply[0] = result;
      }

      @Override
      public void onFailure(RequestResult result) {
        reply[0] = result;
      }

      @Override
      public void onProgress(int progress, int total) {
      }
    }));
    await(() -> reply[0] != null);
    assertEquals(0, ((AccountProto) reply[0].getData()).getResult());
    StandInServer.use();
    return name;
  }

  /** Logs the app in through its account login and waits for its success. */
  public static void logIn(String name, String password) {
    Ended ended = new Ended(name);
    EventBus.getDefault().register(ended);
    try {
      LoginManager.INSTANCE.loginByUserName(name, "", password, false);
      await(() -> ended.succeeded);
    } finally {
      EventBus.getDefault().unregister(ended);
    }
  }

  /** A new account with the phone bound unless null, logged in on the app. */
  public static String loggedInAsNew(String phone) throws IOException {
    loggedOut();
    String name = newAccount(phone);
    logIn(name, PASSWORD);
    return name;
  }

  /**
   * Hears the login's success with the user in session. A request an earlier test left running
   * may still post a login result of its own: that one is not counted.
   */
  public static final class Ended {
    private final String user;
    volatile boolean succeeded;

    Ended(String user) {
      this.user = user;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(LoginResultEvent event) {
      succeeded |= event.isSuccess() && user.equals(UserManager.INSTANCE.getUserInfo().getUserName());
    }
  }
}
