/*
 * Links the Facebook sheet's layout to its fragment. It assigns the shareButton field and attaches
 * debounced click listeners to the "no" and "remind" buttons, keeping those two views in fields.
 * unbind may run once; it nulls shareButton on the fragment and removes both listeners.
 */
package com.valvino.weightdiary.view.bottomsheet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.share.widget.ShareButton;
import com.valvino.weightdiary.R;

public class FacebookBottomSheetFragment_ViewBinding implements Unbinder {
  private FacebookBottomSheetFragment target;

  private View view2131361896;

  private View view2131361897;

  @UiThread
  public FacebookBottomSheetFragment_ViewBinding(FacebookBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view, failing with the quoted field name if the view
    // is missing or is not a ShareButton.
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_share_btn, "field 'shareButton'", ShareButton.class);
    view = Utils.findRequiredView(source, R.id.bottom_sheet_no_btn, "method 'onNoBtnClicked'");
    view2131361896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The local copy keeps the fragment reachable after the field is cleared, so its shareButton
    // can still be nulled below.
    FacebookBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareButton = null;

    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
  }
}
