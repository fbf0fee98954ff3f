package lib.app.core.module.open.model;

import app.network.wire.ServerItem;
import app.network.wire.ServerStatus;
import core.widget.recycler.adapter.multi.entity.DetailItem;

/** One server row of a game's open-server list: its name, opening time (ms) and status. */
public class OpenServerInfo extends DetailItem {
  public static final int ITEM_TYPE = 2;

  private final ServerItem server;

  public OpenServerInfo(ServerItem server) {
    this.server = server;
  }

  public String getName() {
    return server.getName();
  }

  public long getTime() {
    return server.getTime();
  }

  public ServerStatus getStatus() {
    return server.getStatus();
  }

  @Override
  public int getItemType() {
    return ITEM_TYPE;
  }
}
