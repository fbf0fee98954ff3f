/*
 * Holds one home-screen tab's id, title, icon resource and page fragment, filled in through
 * setters; nothing is checked, so unset fields stay 0 or null.
 */
package app.main.menu;

import com.xx.btgame.module.common.view.fragment.BasePageFragment;

/** One bottom tab of the home screen: its id, title, icon and page. */
public class MainTabInfo {
  private int id;
  private String title;
  private int iconResId;
  /**
   * The page fragment itself is stored, so this object keeps that instance alive while it is
   * referenced.
   */
  private BasePageFragment fragment;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getIconResId() {
    return iconResId;
  }

  public void setIconResId(int iconResId) {
    this.iconResId = iconResId;
  }

  public BasePageFragment getFragment() {
    return fragment;
  }

  public void setFragment(BasePageFragment fragment) {
    this.fragment = fragment;
  }
}
