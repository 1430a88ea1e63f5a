/*
 * Connects the export sheet's three buttons to the fragment's handlers and undoes that link on
 * unbind. The constructor looks up each required view, stores it in a field and installs a
 * debouncing listener. unbind may run only once; it clears the target and removes every listener
 * so the views stop holding the fragment.
 */
package com.valvino.weightdiary.view.bottomsheet;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class ExportToExcelBottomSheetFragment_ViewBinding implements Unbinder {
  private ExportToExcelBottomSheetFragment target;

  private View view2131361898;

  private View view2131361896;

  private View view2131361897;

  @UiThread
  public ExportToExcelBottomSheetFragment_ViewBinding(ExportToExcelBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the quoted method when the layout lacks this id,
    // so a renamed id shows up at bind time rather than as a dead button.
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
    // A second unbind throws, since the fields have already been cleared.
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
