/*
 * Builds each album row in code as a single TextView, reusing convertView when the list passes one
 * back. Each bind writes the name, the picture count and the mark for the album shown. For
 * example, a selected album "Camera" holding 12 pictures reads "Camera (12)  ✓" in red.
 */
package lib.inputsystem.picker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lib.util.common.DisplayUtils;
import lib.inputsystem.picker.model.AlbumItem;

/** Rows of the album list: name and picture count, the album shown marked. */
public class AlbumAdapter extends BaseAdapter {
  private final Context context;
  private final List<AlbumItem> albumList;

  public AlbumAdapter(Context context, List<AlbumItem> albumList) {
    this.context = context;
    this.albumList = albumList;
  }

  @Override
  public int getCount() {
    // A null list shows zero rows.
    return albumList == null ? 0 : albumList.size();
  }

  @Override
  public AlbumItem getItem(int position) {
    return albumList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The cast assumes the recycled view is one of this adapter's TextView rows.
    TextView row = (TextView) convertView;
    if (row == null) {
      row = new TextView(context);
      // Padding and text size are set only when a row is created; a reused row keeps them.
      int padding = DisplayUtils.dp2px(context, 14f);
      row.setPadding(padding, padding, padding, padding);
      row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    }
    AlbumItem album = getItem(position);
    row.setText(album.getName() + " (" + album.getImageList().size() + ")" + (album.isSelected() ? "  ✓" : ""));
    // The colour is written on every bind, because a recycled row may have shown the selected
    // album before.
    row.setTextColor(Color.parseColor(album.isSelected() ? "#FFF64E4B" : "#FF333333"));
    return row;
  }
}
