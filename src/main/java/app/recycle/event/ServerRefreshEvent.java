package app.recycle.event;

/** Posted when a game's open-server list has servers, so its detail page shows the open-server note. */
public class ServerRefreshEvent {
}
