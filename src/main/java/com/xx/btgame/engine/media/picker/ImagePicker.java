package com.xx.btgame.engine.media.picker;

import android.app.Activity;

import base.game.app.biz.pic.engine.PicChooseEngine;

/** Lets the user pick a picture from the gallery, optionally cut square afterwards. */
public final class ImagePicker {
  private static final ImagePicker INSTANCE = new ImagePicker();

  private ImagePicker() {
  }

  public static ImagePicker getInstance() {
    return INSTANCE;
  }

  public void pickImage(Activity activity, ImagePickCallback callback) {
    pickImage(activity, callback, false);
  }

  public void pickImage(Activity activity, ImagePickCallback callback, boolean needClip) {
    PicChooseEngine.getInstance().start(activity, needClip, callback);
  }
}
