package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.xx.btgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
  @Test
  public void redPacketDialogAddsAPictureFromTheGalleryOrClosesOnce() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int[] closed = {0};
    DialogHelper.showCustomViewDialog(activity, v -> closed[0]++);
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.add_image).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertEquals(0, closed[0]);
    Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.xx.btgame.view.activity.PicChooseMiddleEmptyActivity", pick.getComponent().getClassName());
    assertEquals(2, pick.getIntExtra("CHOOSE_IMAGE_WAY", 0));

    DialogHelper.showCustomViewDialog(activity, v -> closed[0]++);
    ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, closed[0]);

    DialogHelper.showCustomViewDialog(activity, v -> closed[0]++);
    ShadowDialog.getLatestDialog().cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, closed[0]);
  }
}
