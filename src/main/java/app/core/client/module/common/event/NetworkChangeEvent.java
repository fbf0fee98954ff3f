package app.core.client.module.common.event;

/** Posted when the network changes; the type as EnvironmentHelper names it (1 none, 2 Wi-Fi, 3 mobile). */
public class NetworkChangeEvent {
  private final int networkType;

  public NetworkChangeEvent(int networkType) {
    this.networkType = networkType;
  }

  public int getNetworkType() {
    return networkType;
  }
}
