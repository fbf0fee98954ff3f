package app.analytics;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import core.support.util.log.Logger;

/** The app's event tracking: each event is written to the log with its id and parameters. */
public final class Analytics {
  private static final Analytics INSTANCE = new Analytics();

  /** user, version and channel given to init, written with the session's lines. */
  private volatile String context = "";
  /** Debug mode also writes each screen's resume and pause. */
  private volatile boolean debug;

  private Analytics() {
  }

  public static Analytics getInstance() {
    return INSTANCE;
  }

  public EventBuilder newEvent() {
    return new EventBuilder();
  }

  /** Sets what the session's lines carry; appKey is the stats service key (a placeholder here). */
  public void init(String userId, String versionName, String appKey, String channel, Runnable onReady) {
    context = " user=" + userId + " version=" + versionName + " channel=" + channel;
    Logger.info("Analytics", "init " + appKey + context);
    if (onReady != null) {
      onReady.run();
    }
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public void onResume(Activity activity) {
    if (debug) {
      Logger.debug("Analytics", "resume " + activity.getClass().getSimpleName());
    }
  }

  public void onPause(Activity activity) {
    if (debug) {
      Logger.debug("Analytics", "pause " + activity.getClass().getSimpleName());
    }
  }

  /** Events are written as they are sent, so this only marks the point (before the process exits). */
  public void flush() {
    Logger.info("Analytics", "flush" + context);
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
