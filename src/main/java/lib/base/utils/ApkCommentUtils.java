package lib.base.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads what the distributor wrote into the app's own APK: the ZIP comment, a JSON object such
 * as {"game_id":1001,"channel":"12","adinfo":{"platform":1}}. Each reader answers "none" when
 * the APK has no comment or the comment lacks the value.
 */
public final class ApkCommentUtils {
  private ApkCommentUtils() {
  }

  /** The ZIP comment of the APK at apkPath, or null. */
  public static String readComment(String apkPath) {
    if (TextUtils.isEmpty(apkPath)) {
      return null;
    }
    try (ZipFile zip = new ZipFile(apkPath)) {
      return zip.getComment();
    } catch (IOException e) {
      return null;
    }
  }

  /** The comment as the toutiao channel reader wants it; "" when there is none. */
  public static String readTtComment(String apkPath) {
    String comment = readComment(apkPath);
    return comment == null ? "" : comment;
  }

  private static JSONObject commentJson(Context context) {
    String comment = readComment(context.getApplicationInfo().sourceDir);
    if (TextUtils.isEmpty(comment)) {
      return null;
    }
    try {
      return new JSONObject(comment.trim());
    } catch (JSONException e) {
      return null;
    }
  }

  /** "game_id" of the comment, or -1. */
  public static long readGameId(Context context) {
    JSONObject json = commentJson(context);
    return json == null ? -1 : json.optLong("game_id", -1);
  }

  /** "adinfo" of the comment, or null. */
  public static JSONObject readAdInfo(Context context) {
    JSONObject json = commentJson(context);
    return json == null ? null : json.optJSONObject("adinfo");
  }

  /** "channel" of the comment, or "". */
  public static String readToutiaoChannel(Context context) {
    JSONObject json = commentJson(context);
    return json == null ? "" : json.optString("channel");
  }
}
