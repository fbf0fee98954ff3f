package lib.app.core.module.home.view.theme;

/** The home tab's top bar, told by the feed which theme to show as it scrolls. */
public interface ThemeSwitcher {
  /**
   * theme 0: over the banner (light on transparent), 1: over the list (dark on the bar colour);
   * fraction (0 to 1): how far the bar's background has faded in.
   */
  void switchTheme(int theme, float fraction);
}
