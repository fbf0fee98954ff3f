package com.xx.btgame.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.dialog.DialogConfig;
import app.dialog.DialogHelper;

/**
 * Shows the config dialog handed over by setDialogConfig on a see-through screen of its own, so
 * a dialog can be raised from any context; the screen closes with the dialog.
 */
public class DialogActivity extends BaseActivity {
  private static DialogConfig pendingConfig;

  public static void setDialogConfig(DialogConfig config) {
    pendingConfig = config;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DialogConfig config = pendingConfig;
    pendingConfig = null;
    if (config == null) {
      finish();
      return;
    }
    Dialog dialog = DialogHelper.showConfigDialog(this, config);
    dialog.setOnDismissListener(d -> finish());
  }
}
