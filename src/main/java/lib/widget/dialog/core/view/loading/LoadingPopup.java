package lib.widget.dialog.core.view.loading;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner laid over one view of a screen while its content loads. */
public class LoadingPopup {
  /** Style 1: the covered view is dimmed; otherwise it shows through. */
  private static final int STYLE_DIM = 1;

  private FrameLayout overlay;
  private int style;

  /** Covers the view with id anchorId under root (root itself when there is none). */
  public void show(View root, int anchorId) {
    dismiss();
    View anchor = root.findViewById(anchorId);
    ViewGroup parent = (ViewGroup) (anchor instanceof ViewGroup ? anchor : root);
    overlay = new FrameLayout(root.getContext());
    // Swallows the taps meant for what is still loading.
    overlay.setClickable(true);
    ProgressBar spinner = new ProgressBar(root.getContext());
    overlay.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    applyStyle();
  }

  public void setStyle(int style) {
    this.style = style;
    applyStyle();
  }

  public void dismiss() {
    if (overlay != null && overlay.getParent() instanceof ViewGroup) {
      ((ViewGroup) overlay.getParent()).removeView(overlay);
    }
    overlay = null;
  }

  private void applyStyle() {
    if (overlay != null) {
      overlay.setBackgroundColor(style == STYLE_DIM ? Color.parseColor("#66000000") : Color.TRANSPARENT);
    }
  }
}
