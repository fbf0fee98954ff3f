/*
 * Collects permission names for one request, skipping duplicates and keeping the order they were
 * first added; getPermissions returns a new array on each call, so changing that array leaves the
 * list as it was.
 */
package app.common.util.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The permissions to ask for at once. */
public class PermissionRequest {
  private final List<String> permissions = new ArrayList<>();

  public void addPermissions(String... names) {
    for (String name : names) {
      if (!permissions.contains(name)) {
        permissions.add(name);
      }
    }
  }

  public String[] getPermissions() {
    return permissions.toArray(new String[0]);
  }

  public void clear() {
    permissions.clear();
  }

  @Override
  public String toString() {
    return Arrays.toString(getPermissions());
  }
}
