/*
 * Inflates the content_settings layout and binds its options container and a text view, with the
 * ScrollView root also exposed as scrollView. inflate is the sole factory: it checks both ids in
 * order and throws a NullPointerException naming the first one missing.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SettingsContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView reportTranslationIssue;

  @NonNull
  public final ScrollView scrollView;

  private SettingsContentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout optionsContainer, @NonNull TextView reportTranslationIssue,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.optionsContainer = optionsContainer;
    this.reportTranslationIssue = reportTranslationIssue;
    this.scrollView = scrollView;
  }

  /**
   * Narrows the return type to ScrollView, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached view whose root layout_ attributes
    // are not applied; the caller must attach getRoot() itself.
    View root = inflater.inflate(R.layout.content_settings, null, false);
    int id;
    missingId: {
      id = R.id.options_container;
      LinearLayout optionsContainer = root.findViewById(R.id.options_container);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.report_translation_issue;
      TextView reportTranslationIssue = root.findViewById(R.id.report_translation_issue);
      if (reportTranslationIssue == null) {
        break missingId;
      }

      // The same object as the root, so scrollView and getRoot() refer to one view. The cast
      // throws ClassCastException if the layout's root is not a ScrollView.
      ScrollView scrollView = (ScrollView) root;

      return new SettingsContentBinding((ScrollView) root, optionsContainer, reportTranslationIssue,
          scrollView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
