package com.xx.btgame.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util.ApplicationUtils;

/** Which runtime permissions the app holds. */
public final class PermissionManager {
  private PermissionManager() {
  }

  /** Those of permissions the app does not hold; empty when it holds them all. */
  public static List<String> getDeniedPermissions(String... permissions) {
    List<String> denied = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(ApplicationUtils.getContext(), permission)
          != PackageManager.PERMISSION_GRANTED) {
        denied.add(permission);
      }
    }
    return denied;
  }
}
