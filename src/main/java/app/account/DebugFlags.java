/*
 * Static switches read across the app. No field is assigned here, so every boolean starts false,
 * and the private constructor prevents instances.
 */
package app.account;

/** Build-time switches of features and review modes; all off in this build. */
public final class DebugFlags {
    public static boolean enabled;
    public static boolean isDebug;
    public static boolean isReviewMode;
    public static boolean isUpdateDisabled;
    public static boolean followOnlyMode;
    public static boolean hideRightImageTwo;
    public static boolean hideDownload;
    public static boolean hideTags;
    public static boolean hideVipLabel;
    public static boolean giftButtonMode;
    public static boolean useCustomButton;
    public static boolean disableListeners;
    public static boolean FLAG_USE_SPECIAL_EFFECT;
    public static String tips = "";

    private DebugFlags() {
    }
}
