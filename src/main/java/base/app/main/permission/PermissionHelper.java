package base.app.main.permission;

import java.util.Arrays;
import java.util.List;

import core.support.util.log.Logger;

/** Records the outcome of permission requests to the log. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void record(List<String> requested, String[] granted) {
        Logger.info("PermissionHelper", "requested " + requested + ", granted " + Arrays.toString(granted));
    }
}
