/*
 * Binder that fills the swatch and checkbox fields of a CarouselWithCbView from a source view and
 * clears them on unbind. The one-argument constructor uses the view itself as the lookup root.
 */
package com.valvino.weightdiary.view.widgets;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class CarouselWithCbView_ViewBinding implements Unbinder {
  private CarouselWithCbView target;

  @UiThread
  public CarouselWithCbView_ViewBinding(CarouselWithCbView target) {
    this(target, target);
  }

  @UiThread
  public CarouselWithCbView_ViewBinding(CarouselWithCbView target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent; the swatch is kept as a plain View, while the
    // checkbox must also be a CheckBox.
    target.colorView = Utils.findRequiredView(source, R.id.color_view, "field 'colorView'");
    target.cb = Utils.findRequiredViewAsType(source, R.id.theme_cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselWithCbView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorView = null;
    target.cb = null;
  }
}
