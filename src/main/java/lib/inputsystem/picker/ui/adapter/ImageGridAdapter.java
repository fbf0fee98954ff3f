package lib.inputsystem.picker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.btgame.R;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.lib.ui.image.loader.ImageLoader;
import app.util.ToastUtils;
import lib.util.common.DisplayUtils;
import lib.inputsystem.picker.model.ImageItem;

/**
 * Rows of the picker: one picture each, tapped to select or unselect it. Each picture's view has
 * the row position as id and the picture's path as tag, so the screen can reload visible rows.
 */
public class ImageGridAdapter extends BaseAdapter {
  /** Told how many pictures are selected after each change. */
  public interface OnSelectCountChangedListener {
    void onSelectCountChanged(int count);
  }

  private final Context context;
  private final int maxSelectCount;
  private OnSelectCountChangedListener listener;
  private List<ImageItem> imageList;
  /** Selected pictures by path, in the order they were selected. */
  private final Map<String, ImageItem> selectedMap;

  /**
   * maxSelectCount 0 or less: no limit. selected: pictures selected from the start; the adapter
   * keeps this map and writes the selection into it.
   */
  public ImageGridAdapter(Context context, List<ImageItem> imageList, int maxSelectCount,
      OnSelectCountChangedListener listener, Map<String, ImageItem> selected) {
    this.context = context;
    this.imageList = imageList;
    this.maxSelectCount = maxSelectCount;
    this.listener = listener;
    selectedMap = selected != null ? selected : new LinkedHashMap<>();
  }

  public void setImageList(List<ImageItem> imageList) {
    this.imageList = imageList;
  }

  public Map<String, ImageItem> getSelectedMap() {
    return selectedMap;
  }

  /** Lets go of the pictures and the listener when the screen closes. */
  public void release() {
    imageList = Collections.emptyList();
    listener = null;
  }

  @Override
  public int getCount() {
    return imageList == null ? 0 : imageList.size();
  }

  @Override
  public ImageItem getItem(int position) {
    return imageList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LinearLayout row = (LinearLayout) convertView;
    if (row == null) {
      row = createRow();
    }
    ImageItem item = getItem(position);
    ImageView image = (ImageView) row.getChildAt(0);
    TextView name = (TextView) row.getChildAt(1);
    CheckBox check = (CheckBox) row.getChildAt(2);
    image.setId(position);
    image.setTag(item.getPath());
    ImageLoader.getInstance().load(image, item.getPath());
    name.setText(new File(item.getPath()).getName());
    check.setChecked(selectedMap.containsKey(item.getPath()));
    row.setOnClickListener(v -> toggle(item));
    return row;
  }

  private void toggle(ImageItem item) {
    if (selectedMap.remove(item.getPath()) == null) {
      if (maxSelectCount > 0 && selectedMap.size() >= maxSelectCount) {
        ToastUtils.show(context.getString(R.string.pic_select_max, maxSelectCount));
        return;
      }
      selectedMap.put(item.getPath(), item);
    }
    notifyDataSetChanged();
    if (listener != null) {
      listener.onSelectCountChanged(selectedMap.size());
    }
  }

  private LinearLayout createRow() {
    int padding = DisplayUtils.dp2px(context, 8f);
    int size = DisplayUtils.dp2px(context, 80f);
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setPadding(padding, padding, padding, padding);
    ImageView image = new ImageView(context);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    image.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
    row.addView(image, new LinearLayout.LayoutParams(size, size));
    TextView name = new TextView(context);
    name.setTextColor(Color.parseColor("#FF333333"));
    name.setPadding(padding, 0, padding, 0);
    row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    CheckBox check = new CheckBox(context);
    // The row takes the taps; the box only shows the state.
    check.setClickable(false);
    check.setFocusable(false);
    row.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return row;
  }
}
