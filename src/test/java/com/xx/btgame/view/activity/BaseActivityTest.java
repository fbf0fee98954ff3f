/*
 * Checks that showing BaseActivity's loading dialog twice and then dismissing it once leaves no
 * dialog on screen. The first dialog is read from loadingDialog before the second showDialog,
 * since that field may then point at another dialog.
 */
package com.xx.btgame.view.activity;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.StandInApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class BaseActivityTest {
  @Test
  public void aSecondLoadingDialogDoesNotLeaveTheFirstOnScreen() {
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    activity.showDialog();
    Dialog first = activity.loadingDialog;
    activity.showDialog();
    activity.dismissDialog();
    assertFalse(first.isShowing());
  }
}
