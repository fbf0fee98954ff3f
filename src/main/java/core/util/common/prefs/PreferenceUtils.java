/*
 * Wraps one private SharedPreferences file with typed static getters and setters; each call
 * reaches the file through the application context.
 */
package core.util.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ApplicationUtils;

/** The app's key-value settings, kept in one SharedPreferences file. */
public final class PreferenceUtils {
  private static final String FILE = "btgame_prefs";

  private PreferenceUtils() {
  }

  private static SharedPreferences prefs() {
    // Looked up on every call; the framework keeps one instance per file name, so repeating the
    // lookup costs little.
    return ApplicationUtils.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
  }

  public static void putBoolean(String key, boolean value) {
    // apply() updates the in-memory values at once and writes to disk in the background, so a read
    // right after sees the new value.
    prefs().edit().putBoolean(key, value).apply();
  }

  public static boolean getBoolean(String key, boolean def) {
    return prefs().getBoolean(key, def);
  }

  public static void putString(String key, String value) {
    prefs().edit().putString(key, value).apply();
  }

  /** The value of key, or "" when it has none. */
  public static String getString(String key) {
    return getString(key, "");
  }

  public static String getString(String key, String def) {
    return prefs().getString(key, def);
  }

  public static void putLong(String key, long value) {
    prefs().edit().putLong(key, value).apply();
  }

  public static long getLong(String key, long def) {
    return prefs().getLong(key, def);
  }

  public static void remove(String key) {
    prefs().edit().remove(key).apply();
  }
}
