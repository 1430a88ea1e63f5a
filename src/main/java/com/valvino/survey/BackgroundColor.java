package com.valvino.survey;

class BackgroundColor {

  private int color = 0;

  /**
   * Create a new BackgroundColor with a fixed color
   *
   * @param fixedColor a fixed color value
   */
  public BackgroundColor(int fixedColor) {
    this.color = fixedColor;
  }

  /**
   * Create a new BackgroundColor with a dynamic color
   *
   * @param dynamicColor      a dynamic color value.
   * @param defaultValueColor the default value in case the dynamic color is null.
   */
  public BackgroundColor(Integer dynamicColor, int defaultValueColor) {
    // A null dynamic color falls back to the default; unboxing null directly would throw
    // NullPointerException.
    this.color = (dynamicColor != null ? dynamicColor : defaultValueColor);
  }

  @Override
  public boolean equals(Object other) {

    if (other == this) {
      return true;
    }

    if (!(other instanceof BackgroundColor)) {
      return false;
    }

    // Equal when the int color values match, whichever constructor built either instance.
    return ((BackgroundColor) other).value() == this.value();
  }

  /**
   * Get the bg color value
   *
   * @return the bg color
   */
  public int value() {
    return this.color;
  }
}
