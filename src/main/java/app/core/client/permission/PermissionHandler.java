/*
 * Reports the home screen's permission result under the source 首页引导, never as skipped, then logs
 * how many of the requested permissions were granted, counting a null array as none.
 */
package app.core.client.permission;

import java.util.List;

import core.support.util.log.Logger;

/** Records the answer to the home screen's permission request. */
public final class PermissionHandler {
  private PermissionHandler() {
  }

  public static void onPermissionResult(List<String> requested, String[] granted) {
    PermissionUtils.report("首页引导", requested, granted, false);
    Logger.info("PermissionHandler", (granted == null ? 0 : granted.length) + " of " + requested.size() + " granted");
  }
}
