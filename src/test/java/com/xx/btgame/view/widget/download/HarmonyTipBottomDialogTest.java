/*
 * Shows the Harmony install tip over a bare activity and records each of its three callbacks in
 * heard. The tests click the message, row and agree views and read the KEY_HARMONY_GUIDE
 * preference. The callbacks record isShowing, which shows whether the dialog closed before
 * reporting.
 */
package com.xx.btgame.view.widget.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.xx.btgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import core.util.common.prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class HarmonyTipBottomDialogTest {
  private final List<String> heard = new ArrayList<>();
  private HarmonyTipBottomDialog dialog;

  @Before
  public void setUp() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    dialog = new HarmonyTipBottomDialog(activity, R.style.BottomSheetDialogTheme)
        .setCallback(new HarmonyTipBottomDialog.HarmonyTipCallback() {
          @Override
          public void onConfirm() {
            // "shown=false" means the dialog dismissed before calling onConfirm.
            heard.add("confirm shown=" + dialog.isShowing());
          }

          @Override
          public void onDismissNoMore() {
            heard.add("no more");
          }

          @Override
          public void onLearnMore() {
            heard.add("learn more shown=" + dialog.isShowing());
          }
        });
    dialog.show();
  }

  @Test
  public void confirmStoresTheDontAskAgainBoxAndClosesFirst() {
    assertEquals("鸿蒙系统用户请注意：安装前请在设置中关闭“纯净模式”，否则游戏可能无法安装",
        dialog.getBinding().titleText.getText().toString());
    dialog.getBinding().checkbox.setChecked(true);
    // The message text acts as the confirm: with the box checked it stores true, then closes and
    // reports onConfirm.
    dialog.getBinding().messageText.performClick();
    ShadowLooper.idleMainLooper();

    assertTrue(PreferenceUtils.getBoolean("KEY_HARMONY_GUIDE", false));
    assertEquals(List.of("confirm shown=false"), heard);
  }

  @Test
  public void confirmWithTheBoxClearOverwritesAnEarlierChoice() {
    // The key is preset to true so the false read below can only come from the confirm writing the
    // cleared box.
    PreferenceUtils.putBoolean("KEY_HARMONY_GUIDE", true);
    dialog.getBinding().messageText.performClick();

    assertFalse(PreferenceUtils.getBoolean("KEY_HARMONY_GUIDE", true));
    assertEquals(List.of("confirm shown=false"), heard);
  }

  @Test
  public void theRowReportsDontAskAgainOnlyWhileCheckedAndStoresNothing() {
    // With the box clear this row click reports nothing. The second click, with the box checked,
    // reports onDismissNoMore once; the dialog stays open and nothing is written.
    dialog.getBinding().itemLayout.performClick();
    dialog.getBinding().checkbox.setChecked(true);
    dialog.getBinding().itemLayout.performClick();

    assertEquals(List.of("no more"), heard);
    assertTrue(dialog.isShowing());
    assertFalse(PreferenceUtils.getBoolean("KEY_HARMONY_GUIDE", false));
  }

  @Test
  public void learnMoreMarksTheGuideShownWhateverTheBox() {
    // The agree text stores true even though the box was never checked, and closes the dialog
    // before onLearnMore.
    dialog.getBinding().agreeText.performClick();

    assertTrue(PreferenceUtils.getBoolean("KEY_HARMONY_GUIDE", false));
    assertEquals(List.of("learn more shown=false"), heard);
  }
}
