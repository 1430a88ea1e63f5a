/*
 * Extends the base achievement binding for the goal-reached screen with a single click handler:
 * tapping the forward arrow calls onBackClicked.
 */
package com.valvino.weightdiary.view.achievement;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class GoalReachedActivity_ViewBinding extends AchievementUnlockedBaseActivity_ViewBinding {
  /**
   * This target is separate from the parent's private one; each class checks and clears its own.
   */
  private GoalReachedActivity target;

  private View forwardIv;

  @UiThread
  public GoalReachedActivity_ViewBinding(GoalReachedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoalReachedActivity_ViewBinding(final GoalReachedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forward_iv, "method 'onBackClicked'");
    forwardIv = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled, so one rapid double tap does not run onBackClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's hold on the anonymous class that captured the
    // activity; super.unbind then clears the shared fields.
    forwardIv.setOnClickListener(null);
    forwardIv = null;

    super.unbind();
  }
}
