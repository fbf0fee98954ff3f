package com.xx.btgame;

import android.app.Application;

import app.account.InitManager;
import app.util.ApplicationUtils;

/** The app's Application: initialises the app and its modules before any screen starts. */
public class XXApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    ApplicationUtils.init(this);
    InitManager.initApp(this);
    InitManager.INSTANCE.initModules();
  }
}
