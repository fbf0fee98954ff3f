/*
 * A mutable record of how a status button looks in one state: a background resource, its main text
 * with size and visibility, and a sub text with colour and size. Each value is filled by its own
 * setter.
 */
package lib.widget.status.button.core.view.style;

/** How a status (download) button looks in one state: background, text, sub text. */
public class StatusButtonStyle {
  /**
   * Stays 0 until set, and 0 is not a valid Android resource id.
   */
  private int backgroundRes;
  private String text;
  private int textSize;
  private int textVisibility;
  private String subText;
  private int subTextColor;
  private int subTextSize;

  public void setBackgroundRes(int backgroundRes) {
    this.backgroundRes = backgroundRes;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public void setTextVisibility(int textVisibility) {
    this.textVisibility = textVisibility;
  }

  public void setSubText(String subText) {
    this.subText = subText;
  }

  public void setSubTextColor(int subTextColor) {
    this.subTextColor = subTextColor;
  }

  public void setSubTextSize(int subTextSize) {
    this.subTextSize = subTextSize;
  }
}
