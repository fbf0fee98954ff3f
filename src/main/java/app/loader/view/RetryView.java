package app.loader.view;

import app.network.request.Lifeful;

/** A list screen whose pages a loader requests. */
public interface RetryView {
  /** The owner of the requests; their replies are dropped once it is gone. */
  Lifeful requestTag();
}
