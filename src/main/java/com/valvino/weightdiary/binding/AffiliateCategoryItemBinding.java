/*
 * Wraps one inflated item row: a LinearLayoutCompat root holding two text views and a nested
 * horizontal RecyclerView. A caller either inflates the row through inflate, which can also attach
 * it to a parent, or passes an existing view to bind. Both paths end in bind, which finds each
 * child by id and throws a NullPointerException naming the first id it cannot find. The fields are
 * final, so an instance keeps the views it was bound to for its whole life.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AffiliateCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView categoryDescriptionTv;

  @NonNull
  public final TextView categoryNameTv;

  @NonNull
  public final RecyclerView horizontalRv;

  private AffiliateCategoryItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView categoryDescriptionTv, @NonNull TextView categoryNameTv,
      @NonNull RecyclerView horizontalRv) {
    this.rootView = rootView;
    this.categoryDescriptionTv = categoryDescriptionTv;
    this.categoryNameTv = categoryNameTv;
    this.horizontalRv = horizontalRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AffiliateCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still gives the root layout params from
    // parent but returns the row itself. Passing true would return parent instead, and bind would
    // then search from the wrong root.
    View root = inflater.inflate(R.layout.affiliate_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a row with a missing child has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static AffiliateCategoryItemBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.category_description_tv;
      TextView categoryDescriptionTv = rootView.findViewById(id);
      if (categoryDescriptionTv == null) {
        break missingId;
      }

      id = R.id.category_name_tv;
      TextView categoryNameTv = rootView.findViewById(id);
      if (categoryNameTv == null) {
        break missingId;
      }

      id = R.id.horizontal_rv;
      RecyclerView horizontalRv = rootView.findViewById(id);
      if (horizontalRv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new AffiliateCategoryItemBinding((LinearLayoutCompat) rootView, categoryDescriptionTv,
          categoryNameTv, horizontalRv);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
