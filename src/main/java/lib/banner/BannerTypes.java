package lib.banner;

import java.util.HashMap;
import java.util.Map;

/** Names of the kinds of app a banner is shown in, by the number pages use. */
public final class BannerTypes {
  public static final Map<Integer, String> TYPES = new HashMap<>();

  static {
    TYPES.put(0, "box");
    TYPES.put(1, "game");
  }

  private BannerTypes() {
  }
}
