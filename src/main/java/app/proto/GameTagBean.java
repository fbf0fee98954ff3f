package app.proto;

/** A subject (theme) a game belongs to, as the detail header lists it. */
public class GameTagBean {
  private final String name;

  public GameTagBean(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
