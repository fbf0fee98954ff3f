/*
 * Reads image rows from MediaStore, newest first. Each row with a path goes into an album of all
 * pictures and into its folder's album; the same ImageItem object sits in both lists. The result
 * is cached in the singleton, and later calls return that cache unless refresh is true.
 */
package lib.inputsystem.picker.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.xx.btgame.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.inputsystem.picker.model.AlbumItem;
import lib.inputsystem.picker.model.ImageItem;

/** Reads the gallery's pictures through MediaStore, grouped into albums. */
public final class AlbumHelper {
  private static AlbumHelper instance;

  private final Context context;
  private List<AlbumItem> albums;

  private AlbumHelper(Context context) {
    // Keeps the application context, so the singleton holds no activity.
    this.context = context.getApplicationContext();
  }

  public static synchronized AlbumHelper getInstance(Context context) {
    if (instance == null) {
      instance = new AlbumHelper(context);
    }
    return instance;
  }

  /**
   * The albums, read again when refresh is true or none were read yet: first one of all pictures
   * (there even when the gallery is empty), then one per folder; pictures newest first.
   */
  public synchronized List<AlbumItem> getAlbumList(boolean refresh) {
    // Returns the cached list object itself, so every caller shares the same AlbumItem objects and
    // their selected flags.
    if (albums != null && !refresh) {
      return albums;
    }
    AlbumItem all = new AlbumItem(context.getString(R.string.pic_album_all));
    // Insertion order keeps folders in the order of their newest picture. For example, rows
    // Camera, Screenshots, Camera give Camera first, then Screenshots.
    Map<String, AlbumItem> folders = new LinkedHashMap<>();
    String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
      // A null cursor leaves just the empty album of all pictures.
      while (cursor != null && cursor.moveToNext()) {
        String path = cursor.getString(0);
        if (TextUtils.isEmpty(path)) {
          continue;
        }
        // Rows without a bucket name all share one album, keyed and named null.
        String folder = cursor.getString(1);
        ImageItem image = new ImageItem(path);
        all.getImageList().add(image);
        AlbumItem album = folders.get(folder);
        if (album == null) {
          album = new AlbumItem(folder);
          folders.put(folder, album);
        }
        album.getImageList().add(image);
      }
    }
    List<AlbumItem> list = new ArrayList<>();
    list.add(all);
    list.addAll(folders.values());
    // The cache is replaced only after the whole cursor has been read, so a query that throws
    // keeps the previous list.
    albums = list;
    return list;
  }
}
