package app.game.core.module.open.contract;

import java.util.List;

/** The open-server tab of a game's detail page. */
public interface OpenServerView {
  /** The rows of the page just loaded; empty when the game lists no servers. */
  void onServerListLoaded(List data);

  void onLoadFailed();
}
