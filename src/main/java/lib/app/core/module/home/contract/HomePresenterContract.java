package lib.app.core.module.home.contract;

/** Loads the home page for the view attached. */
public interface HomePresenterContract {
  void attach(HomeView view);

  void detach();

  void load();
}
