/*
 * Attaches debounced click listeners from the Twitter sheet's "no" and "remind" buttons to the
 * fragment's handlers. It keeps the two views in fields so unbind can detach them. The follow
 * button is not touched here, since the fragment sets its listener itself.
 */
package com.valvino.weightdiary.view.bottomsheet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class FollowUsOnTwitterBottomSheetFragment_ViewBinding implements Unbinder {
  private FollowUsOnTwitterBottomSheetFragment target;

  private View view2131361896;

  private View view2131361897;

  @UiThread
  public FollowUsOnTwitterBottomSheetFragment_ViewBinding(
      FollowUsOnTwitterBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottom_sheet_no_btn, "method 'onNoBtnClicked'");
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the constructor parameter rather than the field, so clearing target
        // in unbind does not stop it; only removing the listener does.
        target.onNoBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_remind_btn, "method 'onRemindBtnClicked'");
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
  }
}
