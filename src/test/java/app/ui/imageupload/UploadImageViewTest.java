/*
 * Checks that UploadImageView's close icon passes the whole view to the close listener, and that
 * setting an upload URL shows the picture with CENTER_CROP.
 */
package app.ui.imageupload;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.xx.btgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.ApplicationUtils;

@RunWith(RobolectricTestRunner.class)
public class UploadImageViewTest {
  @Test
  public void theCloseIconReportsTheWholeImageAndThePictureIsCropped() {
    UploadImageView first = new UploadImageView(ApplicationUtils.getContext());
    UploadImageView second = new UploadImageView(ApplicationUtils.getContext());
    List<View> closed = new ArrayList<>();
    first.setCloseListener(closed::add);
    second.setCloseListener(closed::add);
    // Only the scale type is checked afterwards, so the image need not load.
    second.setUploadImgUrl("http://127.0.0.1:9/img/shot.png");

    second.findViewById(R.id.iv_close).performClick();
    first.findViewById(R.id.iv_close).performClick();

    // Each listener call passes its own view, not the close icon, and calls arrive in click order.
    assertEquals(List.of(second, first), closed);
    assertEquals(ImageView.ScaleType.CENTER_CROP, second.imageView.getScaleType());
  }
}
