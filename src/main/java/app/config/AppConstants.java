package app.config;

/** Process-wide values read at start-up (APK comment, channel) and the fixed tab ids. */
public final class AppConstants {
  /** The game named by the APK's comment or ad.json; -1 when none. */
  public static long gameId = -1;
  /** The attribution channel; 0 when the APK names none. */
  public static int channelId;
  /** Where pictures saved from web pages go. */
  public static String SAVE_IMAGE_DIR = android.os.Environment.getExternalStoragePublicDirectory(
      android.os.Environment.DIRECTORY_PICTURES).getPath() + "/btgame/";

  private AppConstants() {
  }

  /** The home tabs: 0 recommend, 1 find game, 2 welfare, 3 mine. */
  public static final class TabTypes {
    private static final int[] TAB_IDS = {0, 1, 2, 3};

    private TabTypes() {
    }

    public static int[] getTabIds() {
      return TAB_IDS.clone();
    }
  }
}
