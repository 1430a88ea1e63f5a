/*
 * Compound view showing a color swatch beside a checkbox. Each constructor calls init, which
 * inflates the layout into this view before ButterKnife binds, because binding looks up the ids
 * among the children that the inflation just created.
 */
package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvino.weightdiary.R;

public class CarouselWithCbView extends RelativeLayout {

  @BindView(R.id.theme_cb) CheckBox cb;

  @BindView(R.id.color_view) View colorView;

  public CarouselWithCbView(Context context) {
    super(context);
    init();
  }

  public CarouselWithCbView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CarouselWithCbView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_carousel_color_with_cb, this);
    ButterKnife.bind(this);
  }

  /**
   * colorRes is a color resource id, not a color value; it is resolved through the context's
   * resources before becoming the swatch background.
   */
  public void setColor(int colorRes) {
    this.colorView.setBackgroundColor(getContext().getResources().getColor(colorRes));
  }

  public CheckBox getCb() {
    return cb;
  }
}
