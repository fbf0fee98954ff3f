package testsupport;

import com.xx.btgame.XXApplication;

import java.io.IOException;
import java.io.UncheckedIOException;

import lib.proto.model.request.RequestManager;

/** The app's Application with its server setting pointed at the in-process stand-in server first. */
public class StandInApplication extends XXApplication {
  @Override
  public void onCreate() {
    try {
      RequestManager.getInstance().setServerUrl(StandInServer.url());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    super.onCreate();
  }
}
