package lib.app.core.repository;

import java.util.List;

import app.network.GameUpdateProto;
import app.network.request.RequestTask;
import app.network.request.ResultCallback;
import app.network.wire.InstalledPackage;
import app.network.wire.InstalledPackagesRequest;
import lib.proto.model.request.RequestManager;

/** The installed games the server has a newer version of, answered as a GameUpdateProto. */
public final class GameUpdateRepository {
  public static final String COMMAND_GAME_UPDATES = "game/updates";

  private GameUpdateRepository() {
  }

  /** Returns false when the request could not be sent. */
  public static boolean loadUpdates(List<InstalledPackage> installed, ResultCallback callback) {
    InstalledPackagesRequest request = InstalledPackagesRequest.newBuilder().addAllPackages(installed).build();
    return RequestManager.getInstance().post(COMMAND_GAME_UPDATES, request,
        GameUpdateProto.parser(), new RequestTask(callback));
  }
}
