/*
 * Shows the download tip popup over a bare activity and records each callback, in order, in heard.
 * The tests click the agree checkbox and the OK text, then read the stored preference. onConfirm
 * also records whether the popup was still showing when it was called.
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

import java.util.ArrayList;
import java.util.List;

import core.util.common.prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class DownLoadBottomTipPopUpTest {
  private final List<String> heard = new ArrayList<>();
  private DownLoadBottomTipPopUp popup;

  @Before
  public void setUp() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    popup = new DownLoadBottomTipPopUp(activity, R.style.BottomSheetDialogTheme)
        .setCallback(new DownLoadBottomTipPopUp.TipCallback() {
          @Override
          public void onConfirm() {
            // Reading isShowing inside the callback gives "shown=false" when the popup has already
            // dismissed before it calls onConfirm.
            heard.add("confirm shown=" + popup.isShowing());
          }

          @Override
          public void onDismissNoMore() {
            heard.add("no more");
          }
        });
    popup.show();
  }

  @Test
  public void theTipNamesThePlatformAccountAndConfirmStoresTheBox() {
    String app = popup.getContext().getString(R.string.app_name);
    assertEquals("请使用" + app + "账号登录下载的游戏，使用其他账号将无法享受" + app + "的福利",
        popup.getBinding().tvTip.getText().toString());

    // One click checks the box. The OK click then stores true and reports onDismissNoMore before
    // onConfirm.
    popup.getBinding().agreeCheckBox.performClick();
    popup.getBinding().tvOk.performClick();

    assertTrue(PreferenceUtils.getBoolean("KEY_DOWNLOAD_BOTTOM_IMPORTANT_TIP", false));
    assertEquals(List.of("no more", "confirm shown=false"), heard);
  }

  @Test
  public void uncheckingReportsNothingAndConfirmStoresFalse() {
    // The key starts as true so that the false read afterwards can only come from the OK click
    // writing the cleared box.
    PreferenceUtils.putBoolean("KEY_DOWNLOAD_BOTTOM_IMPORTANT_TIP", true);
    popup.getBinding().agreeCheckBox.performClick();
    popup.getBinding().agreeCheckBox.performClick();
    popup.getBinding().tvOk.performClick();

    assertFalse(PreferenceUtils.getBoolean("KEY_DOWNLOAD_BOTTOM_IMPORTANT_TIP", true));
    // The heard list is the same as in the checked case, so the second, unchecking click adds no
    // entry of its own.
    assertEquals(List.of("no more", "confirm shown=false"), heard);
  }

  @Test
  public void backDoesNotCloseTheTip() {
    // Back neither dismisses the popup nor calls either callback.
    popup.onBackPressed();

    assertTrue(popup.isShowing());
    assertTrue(heard.isEmpty());
  }
}
