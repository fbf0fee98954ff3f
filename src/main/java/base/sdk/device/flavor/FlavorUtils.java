package base.sdk.device.flavor;

import java.lang.reflect.Method;

/** Facts about the device's system build. */
public final class FlavorUtils {
    private FlavorUtils() {
    }

    /** True on HarmonyOS, whose build class names its OS brand "harmony". */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(getOsBrand.invoke(buildEx)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
