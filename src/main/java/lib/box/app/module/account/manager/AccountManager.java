/*
 * Singleton holding the logged-in user's game accounts, grouped by package name. refresh posts the
 * account/games request; on success it rebuilds an AccountData map from the reply's groups and
 * passes it to every registered listener. Failures are only logged and keep the previous data.
 * Listeners sit in a copy-on-write list, so they can be added or removed while notifications run.
 */
package lib.box.app.module.account.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.UserManager;
import app.network.GameAccountGroup;
import app.network.GameAccountsProto;
import app.network.request.RequestResult;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.PageRequest;
import base.app.main.service.common.AccountData;
import core.proto.model.GameAccount;
import core.support.util.log.Logger;
import lib.proto.model.request.RequestManager;

/** The user's game accounts by game package (`account/games` command), for the download buttons. */
public final class AccountManager {
  public static final String COMMAND_GAME_ACCOUNTS = "account/games";

  private static final AccountManager INSTANCE = new AccountManager();

  /** Told on the main thread when the accounts were loaded again. */
  public interface Listener {
    void onAccountDataChanged(AccountData data);
  }

  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Starts as an empty map, so a listener notified before the first refresh gets no accounts
   * rather than null.
   */
  private AccountData data = new AccountData(new HashMap<>());

  private AccountManager() {
  }

  public static AccountManager getInstance() {
    return INSTANCE;
  }

  /** notifyNow: the listener also hears the accounts known now. */
  public void addListener(Listener listener, boolean notifyNow) {
    // addIfAbsent keeps a listener from being registered twice, but notifyNow still calls it even
    // when it was already present.
    listeners.addIfAbsent(listener);
    if (notifyNow) {
      listener.onAccountDataChanged(data);
    }
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  /** Loads the accounts of the logged-in user (none when logged out). */
  public void refresh() {
    if (!UserManager.INSTANCE.getUserInfo().isLogined()) {
      return;
    }
    RequestManager.getInstance().post(COMMAND_GAME_ACCOUNTS, PageRequest.getDefaultInstance(),
        GameAccountsProto.parser(), new RequestTask(new ResultCallback() {
          @Override
          public void onSuccess(RequestResult result) {
            GameAccountsProto reply = (GameAccountsProto) result.getData();
            Map<String, List<GameAccount>> accounts = new HashMap<>();
            // A non-zero result code yields an empty map, which still replaces the stored data and
            // is sent to the listeners.
            if (reply.getResult() == 0) {
              for (GameAccountGroup group : reply.getGroupsList()) {
                // When a package appears in two groups, only the accounts of the later group are
                // kept.
                accounts.put(group.getPkgName(), group.getAccountsList());
              }
            }
            data = new AccountData(accounts);
            for (Listener listener : listeners) {
              listener.onAccountDataChanged(data);
            }
          }

          @Override
          public void onFailure(RequestResult result) {
            Logger.e("AccountManager", "game accounts failed: " + result.getMessage());
          }

          @Override
          public void onProgress(int current, int total) {
          }
        }));
  }
}
