package com.valvino.survey;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An {@link android.view.View} which holds the colored background of the welcome screen
 */
class BackgroundView extends ColorChangingBackgroundView implements OnWelcomeScreenPageChangeListener {

  /**
   * Constructor for xml
   *
   * @param context the context
   * @param attrs   the attrs
   */
  public BackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackgroundView(Context context) {
    super(context);
  }

  public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setup(SurveyConfiguration surveyConfiguration) {
    this.setColors(surveyConfiguration.getBackgroundColors());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // positionOffset goes from 0 up to, not including, 1 toward page position + 1, so the
    // background follows partial scrolls.
    this.setPosition(position, positionOffset);
  }

  /**
   * Scroll callbacks alone drive the color, so selection needs no handling.
   */
  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
