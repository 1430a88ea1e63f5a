/*
 * Wraps a view whose root is a LinearLayout with no required children. bind does no lookups, so it
 * cannot report a missing ID; it can only fail with ClassCastException on a non-LinearLayout root.
 * rootLayout and getRoot() return the same object.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLayoutBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final LinearLayout rootLayout;

  private SingleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLayoutBinding bind(@NonNull View rootView) {
    LinearLayout rootLayout = (LinearLayout) rootView;
    return new SingleLayoutBinding(rootLayout, rootLayout);
  }
}
