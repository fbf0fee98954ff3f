package app.core.client.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.util.permission.PermissionChecker;
import app.common.util.permission.PermissionRequest;
import core.support.util.log.Logger;

/** Permission lists, their reports, and running an action once storage access is granted. */
public final class PermissionUtils {
  private PermissionUtils() {
  }

  public static List<String> toList(String[] names) {
    return new ArrayList<>(Arrays.asList(names));
  }

  public static List<String> getPermissionList(String[] names) {
    return toList(names);
  }

  /** Logs what source asked for, what was granted, and whether the user skipped the guide. */
  public static void report(String source, List<String> requested, String[] granted, boolean skipped) {
    Logger.info("PermissionUtils", source + ": asked " + requested + ", granted " + Arrays.toString(granted)
        + (skipped ? ", guide skipped" : ""));
  }

  /** Runs action when storage access is granted, asking for it first when needed; title names the asking page. */
  public static void checkPermission(Context context, String title, Runnable action) {
    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    if (PermissionChecker.hasPermissions(context, permission)) {
      action.run();
      return;
    }
    PermissionRequest request = new PermissionRequest();
    request.addPermissions(permission);
    PermissionChecker.request(context, request, (granted, denied) -> {
      report(title, toList(request.getPermissions()), granted, false);
      if (denied == null || denied.length == 0) {
        action.run();
      }
    });
  }
}
