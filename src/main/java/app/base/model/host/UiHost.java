package app.base.model.host;

import app.network.request.Lifeful;

/** A screen that owns requests: their replies are dropped once it is gone. */
public interface UiHost extends Lifeful {
}
