package lib.common.util;

import android.text.Html;
import android.text.Spanned;

/** Turns texts with simple HTML markup (colours, bold, line breaks) into styled text. */
public final class TextFormatUtils {
  private TextFormatUtils() {
  }

  public static Spanned toSpannable(String text) {
    return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
  }
}
