package base.utils.common.permission;

/** The answer to a permission request: what was granted and what was denied. */
public interface PermissionResultCallback {
    void onResult(String[] successPermission, String[] deniedPermission);
}
