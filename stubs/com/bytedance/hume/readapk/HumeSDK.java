package com.bytedance.hume.readapk;

import android.content.Context;

/** Stands in for ByteDance's Hume channel reader (not available): the APK carries no channel. */
public final class HumeSDK {
  private HumeSDK() {
  }

  /** Always "": no channel. */
  public static String getChannel(Context context) {
    return "";
  }
}
