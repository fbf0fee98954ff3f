/*
 * Drives the picture picker screens against a fake media store and checks what they hand back.
 * gallery() loads rows into the static Gallery provider, which answers every media store query,
 * and each test then builds PicChooseActivity or reaches it through PicChooseMiddleEmptyActivity.
 * grid() waits for the asynchronous load before rows are tapped. Results travel back through the
 * shadow's result code and the "photoPathListExtraKey" list, or through the callback handed to
 * ImagePicker, which stores its code and paths in the fields.
 */
package com.xx.btgame.view.activity;

import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.launchNext;
import static com.xx.btgame.view.activity.SimpleWebViewActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandInServer.await;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.btgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import com.xx.btgame.engine.media.picker.ImagePicker;

@RunWith(RobolectricTestRunner.class)
public class PicChooseActivityTest {
  /**
   * Code passed to the ImagePicker callback; -1 means no answer yet, so tests await a change from
   * it.
   */
  private int code = -1;
  private List<String> paths;

  /** The gallery: rows of (file path, folder name). */
  private static void gallery(String[]... rows) {
    // Each row supplies the two columns in this order: file path first, then folder name.
    MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
    for (String[] row : rows) {
      cursor.addRow(row);
    }
    // The rows are set before the provider is registered, so the first query made after
    // registration already sees them.
    Gallery.rows = cursor;
    // Registers the provider under the media store authority, so the picker's queries reach
    // Gallery instead of a real media store.
    Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
  }

  /** The device's media store, holding the pictures a test put there. */
  public static class Gallery extends ContentProvider {
    static Cursor rows;

    @Override public boolean onCreate() { return true; }
    /**
     * Returns the same cursor whatever the uri, projection, selection or order; the picker gets
     * the rows as added, unfiltered and unsorted.
     */
    @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return rows; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
  }

  private static ListView grid(PicChooseActivity picker, int count) {
    ListView list = picker.findViewById(R.id.right_list);
    // The adapter fills in later than setup(), so this blocks until it exists and holds exactly
    // count rows.
    await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    return list;
  }

  private static void tapRow(ListView list, int position) {
    // Builds a fresh row view and clicks it, so the row's own click handler runs without the list
    // being laid out.
    list.getAdapter().getView(position, null, list).performClick();
  }

  @Test
  public void pickerSelectsUpToItsMaximumByAlbumAndReturnsThePaths() throws Exception {
    String a = picture("a.jpg", 4, false);
    String b = picture("b.jpg", 4, false);
    String c = picture("c.jpg", 4, false);
    gallery(new String[] {a, "Camera"}, new String[] {b, "Screenshots"}, new String[] {c, "Camera"});
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicChooseActivity.class)
        .putExtra("maxSelectCountExtraKey", 2);
    PicChooseActivity picker = Robolectric.buildActivity(PicChooseActivity.class, intent).setup().get();
    ListView list = grid(picker, 3);
    TextView confirm = picker.findViewById(R.id.title_bar_right_text);
    // Confirm starts disabled while nothing is selected.
    assertFalse(confirm.isEnabled());

    // Taps c then a, which fills the limit of 2; the third tap, on b, is refused with the toast,
    // and the counter stays at (2/2).
    tapRow(list, 2);
    tapRow(list, 0);
    tapRow(list, 1);
    assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
    assertEquals("(2/2)", ((TextView) picker.findViewById(R.id.empty_text)).getText().toString());

    ListView albums = picker.findViewById(R.id.left_list);
    // Three album entries for two folders; entry 2 is Screenshots, which leaves one row in the
    // grid.
    assertEquals(3, albums.getAdapter().getCount());
    albums.performItemClick(null, 2, 2);
    assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.view_inputsystem_image_grid_title)).getText().toString());
    assertEquals(1, list.getAdapter().getCount());

    confirm.performClick();
    ShadowActivity shadow = shadowOf(picker);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    // The result lists the paths in tap order (c before a), even though the album in view is now
    // Screenshots.
    assertEquals(List.of(c, a), shadow.getResultIntent().getStringArrayListExtra("photoPathListExtraKey"));
    assertTrue(picker.isFinishing());
  }

  @Test
  public void pictureSelectedBeforeThePickerClosedIsStillSelectedWhenItOpensAgain() throws Exception {
    String a = picture("a.jpg", 4, false);
    gallery(new String[] {a, "Camera"});
    ActivityController<PicChooseActivity> first = Robolectric.buildActivity(PicChooseActivity.class).setup();
    // The first picker selects the only picture and is destroyed without confirming.
    tapRow(grid(first.get(), 1), 0);
    first.pause().stop().destroy();

    // Supplies a new cursor for the second picker rather than the one the first picker already
    // read.
    gallery(new String[] {a, "Camera"});
    ActivityController<PicChooseActivity> second = Robolectric.buildActivity(PicChooseActivity.class).setup();
    ListView list = grid(second.get(), 1);
    // The row's third child is its check box; it is checked because the earlier choice outlived
    // the first activity.
    CheckBox check = (CheckBox) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(2);
    assertTrue(check.isChecked());
    // Tapping again turns the remembered choice off before the picker closes.
    tapRow(list, 0);
    second.pause().stop().destroy();
  }

  @Test
  public void onePictureIsCutSquareBeforeItIsHandedOn() throws Exception {
    String photo = picture("photo.jpg", 40, false);
    gallery(new String[] {photo, "Camera"});
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // Passing true asks for the crop step; the callback records the code and paths.
    ImagePicker.getInstance().pickImage(host, (code, paths) -> {
      this.code = code;
      this.paths = paths;
    }, true);
    PicChooseMiddleEmptyActivity middle = launchNext(PicChooseMiddleEmptyActivity.class);
    Intent open = shadowOf(middle).getNextStartedActivityForResult().intent;
    // A cropping pick allows exactly one picture.
    assertEquals(1, open.getIntExtra("maxSelectCountExtraKey", 0));
    PicChooseActivity picker = Robolectric.buildActivity(PicChooseActivity.class, open).setup().get();
    tapRow(grid(picker, 1), 0);
    picker.findViewById(R.id.title_bar_right_text).performClick();
    // Hands the picker's result to the middle activity by hand, since Robolectric does not route
    // results between activities; the middle activity then finishes and starts the clip screen.
    shadowOf(middle).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    assertTrue(middle.isFinishing());

    PicClipActivity clip = launchNext(PicClipActivity.class);
    clip.findViewById(R.id.title_bar_right_text).performClick();
    await(() -> code != -1);
    // Code 0 after the clip screen confirms, with a file whose width equals its height.
    assertEquals(0, code);
    Bitmap square = BitmapFactory.decodeFile(paths.get(0));
    assertEquals(square.getWidth(), square.getHeight());
    assertTrue(clip.isFinishing());

    code = -1;
    ImagePicker.getInstance().pickImage(host, (code, paths) -> this.code = code, true);
    middle = launchNext(PicChooseMiddleEmptyActivity.class);
    open = shadowOf(middle).getNextStartedActivityForResult().intent;
    // A cancelled picker yields code 3 from the same middle activity.
    shadowOf(middle).receiveResult(open, Activity.RESULT_CANCELED, null);
    assertEquals(3, code);
  }

  @Test
  public void cameraShotGoesToTheAppsFolderAndAMissingShotFails() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // Runs twice: once with a photo in the camera's file, once with that file missing.
    for (boolean shot : new boolean[] {true, false}) {
      code = -1;
      ImagePicker.getInstance().pickImage(host, (code, paths) -> {
        this.code = code;
        this.paths = paths;
      });
      // Drops the activity pickImage started, so launchNext below gets the one started by
      // startPicChoose.
      shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      DialogHelper.startPicChoose(host, 1);
      PicChooseMiddleEmptyActivity middle = launchNext(PicChooseMiddleEmptyActivity.class);
      Intent camera = shadowOf(middle).getNextStartedActivityForResult().intent;
      assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
      Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      // The camera writes through a content uri from the app's file provider, not a raw file path.
      assertEquals("com.xx.btgame.fileProvider", output.getAuthority());
      File file = middle.cameraTmpFile;
      // Deleting first makes the missing-shot pass really missing; the shot pass then moves a
      // generated picture into that exact file.
      file.delete();
      if (shot) {
        assertTrue(new File(picture("shot.jpg", 4, false)).renameTo(file));
      }
      // The camera answers with no data, so the outcome depends only on whether the file exists:
      // code 0 with its path, otherwise code 4.
      shadowOf(middle).receiveResult(camera, Activity.RESULT_OK, null);
      assertEquals(shot ? 0 : 4, code);
      if (shot) {
        assertEquals(List.of(file.getPath()), paths);
      }
    }
  }
}
