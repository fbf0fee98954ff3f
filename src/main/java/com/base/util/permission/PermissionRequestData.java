/*
 * Collects permission names in insertion order and skips duplicates, then returns them as a new
 * array for one runtime request. addPermission returns this, so calls chain.
 */
package com.base.util.permission;

import java.util.ArrayList;
import java.util.List;

/** The runtime permissions one feature asks for. */
public class PermissionRequestData {
  private final List<String> permissions = new ArrayList<>();

  public PermissionRequestData addPermission(String permission) {
    if (!permissions.contains(permission)) {
      permissions.add(permission);
    }
    return this;
  }

  public String[] getRequestPermission() {
    return permissions.toArray(new String[0]);
  }
}
