package app.login.repo;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.protocol.AccountResponse;
import lib.proto.account.LoginRequest;
import lib.proto.model.request.RequestManager;

/**
 * The login commands and the profile fetch, each answered as an AccountResponse (code 0 and type
 * 14 with the user on success). Each returns false when the request could not be sent; the
 * callback is not called then.
 */
public final class LoginRepository {
  public static final String COMMAND_LOGIN_NAME = "login/name";
  public static final String COMMAND_LOGIN_ACCOUNT = "login/account";
  public static final String COMMAND_LOGIN_PHONE = "login/phone";
  public static final String COMMAND_LOGIN_SMS = "login/sms";
  public static final String COMMAND_USER_INFO = "user/info";
  public static final String COMMAND_LOGOUT = "user/logout";

  private LoginRepository() {
  }

  /** The profile of the session's user. */
  public static boolean requestUserInfo(ResultCallback callback) {
    return post(COMMAND_USER_INFO, LoginRequest.getDefaultInstance(), callback);
  }

  public static boolean loginWithUserName(String userName, String salt, String password,
      ResultCallback callback) {
    return post(COMMAND_LOGIN_NAME, LoginRequest.newBuilder()
        .setUserName(userName).setSalt(salt).setPassword(password).build(), callback);
  }

  /** The account of the current session, by its name. */
  public static boolean loginWithAccount(String userName, ResultCallback callback) {
    return post(COMMAND_LOGIN_ACCOUNT, LoginRequest.newBuilder().setUserName(userName).build(),
        callback);
  }

  /** One-tap login: the number and the carrier's tokens. */
  public static boolean loginWithPhone(String phone, String token, String accessToken,
      ResultCallback callback) {
    return post(COMMAND_LOGIN_PHONE, LoginRequest.newBuilder()
        .setPhone(phone).setToken(nonNull(token)).setAccessToken(nonNull(accessToken)).build(),
        callback);
  }

  /** Login by phone number and SMS code. */
  public static boolean loginWithPhoneCode(String phone, String smsCode, ResultCallback callback) {
    return post(COMMAND_LOGIN_SMS, LoginRequest.newBuilder()
        .setPhone(phone).setSmsCode(nonNull(smsCode)).build(), callback);
  }

  /** Ends the session on the server; nobody listens to the reply. */
  public static boolean logout() {
    return post(COMMAND_LOGOUT, LoginRequest.getDefaultInstance(), null);
  }

  private static boolean post(String command, LoginRequest request, ResultCallback callback) {
    return RequestManager.getInstance().post(command, request, AccountResponse.parser(),
        new RequestTask(callback));
  }

  private static String nonNull(String value) {
    return value != null ? value : "";
  }
}
