package app.network.request;

/** The owner of a request (a screen): once it is no longer alive, its replies are dropped. */
public interface Lifeful {
  boolean isAlive();
}
