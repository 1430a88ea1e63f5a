/*
 * Binds the achievement base screen's views. ButterKnife.bind in the activity's onCreate creates
 * this class, which looks up every id in the given view tree, checks its type and stores it in the
 * activity's field; unbind sets those fields back to null. Bindings for subclass screens extend
 * this class and call its constructor first, so the shared fields are always set before theirs.
 */
package com.valvino.weightdiary.view.achievement;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class AchievementUnlockedBaseActivity_ViewBinding implements Unbinder {
  private AchievementUnlockedBaseActivity target;

  @UiThread
  public AchievementUnlockedBaseActivity_ViewBinding(AchievementUnlockedBaseActivity target) {
    // With no explicit root, the lookup searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementUnlockedBaseActivity_ViewBinding(AchievementUnlockedBaseActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class;
    // the quoted text names the field in that error.
    target.medalTv = Utils.findRequiredViewAsType(source, R.id.medal_tv, "field 'medalTv'", TextView.class);
    target.starsContainer = Utils.findRequiredViewAsType(source, R.id.stars_container, "field 'starsContainer'", ViewGroup.class);
    target.medal = Utils.findRequiredView(source, R.id.medal, "field 'medal'");
    target.medalIv = Utils.findRequiredViewAsType(source, R.id.medal_iv, "field 'medalIv'", ImageView.class);
    target.achLinesContainer = Utils.findRequiredView(source, R.id.ach_lines_container, "field 'achLinesContainer'");
    target.star1Iv = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1Iv'", ImageView.class);
    target.star2Iv = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2Iv'", ImageView.class);
    target.star3Iv = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3Iv'", ImageView.class);
    target.confetti1Iv = Utils.findRequiredView(source, R.id.confetti1Iv, "field 'confetti1Iv'");
    target.confetti2Iv = Utils.findRequiredView(source, R.id.confetti2Iv, "field 'confetti2Iv'");
    target.confetti3Iv = Utils.findRequiredView(source, R.id.confetti3Iv, "field 'confetti3Iv'");
    // ach_line_0 is looked up as optional, so line0Tv is null for layouts without it, and every
    // use of it needs a null check.
    target.line0Tv = Utils.findOptionalViewAsType(source, R.id.ach_line_0, "field 'line0Tv'", TextView.class);
    target.line1Tv = Utils.findRequiredViewAsType(source, R.id.ach_line_1, "field 'line1Tv'", TextView.class);
    target.line2Tv = Utils.findRequiredViewAsType(source, R.id.ach_line_2, "field 'line2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementUnlockedBaseActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.medalTv = null;
    target.starsContainer = null;
    target.medal = null;
    target.medalIv = null;
    target.achLinesContainer = null;
    target.star1Iv = null;
    target.star2Iv = null;
    target.star3Iv = null;
    target.confetti1Iv = null;
    target.confetti2Iv = null;
    target.confetti3Iv = null;
    target.line0Tv = null;
    target.line1Tv = null;
    target.line2Tv = null;
  }
}
