package com.lib.util.json;

import org.json.JSONObject;

/** Reads JSON values with a default. */
public final class JsonUtils {
  private JsonUtils() {
  }

  /** The int under key, or def when it is missing or not a number. */
  public static int getInt(JSONObject json, String key, int def) {
    return json == null ? def : json.optInt(key, def);
  }
}
