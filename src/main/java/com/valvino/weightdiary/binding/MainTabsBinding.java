/*
 * Binds a RelativeLayout tab bar made of an add button, a LinearLayout buttons container and five
 * included tabs for add, chart, list, profile and settings. Each tab view is found by id and
 * passed to the bind method of its own binding class, and the result is stored in a public field,
 * so screen code reaches the views inside a tab through that nested binding. Lookups and nested
 * binds run in field order, and the first missing id ends bind with a NullPointerException naming
 * it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class MainTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * add_iv must be an AppCompatImageButton or a subclass; a plain image view with that id fails
   * the cast in bind.
   */
  @NonNull
  public final AppCompatImageButton addIv;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final SingleLayoutBinding tabAdd;

  @NonNull
  public final NotificationImageBinding tabChart;

  @NonNull
  public final ImageItemBinding tabList;

  @NonNull
  public final ImageOnlyBinding tabProfile;

  @NonNull
  public final ImageContainerBinding tabSettings;

  private MainTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton addIv, @NonNull RelativeLayout layout,
      @NonNull LinearLayout buttonsContainer, @NonNull SingleLayoutBinding tabAdd,
      @NonNull NotificationImageBinding tabChart, @NonNull ImageItemBinding tabList,
      @NonNull ImageOnlyBinding tabProfile, @NonNull ImageContainerBinding tabSettings) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.buttonsContainer = buttonsContainer;
    this.tabAdd = tabAdd;
    this.tabChart = tabChart;
    this.tabList = tabList;
    this.tabProfile = tabProfile;
    this.tabSettings = tabSettings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_iv;
      AppCompatImageButton addIv = rootView.findViewById(id);
      if (addIv == null) {
        break missingId;
      }

      // The root cast comes right after add_iv is found and before the container and tabs are
      // looked up, so a wrong root type fails before any nested binding is built.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.tab_add;
      View tabAdd = rootView.findViewById(id);
      if (tabAdd == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its tab is found, so any error it raises surfaces before
      // later tabs are checked; a failure binding tab_chart, for example, stops bind before
      // tab_list is looked up.
      SingleLayoutBinding binding_tabAdd = SingleLayoutBinding.bind(tabAdd);

      id = R.id.tab_chart;
      View tabChart = rootView.findViewById(id);
      if (tabChart == null) {
        break missingId;
      }
      NotificationImageBinding binding_tabChart = NotificationImageBinding.bind(tabChart);

      id = R.id.tab_list;
      View tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }
      ImageItemBinding binding_tabList = ImageItemBinding.bind(tabList);

      id = R.id.tab_profile;
      View tabProfile = rootView.findViewById(id);
      if (tabProfile == null) {
        break missingId;
      }
      ImageOnlyBinding binding_tabProfile = ImageOnlyBinding.bind(tabProfile);

      id = R.id.tab_settings;
      View tabSettings = rootView.findViewById(id);
      if (tabSettings == null) {
        break missingId;
      }
      ImageContainerBinding binding_tabSettings = ImageContainerBinding.bind(tabSettings);

      return new MainTabsBinding((RelativeLayout) rootView, addIv, layout, buttonsContainer,
          binding_tabAdd, binding_tabChart, binding_tabList, binding_tabProfile,
          binding_tabSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same object as getRoot(), but typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }
}
