package app.proto;

/** A category a game belongs to, as the detail header lists it. */
public class GameCategoryBean {
  private final String name;

  public GameCategoryBean(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
