/*
 * Turns a user's login values into a query string and puts it into a page address ahead of any '#'
 * fragment. build joins the values, value converts each one, and openBrowser hands an address to
 * whichever activity handles a view intent.
 */
package lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Builds the login parameters web pages get, and opens addresses in the system browser. */
public final class UrlBuilder {
  private UrlBuilder() {
  }

  /** "uin=..&loginKey=..&productId=..&channel=..", then extra (itself "k=v&.."); encode URL-encodes the values. */
  public static String build(String uin, String loginKey, Object productId, Object channel, String extra,
      boolean encode) {
    StringBuilder query = new StringBuilder();
    query.append("uin=").append(value(uin, encode))
        .append("&loginKey=").append(value(loginKey, encode))
        .append("&productId=").append(value(productId, encode))
        .append("&channel=").append(value(channel, encode));
    // extra is added exactly as given and is never encoded, even when encode is true, so its
    // caller must encode extra's values itself.
    if (!TextUtils.isEmpty(extra)) {
      query.append('&').append(extra);
    }
    return query.toString();
  }

  /** url with the login parameters appended (after '?' or '&'); url itself when it is empty. */
  public static String appendLoginParams(String url, String uin, String loginKey, Object productId,
      Object channel, String extra) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    int hash = url.indexOf('#');
    String fragment = hash >= 0 ? url.substring(hash) : "";
    String base = hash >= 0 ? url.substring(0, hash) : url;
    String separator = base.contains("?") ? "&" : "?";
    return base + separator + build(uin, loginKey, productId, channel, extra, true) + fragment;
  }

  public static void openBrowser(Context context, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // Lets a context that is not an activity, such as the application one, start the browser.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private static String value(Object value, boolean encode) {
    // A null value becomes empty, giving "uin=" with nothing after it; a number goes through
    // String.valueOf, so productId 42 gives "42", and encoding turns a space into "+" and "&" into
    // "%26".
    String text = value == null ? "" : String.valueOf(value);
    if (!encode) {
      return text;
    }
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return text;
    }
  }
}
