package lib.device.rom.guide;

import core.util.common.prefs.PreferenceUtils;

/**
 * Guides HarmonyOS users past the system's pure mode, which blocks installing packages. The flag
 * KEY_HARMONY_GUIDE is set once the guide needs no showing again; the tip dialog's confirm also
 * writes it, with the state of its "don't ask again" box.
 */
public final class HarmonyGuideHelper {
    private static final String KEY_HARMONY_GUIDE = "KEY_HARMONY_GUIDE";

    private HarmonyGuideHelper() {
    }

    /** The user opened the guide: it is not offered again. */
    public static void markShown() {
        PreferenceUtils.putBoolean(KEY_HARMONY_GUIDE, true);
    }
}
