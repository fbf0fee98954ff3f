/*
 * One process-wide instance, reached by getInstance, holds the normal and pressed start and end
 * colours of the status buttons' gradient and a switch for the gradient. Each setter replaces one
 * field, and a colour that is never set stays 0.
 */
package lib.widget.status.button.core.view.style;

/** The gradient of the status buttons' background, normal and pressed. */
public final class StatusBindButtonBackground {
  private static final StatusBindButtonBackground INSTANCE = new StatusBindButtonBackground();

  private int startColor;
  private int endColor;
  private int pressedStartColor;
  private int pressedEndColor;
  /**
   * Stays false until setGradientEnabled is called.
   */
  private boolean gradientEnabled;

  private StatusBindButtonBackground() {
  }

  public static StatusBindButtonBackground getInstance() {
    return INSTANCE;
  }

  public void setStartColor(int startColor) {
    this.startColor = startColor;
  }

  public void setEndColor(int endColor) {
    this.endColor = endColor;
  }

  public void setPressedStartColor(int pressedStartColor) {
    this.pressedStartColor = pressedStartColor;
  }

  public void setPressedEndColor(int pressedEndColor) {
    this.pressedEndColor = pressedEndColor;
  }

  public void setGradientEnabled(boolean gradientEnabled) {
    this.gradientEnabled = gradientEnabled;
  }
}
