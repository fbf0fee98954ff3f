package lib.sdk.web;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import lib.base.utils.ProcessUtils;

/** WebView set-up per process: a process other than the main one gets its own WebView data folder. */
public final class WebManager {
  private static final WebManager INSTANCE = new WebManager();

  private WebManager() {
  }

  public static WebManager getInstance() {
    return INSTANCE;
  }

  public void init(Application application) {
    String process = ProcessUtils.getCurrentProcessName();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && process != null
        && !process.equals(application.getPackageName())) {
      WebView.setDataDirectorySuffix(process.replace(':', '_'));
    }
  }
}
