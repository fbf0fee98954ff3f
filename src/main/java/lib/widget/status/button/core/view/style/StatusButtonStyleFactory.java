/*
 * One shared instance holds five style providers, each of which returns a StatusButtonStyle from
 * create, together with common text colours, a text size and an icon offset. init stores all ten
 * values at once, and until it runs every provider is null and every number is 0.
 */
package lib.widget.status.button.core.view.style;

/** The styles of the status buttons' five looks, set once at start-up. */
public final class StatusButtonStyleFactory {
  private static final StatusButtonStyleFactory INSTANCE = new StatusButtonStyleFactory();

  /**
   * The five provider interfaces have the same shape but are separate types, so the target type of
   * a lambda decides which slot it fills, and swapping two arguments in init fails to compile.
   */
  public interface IconOnlyStyleProvider {
    StatusButtonStyle create();
  }

  public interface TitledIconStyleProvider {
    StatusButtonStyle create();
  }

  public interface GoneTextStyleProvider {
    StatusButtonStyle create();
  }

  public interface TextOnlyStyleProvider {
    StatusButtonStyle create();
  }

  public interface TwoLineTextStyleProvider {
    StatusButtonStyle create();
  }

  private IconOnlyStyleProvider iconOnly;
  private TitledIconStyleProvider titledIcon;
  private GoneTextStyleProvider goneText;
  private TextOnlyStyleProvider textOnly;
  private TwoLineTextStyleProvider twoLineText;
  private int textSize;
  private int textColor;
  private int pressedTextColor;
  private int subTextColor;
  private int iconOffset;

  private StatusButtonStyleFactory() {
  }

  public static StatusButtonStyleFactory getInstance() {
    return INSTANCE;
  }

  /**
   * A later call overwrites all ten fields, and any null provider is stored as given.
   */
  public void init(IconOnlyStyleProvider iconOnly, TitledIconStyleProvider titledIcon,
      GoneTextStyleProvider goneText, TextOnlyStyleProvider textOnly, TwoLineTextStyleProvider twoLineText,
      int textSize, int textColor, int pressedTextColor, int subTextColor, int iconOffset) {
    this.iconOnly = iconOnly;
    this.titledIcon = titledIcon;
    this.goneText = goneText;
    this.textOnly = textOnly;
    this.twoLineText = twoLineText;
    this.textSize = textSize;
    this.textColor = textColor;
    this.pressedTextColor = pressedTextColor;
    this.subTextColor = subTextColor;
    this.iconOffset = iconOffset;
  }
}
