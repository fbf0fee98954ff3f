/*
 * Builds the download speed sheet over a bare activity with a listener that records onSelect and
 * cancel in heard. Each test clicks one choice or cancels, runs the main looper, and checks both
 * the recorded list and that the sheet closed. The last test checks that the sheet's material
 * container has a transparent background.
 */
package com.xx.btgame.view.widget.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadSelectDialogTest {
  private final List<String> heard = new ArrayList<>();
  private DownloadSelectDialog dialog;

  @Before
  public void setUp() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    dialog = new DownloadSelectDialog.Builder(activity)
        .setListener(new DownloadSelectDialog.SelectCallback() {
          @Override
          public void onSelect(boolean confirm) {
            heard.add("select " + confirm);
          }

          @Override
          public void cancel() {
            heard.add("cancel");
          }
        })
        .build();
    dialog.show();
  }

  @Test
  public void speedDownloadIsTheConfirmChoiceAndClosesTheSheet() {
    assertEquals("极速下载", dialog.confirmButton.getText().toString());
    dialog.confirmButton.performClick();
    // Runs the work the click posted to the main looper, so the callback and the dismissal have
    // both happened before the assertions.
    ShadowLooper.idleMainLooper();

    assertEquals(List.of("select true"), heard);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void plainDownloadIsTheOtherChoice() {
    assertEquals("普通下载", dialog.cancelButton.getText().toString());
    dialog.cancelButton.performClick();
    ShadowLooper.idleMainLooper();

    // The plain choice reports select with false, the speed choice with true.
    assertEquals(List.of("select false"), heard);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void backReportsCancelAndNoChoice() {
    // cancel() takes the back path: it reports cancel and no onSelect call.
    dialog.cancel();
    ShadowLooper.idleMainLooper();

    assertEquals(List.of("cancel"), heard);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void theSheetIsShownOnATransparentContainer() {
    assertTrue(dialog.isShowing());
    // A ColorDrawable with color 0 on the container is fully transparent.
    assertEquals(0, ((android.graphics.drawable.ColorDrawable) dialog.getWindow()
        .findViewById(com.google.android.material.R.id.container).getBackground()).getColor());
  }
}
