package lib.app.core.module.home.contract;

import lib.proto.data.PageData;

/** The home page screen. */
public interface HomeView {
  void showPage(PageData page);

  /** 3: the request could not be sent; 4: it failed. */
  void showState(int state);
}
