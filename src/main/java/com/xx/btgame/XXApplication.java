package com.xx.btgame;

import android.app.Application;

import app.util.ApplicationUtils;

/** The app's Application: makes the application context reachable before any screen starts. */
public class XXApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    ApplicationUtils.init(this);
  }
}
