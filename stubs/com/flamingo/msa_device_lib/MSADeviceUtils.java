package com.flamingo.msa_device_lib;

import android.content.Context;

/** Stands in for the MSA device-id (OAID) service (not available): the device has no OAID. */
public final class MSADeviceUtils {
  private static final MSADeviceUtils INSTANCE = new MSADeviceUtils();

  private MSADeviceUtils() {
  }

  public static MSADeviceUtils getInstance() {
    return INSTANCE;
  }

  public void init(Context context, boolean loadLibrary) {
  }

  /** Always "": no OAID. */
  public String getDeviceIDs(Context context) {
    return "";
  }
}
