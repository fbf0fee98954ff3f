package lib.box.app.config;

import com.xx.btgame.R;

import app.util.ApplicationUtils;

/** The product id of this app on the platform (a resource value). */
public final class AppInfoProvider {
  private AppInfoProvider() {
  }

  public static int getProductId() {
    return ApplicationUtils.getContext().getResources().getInteger(R.integer.product_id);
  }
}
