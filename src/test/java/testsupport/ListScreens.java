package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the list screens' tests read and tap, laid out on a phone's screen. */
public final class ListScreens {
  private ListScreens() {
  }

  public static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The texts shown under the view, in order, laid out on a phone's screen. */
  public static List<String> texts(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 2400);
    List<String> texts = new ArrayList<>();
    List<View> views = new ArrayList<>(List.of(view));
    for (int i = 0; i < views.size(); i++) {
      View shown = views.get(i);
      if (shown.getVisibility() != View.VISIBLE) {
        continue;
      }
      if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
        texts.add(((TextView) shown).getText().toString());
      }
      if (shown instanceof ViewGroup) {
        for (int j = 0; j < ((ViewGroup) shown).getChildCount(); j++) {
          views.add(i + 1 + j, ((ViewGroup) shown).getChildAt(j));
        }
      }
    }
    return texts;
  }

  /** The first text view shown under the view with the text. */
  public static TextView find(View view, String text) {
    texts(view);
    return textView(view, text);
  }

  private static TextView textView(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = textView(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Taps the shown text, or the clickable view holding it. */
  public static void tap(View view, String text) {
    View target = find(view, text);
    assertNotNull(text, target);
    while (!target.isClickable() && target.getParent() instanceof View) {
      target = (View) target.getParent();
    }
    target.performClick();
  }
}
