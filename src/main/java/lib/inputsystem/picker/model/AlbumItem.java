package lib.inputsystem.picker.model;

import java.util.ArrayList;
import java.util.List;

/** A folder of the gallery and its pictures, newest first; selected while the picker shows it. */
public class AlbumItem {
  private final String name;
  private final List<ImageItem> imageList = new ArrayList<>();
  private boolean selected;

  public AlbumItem(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public List<ImageItem> getImageList() {
    return imageList;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
