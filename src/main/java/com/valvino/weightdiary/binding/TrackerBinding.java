/*
 * Binds a tracker grid made of twelve included item layouts, three row containers, a square main
 * view, a title and a footer. bind checks the footer first. It then checks the items in the string
 * order of their ids (item_1, item_10, item_11, item_12, item_2 through item_9), binding each with
 * TrackerItemBinding.bind as soon as it is found, then the rows, the main view and the title. The
 * first missing id, at this level or inside an item, aborts with a NullPointerException. Otherwise
 * the root is cast to RelativeLayout and passed in as both rootView and rootLayout.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.widget.SquareLinearLayout;
import com.valvino.weightdiary.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TrackerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the footer view found at brand_footer.
   */
  @NonNull
  public final AppIconFooterBinding brandFooter;

  /**
   * Each item field holds one TrackerItemBinding; item1 comes from id item_1, and so on through
   * item12 from item_12.
   */
  @NonNull
  public final TrackerItemBinding item1;

  @NonNull
  public final TrackerItemBinding item10;

  @NonNull
  public final TrackerItemBinding item11;

  @NonNull
  public final TrackerItemBinding item12;

  @NonNull
  public final TrackerItemBinding item2;

  @NonNull
  public final TrackerItemBinding item3;

  @NonNull
  public final TrackerItemBinding item4;

  @NonNull
  public final TrackerItemBinding item5;

  @NonNull
  public final TrackerItemBinding item6;

  @NonNull
  public final TrackerItemBinding item7;

  @NonNull
  public final TrackerItemBinding item8;

  @NonNull
  public final TrackerItemBinding item9;

  @NonNull
  public final SquareLinearLayout trackerMainView;

  /**
   * Matched to the view with id tracker_title_tv.
   */
  @NonNull
  public final TextView trackerTitle;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private; only bind calls it, after all lookups have succeeded.
   */
  private TrackerBinding(@NonNull RelativeLayout rootView, @NonNull AppIconFooterBinding brandFooter,
      @NonNull TrackerItemBinding item1, @NonNull TrackerItemBinding item10,
      @NonNull TrackerItemBinding item11, @NonNull TrackerItemBinding item12,
      @NonNull TrackerItemBinding item2, @NonNull TrackerItemBinding item3,
      @NonNull TrackerItemBinding item4, @NonNull TrackerItemBinding item5,
      @NonNull TrackerItemBinding item6, @NonNull TrackerItemBinding item7,
      @NonNull TrackerItemBinding item8, @NonNull TrackerItemBinding item9,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
      @NonNull SquareLinearLayout trackerMainView, @NonNull TextView trackerTitle,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.brandFooter = brandFooter;
    this.item1 = item1;
    this.item10 = item10;
    this.item11 = item11;
    this.item12 = item12;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
    this.trackerMainView = trackerMainView;
    this.trackerTitle = trackerTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups follow string order rather than numeric order, and that decides which id is reported.
   * With item_2 and item_10 both absent, item_10 is checked first, so the exception names item_10.
   */
  @NonNull
  public static TrackerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.brand_footer;
      View brandFooter = rootView.findViewById(id);
      if (brandFooter == null) {
        break missingId;
      }
      AppIconFooterBinding binding_brandFooter = AppIconFooterBinding.bind(brandFooter);

      id = R.id.item_1;
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      // TrackerItemBinding.bind runs right away. If item_1 exists but lacks value_tv, the
      // exception thrown inside it names value_tv, and item_10 onward are never looked up.
      TrackerItemBinding binding_item1 = TrackerItemBinding.bind(item1);

      id = R.id.item_10;
      View item10 = rootView.findViewById(id);
      if (item10 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item10 = TrackerItemBinding.bind(item10);

      id = R.id.item_11;
      View item11 = rootView.findViewById(id);
      if (item11 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item11 = TrackerItemBinding.bind(item11);

      id = R.id.item_12;
      View item12 = rootView.findViewById(id);
      if (item12 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item12 = TrackerItemBinding.bind(item12);

      id = R.id.item_2;
      View item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item2 = TrackerItemBinding.bind(item2);

      id = R.id.item_3;
      View item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item3 = TrackerItemBinding.bind(item3);

      id = R.id.item_4;
      View item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item4 = TrackerItemBinding.bind(item4);

      id = R.id.item_5;
      View item5 = rootView.findViewById(id);
      if (item5 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item5 = TrackerItemBinding.bind(item5);

      id = R.id.item_6;
      View item6 = rootView.findViewById(id);
      if (item6 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item6 = TrackerItemBinding.bind(item6);

      id = R.id.item_7;
      View item7 = rootView.findViewById(id);
      if (item7 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item7 = TrackerItemBinding.bind(item7);

      id = R.id.item_8;
      View item8 = rootView.findViewById(id);
      if (item8 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item8 = TrackerItemBinding.bind(item8);

      id = R.id.item_9;
      View item9 = rootView.findViewById(id);
      if (item9 == null) {
        break missingId;
      }
      TrackerItemBinding binding_item9 = TrackerItemBinding.bind(item9);

      // The rows are required too; they are looked up only after all twelve items have been bound.
      id = R.id.row_1;
      LinearLayout row1 = rootView.findViewById(id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row_2;
      LinearLayout row2 = rootView.findViewById(id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row_3;
      LinearLayout row3 = rootView.findViewById(id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.tracker_main_view;
      SquareLinearLayout trackerMainView = rootView.findViewById(id);
      if (trackerMainView == null) {
        break missingId;
      }

      id = R.id.tracker_title_tv;
      TextView trackerTitle = rootView.findViewById(id);
      if (trackerTitle == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a RelativeLayout throws
      // ClassCastException only once all ids have been found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // rootView and rootLayout are given the same RelativeLayout.
      return new TrackerBinding((RelativeLayout) rootView, binding_brandFooter, binding_item1,
          binding_item10, binding_item11, binding_item12, binding_item2, binding_item3,
          binding_item4, binding_item5, binding_item6, binding_item7, binding_item8,
          binding_item9, row1, row2, row3, trackerMainView, trackerTitle, rootLayout);
    }
    // id holds the constant set just before the failed lookup at this level; failures inside an
    // item are thrown from TrackerItemBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
