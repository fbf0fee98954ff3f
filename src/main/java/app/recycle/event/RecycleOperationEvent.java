package app.recycle.event;

/**
 * Posted when the user asks to recycle one game account: the account as GameAccount bytes, and
 * the id and name of its game.
 */
public class RecycleOperationEvent {
  private final byte[] gameAccountData;
  private final String id;
  private final String name;

  public RecycleOperationEvent(byte[] gameAccountData, String id, String name) {
    this.gameAccountData = gameAccountData;
    this.id = id;
    this.name = name;
  }

  public byte[] getGameAccountData() {
    return gameAccountData;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
