/*
 * Rotating-arrows button whose background tint comes from the current theme instead of a fixed
 * color.
 */
package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.valvino.weightdiary.R;

public class RotatingArrowsFabWithThemeColors extends RotatingArrowsFab
    implements View.OnClickListener {

  private static final String TAG = "RotatingArrowsFabWithThemeColors";

  public RotatingArrowsFabWithThemeColors(Context context) {
    super(context);
  }

  public RotatingArrowsFabWithThemeColors(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public RotatingArrowsFabWithThemeColors(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Parent setup runs first; fab_bg_color is then resolved with references followed, so
   * typedValue.data holds the final color. It is applied as a single-state tint, so pressed and
   * normal states share it, and alpha is forced to fully opaque.
   */
  @Override
  protected void init() {
    super.init();
    TypedValue typedValue = new TypedValue();
    getContext().getTheme().resolveAttribute(R.attr.fab_bg_color, typedValue, true);
    setBackgroundTintList(ColorStateList.valueOf(typedValue.data));
    setAlpha(1f);
  }
}
