package base.utils.common.permission;

/** The answer to a permission request: what was granted and what was denied. */
public abstract class PermissionResultCallback {
    public abstract void onResult(String[] successPermission, String[] deniedPermission);
}
