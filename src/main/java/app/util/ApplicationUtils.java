package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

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

  /** The activity context belongs to, unwrapping wrappers; null when it belongs to none. */
  public static Activity getActivity(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /** The app's version name; "" when it has none. */
  public static String getVersionName(Context context) {
    try {
      String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      return name != null ? name : "";
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }
}
