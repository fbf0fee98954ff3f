package lib.platform.base.module.mine.contract;

import app.main.menu.BusinessData;
import app.network.request.Lifeful;
import lib.page.base.contract.PageContract;

/** The mine tab as BusinessPresenter sees it. */
public interface BusinessView extends PageContract {
  /** The owner of the requests; replies are dropped once it is gone. */
  Lifeful getLifeful();

  /** The loaded data, or one with isSuccess false when the load failed. */
  void showData(BusinessData data);

  // Page hooks the mine tab overrides; the presenter calls neither.
  default void onLoadFinished() {
  }

  default PageContract getPageContract() {
    return this;
  }
}
