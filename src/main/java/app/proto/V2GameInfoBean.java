package app.proto;

import java.util.ArrayList;
import java.util.List;

import app.protocol.message.GameTag;
import core.proto.model.AppInfo;

/**
 * What the game detail header shows: the app, its categories, subjects and tags, the page's theme
 * colour (empty for the default look) and whether the game is an installable APK.
 */
public class V2GameInfoBean {
  private final AppInfo base;
  private final List<GameCategoryBean> categories;
  private final List<GameTagBean> subjects;
  private final List<GameTag> tags;
  private final String themeColor;
  private final boolean apk;

  public V2GameInfoBean(AppInfo base, List<GameCategoryBean> categories,
      List<GameTagBean> subjects, List<GameTag> tags, String themeColor, boolean apk) {
    this.base = base;
    this.categories = new ArrayList<>(categories);
    this.subjects = new ArrayList<>(subjects);
    this.tags = new ArrayList<>(tags);
    this.themeColor = themeColor;
    this.apk = apk;
  }

  public AppInfo getBase() {
    return base;
  }

  public List<GameCategoryBean> getCategories() {
    return categories;
  }

  public int getCategoryCount() {
    return categories.size();
  }

  public GameCategoryBean getCategorys(int index) {
    return categories.get(index);
  }

  public List<GameTagBean> getSubjects() {
    return subjects;
  }

  public List<GameTag> getTagsList() {
    return tags;
  }

  public String getThemeColor() {
    return themeColor;
  }

  public boolean isApk() {
    return apk;
  }
}
