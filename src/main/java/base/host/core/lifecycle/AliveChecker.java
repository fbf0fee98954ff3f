package base.host.core.lifecycle;

import app.base.model.host.UiHost;

/** A screen that says whether it is still alive; as a UiHost its requests' replies stop when it is gone. */
public interface AliveChecker extends UiHost {
  @Override
  boolean isAlive();
}
