/*
 * Wraps text in spans: getBoldString copies the text into a SpannableString and makes its whole
 * length bold.
 */
package app.banner;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/** Styled texts. */
public final class SpanUtil {
  private SpanUtil() {
  }

  /** The text in bold. */
  public static CharSequence getBoldString(CharSequence text) {
    SpannableString span = new SpannableString(text);
    // Exclusive at both ends, so text inserted later at either edge does not turn bold.
    span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return span;
  }
}
