package lib.app.core.repository;

import app.network.TryPlayTaskProto;
import app.network.request.RequestTask;
import app.network.wire.PageRequest;
import lib.proto.model.request.RequestManager;

/** The try-play tasks (下载试玩), answered as a TryPlayTaskProto. */
public final class TryPlayTaskRepository {
  public static final String COMMAND_TRY_PLAY = "task/tryplay";

  private TryPlayTaskRepository() {
  }

  /** One page (from 0) of the tasks. Returns false when it could not be sent. */
  public static boolean loadTasks(int page, int pageSize, RequestTask task) {
    PageRequest request = PageRequest.newBuilder().setPage(page).setPageSize(pageSize).build();
    return RequestManager.getInstance().post(COMMAND_TRY_PLAY, request, TryPlayTaskProto.parser(), task);
  }
}
