package lib.platform.base.module.mine.contract;

/** Loads the mine tab's data for the view attached. */
public interface BusinessPresenterContract {
  void attach(BusinessView view);

  void load();
}
