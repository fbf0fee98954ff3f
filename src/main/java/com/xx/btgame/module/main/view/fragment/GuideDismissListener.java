package com.xx.btgame.module.main.view.fragment;

import core.support.util.log.Logger;
import lib.platform.base.ui.widget.guide.core.GuideConfig;

/** Told when the mine tab's user-info guide is dismissed: logs it. */
final class GuideDismissListener implements GuideConfig.OnDismissListener {
   static final GuideDismissListener INSTANCE = new GuideDismissListener();

   private GuideDismissListener() {
   }

   @Override
   public void onDismiss() {
      Logger.info("MainMineFragment", "user info guide dismissed");
   }
}
