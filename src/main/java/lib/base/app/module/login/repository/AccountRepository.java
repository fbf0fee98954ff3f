package lib.base.app.module.login.repository;

import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import lib.proto.account.AccountProto;
import lib.proto.account.LoginRequest;
import lib.proto.model.request.RequestManager;

/** The login screen's account check, answered as an AccountProto. */
public final class AccountRepository {
  public static final String COMMAND_CHECK_LOGIN = "account/check";

  private AccountRepository() {
  }

  /**
   * Asks to log the account in again while its deletion is pending, which withdraws the deletion.
   * Returns false when the request could not be sent; the callback is not called then.
   */
  public static boolean checkLogin(String account, ResultCallback callback) {
    return RequestManager.getInstance().post(COMMAND_CHECK_LOGIN,
        LoginRequest.newBuilder().setUserName(account != null ? account : "").build(),
        AccountProto.parser(), new RequestTask(callback));
  }
}
