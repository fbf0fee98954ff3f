package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

import core.support.util.log.Logger;

/** The app's event tracking: each event is written to the log with its id and parameters. */
public final class Analytics {
  private static final Analytics INSTANCE = new Analytics();

  private Analytics() {
  }

  public static Analytics getInstance() {
    return INSTANCE;
  }

  public EventBuilder newEvent() {
    return new EventBuilder();
  }

  /** Collects an event's parameters until it is sent under its id. */
  public static final class EventBuilder {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public EventBuilder put(String key, Object value) {
      params.put(key, value);
      return this;
    }

    /** Marks the event as the start of a timed flow (e.g. a download), at this moment. */
    public EventBuilder markStart() {
      params.put("start", System.currentTimeMillis());
      return this;
    }

    public void send(int eventId) {
      Logger.info("Analytics", eventId + " " + params);
    }
  }
}
