package lib.inputsystem.picker.model;

/** One picture of the device's gallery. */
public class ImageItem {
  private final String path;

  public ImageItem(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
