/*
 * Inflates activity_goal_reached and exposes its two text lines, their container, a shareable
 * content area and four included sub-layouts as non-null fields. inflate checks eight IDs in
 * declaration order. Plain views are cast directly, while included layouts go through their own
 * bind methods. The constructor runs only when all eight are found.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityGoalReachedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView achLine1;

  @NonNull
  public final TextView achLine2;

  @NonNull
  public final LinearLayout achLinesContainer;

  @NonNull
  public final ForwardShareBinding bottomBar;

  @NonNull
  public final MedalBinding medal;

  @NonNull
  public final ProgressSummaryBinding progressOverview;

  @NonNull
  public final RelativeLayout shareableContent;

  @NonNull
  public final ConfettiBinding starsContainer;

  private ActivityGoalReachedBinding(@NonNull RelativeLayout root, @NonNull TextView achLine1,
      @NonNull TextView achLine2, @NonNull LinearLayout achLinesContainer,
      @NonNull ForwardShareBinding bottomBar, @NonNull MedalBinding medal,
      @NonNull ProgressSummaryBinding progressOverview, @NonNull RelativeLayout shareableContent,
      @NonNull ConfettiBinding starsContainer) {
    this.root = root;
    this.achLine1 = achLine1;
    this.achLine2 = achLine2;
    this.achLinesContainer = achLinesContainer;
    this.bottomBar = bottomBar;
    this.medal = medal;
    this.progressOverview = progressOverview;
    this.shareableContent = shareableContent;
    this.starsContainer = starsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGoalReachedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned view is the layout's top element itself and is not
    // attached anywhere.
    View root = inflater.inflate(R.layout.activity_goal_reached, null, false);
    int id;
    missingId: {
      id = R.id.ach_line_1;
      // findViewById searches the root and all of its descendants. The cast assumes the element
      // with this ID is a TextView and throws ClassCastException otherwise.
      TextView achLine1 = (TextView) root.findViewById(id);
      if (achLine1 == null) {
        break missingId;
      }

      id = R.id.ach_line_2;
      TextView achLine2 = (TextView) root.findViewById(id);
      if (achLine2 == null) {
        break missingId;
      }

      id = R.id.ach_lines_container;
      LinearLayout achLinesContainer = (LinearLayout) root.findViewById(id);
      if (achLinesContainer == null) {
        break missingId;
      }

      // R.id.bottom_bar is one integer shared by every layout that declares it; ActivityFatBinding
      // looks it up too. The search stays inside this root's tree, so it finds this layout's bar.
      id = R.id.bottom_bar;
      View bottomBar = root.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The same bottom_bar ID is bound here as ForwardShareBinding, while other screens bind it
      // as BackButtonBinding, so the ID alone does not decide the binding type.
      ForwardShareBinding binding_bottomBar = ForwardShareBinding.bind(bottomBar);

      id = R.id.medal;
      View medal = root.findViewById(id);
      if (medal == null) {
        break missingId;
      }
      MedalBinding binding_medal = MedalBinding.bind(medal);

      id = R.id.progress_overview;
      View progressOverview = root.findViewById(id);
      if (progressOverview == null) {
        break missingId;
      }
      ProgressSummaryBinding binding_progressOverview = ProgressSummaryBinding.bind(progressOverview);

      id = R.id.shareable_content;
      RelativeLayout shareableContent = (RelativeLayout) root.findViewById(id);
      if (shareableContent == null) {
        break missingId;
      }

      id = R.id.stars_container;
      View starsContainer = root.findViewById(id);
      if (starsContainer == null) {
        break missingId;
      }
      ConfettiBinding binding_starsContainer = ConfettiBinding.bind(starsContainer);

      // The top element must be a RelativeLayout for this cast to succeed.
      return new ActivityGoalReachedBinding((RelativeLayout) root, achLine1, achLine2,
          achLinesContainer, binding_bottomBar, binding_medal, binding_progressOverview,
          shareableContent, binding_starsContainer);
    }
    // Example: if ach_line_2 is absent, id still equals R.id.ach_line_2, so the message ends in
    // ":id/ach_line_2" and the later views are never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
