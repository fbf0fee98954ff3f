package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The options of a config dialog (DialogHelper.showConfigDialog, DialogActivity). */
public class DialogConfig {
  public CharSequence title;
  public CharSequence message;
  public CharSequence positiveText;
  public CharSequence negativeText;
  public boolean cancelable = true;
  public boolean showTitle = true;
  public boolean hideNegative;
  /** Makes links in the message tappable. */
  public boolean messageLinkable;
  public Callback callback;

  /** Told when a button is pressed; the buttons don't dismiss the dialog themselves. */
  public interface Callback {
    default void onPositive(Dialog dialog, Context context) {
    }

    default void onNegative(Dialog dialog, Context context) {
    }
  }

  public void setTitle(CharSequence title) {
    this.title = title;
  }

  public void setMessage(CharSequence message) {
    this.message = message;
    // A message with spans (links) gets tappable links.
    this.messageLinkable = message instanceof android.text.Spanned;
  }

  public void setPositiveText(CharSequence positiveText) {
    this.positiveText = positiveText;
  }

  public void setNegativeText(CharSequence negativeText) {
    this.negativeText = negativeText;
  }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
  }

  public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
  }

  public void setHideNegative(boolean hideNegative) {
    this.hideNegative = hideNegative;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /** No caller sets an input field: the keyboard flags stay as the dialog sets them. */
  public boolean isInputDialog() {
    return false;
  }

  public View customTopView() {
    return null;
  }

  public View customBottomView() {
    return null;
  }
}
