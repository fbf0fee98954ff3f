package base.game.app.ui.widget.list;

import android.content.Context;
import android.widget.FrameLayout;

/** The list panel a single-list screen shows under its title bar. */
public abstract class ListContentView extends FrameLayout {
  public ListContentView(Context context) {
    super(context);
  }

  /** Loads the list from its first page again. */
  public abstract void refresh();
}
