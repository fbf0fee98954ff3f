package app.util;

import android.app.Application;
import android.content.Context;

/** Holds the application, so that code without a context of its own can reach resources. */
public final class ApplicationUtils {
  private static Application application;

  private ApplicationUtils() {
  }

  public static void init(Application app) {
    application = app;
  }

  public static Application getApplication() {
    return application;
  }

  public static Context getContext() {
    return application;
  }
}
