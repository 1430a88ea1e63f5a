/*
 * Binds the remove-ads sheet's three buttons to the fragment's handlers. Each view is fetched as
 * required, kept in a field and given a DebouncingOnClickListener, which drops repeated taps that
 * arrive in quick succession. This way a handler such as the purchase request runs once per burst
 * of taps. unbind works only once: it clears the target, then detaches and forgets each view.
 */
package com.valvino.weightdiary.view.bottomsheet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class RemoveAdsBottomSheetFragment_ViewBinding implements Unbinder {
  private RemoveAdsBottomSheetFragment target;

  private View view2131361898;

  private View view2131361896;

  private View view2131361897;

  @UiThread
  public RemoveAdsBottomSheetFragment_ViewBinding(RemoveAdsBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // Each of the three lookups fails with an error naming its quoted method if the id is absent
    // from the inflated layout.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_remove_ads_btn, "method 'onRemoveAdsBtnClicked'");
    view2131361898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAdsBtnClicked();
      }
    });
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
    // Clearing target first marks the binding as spent, so a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361898.setOnClickListener(null);
    view2131361898 = null;
    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
  }
}
