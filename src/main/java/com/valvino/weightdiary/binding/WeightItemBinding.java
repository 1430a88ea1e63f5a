/*
 * Inflates one diary entry row and binds its views: date, time, value, difference and note texts,
 * up and down arrows, selfie image views with their placeholder and photo actions, separators, and
 * a nested statistics row. inflate takes the same three arguments as LayoutInflater.inflate, but
 * it always inflates without attaching and attaches by hand when asked. As a result, the root is
 * attached before any child is checked. Children are checked one by one in a labelled block, with
 * the statistics row bound through HealthStatsBinding along the way. The first missing view ends
 * the block and produces a NullPointerException naming its ID.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightItemBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final LinearLayout addPhotoFromCameraLl;

   public final LinearLayout addPhotoFromGalleryLl;

   public final AppCompatImageView arrowDownIv;

   public final AppCompatImageView arrowUpIv;

   public final TextView dateTv;

   public final TextView diffTv;

   public final TextView noteTv;

   public final AppCompatImageView selfieBgIv;

   public final AppCompatImageView selfieIv;

   public final RelativeLayout selfieIvContainer;

   public final LinearLayout selfiePlaceholder;

   public final View selfiePlaceholderSeparatorBottom;

   /**
    * Nested binding for the statistics_row view; its own fields give access to the children inside
    * it.
    */
   public final HealthStatsBinding statisticsRow;

   public final View statisticsRowSeparatorBottom;

   public final View statisticsRowSeparatorTop;

   public final TextView timeTv;

   public final TextView valueTv;

   /**
    * Takes every checked view, including three that are not stored as fields, so bind can pass all
    * its lookups straight through.
    */
   private WeightItemBinding(LinearLayout rootView, AppCompatImageView addPhotoCameraIv,
           LinearLayout addPhotoFromCameraLl, LinearLayout addPhotoFromGalleryLl,
           AppCompatImageView addPhotoGalleryIv, AppCompatImageView arrowDownIv,
           AppCompatImageView arrowUpIv, TextView dateTv, TextView diffTv,
           LinearLayout measurementDataContainer, TextView noteTv, AppCompatImageView selfieBgIv,
           AppCompatImageView selfieIv, RelativeLayout selfieIvContainer,
           LinearLayout selfiePlaceholder, View selfiePlaceholderSeparatorBottom,
           HealthStatsBinding statisticsRow, View statisticsRowSeparatorBottom,
           View statisticsRowSeparatorTop, TextView timeTv, TextView valueTv) {
      this.rootView = rootView;
      this.addPhotoFromCameraLl = addPhotoFromCameraLl;
      this.addPhotoFromGalleryLl = addPhotoFromGalleryLl;
      this.arrowDownIv = arrowDownIv;
      this.arrowUpIv = arrowUpIv;
      this.dateTv = dateTv;
      this.diffTv = diffTv;
      this.noteTv = noteTv;
      this.selfieBgIv = selfieBgIv;
      this.selfieIv = selfieIv;
      this.selfieIvContainer = selfieIvContainer;
      this.selfiePlaceholder = selfiePlaceholder;
      this.selfiePlaceholderSeparatorBottom = selfiePlaceholderSeparatorBottom;
      this.statisticsRow = statisticsRow;
      this.statisticsRowSeparatorBottom = statisticsRowSeparatorBottom;
      this.statisticsRowSeparatorTop = statisticsRowSeparatorTop;
      this.timeTv = timeTv;
      this.valueTv = valueTv;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static WeightItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
           boolean attachToParent) {
      // Passing parent lets the inflater build the root's layout params for parent's type without
      // attaching it yet. A null parent is accepted here as long as attachToParent is false.
      View root = inflater.inflate(R.layout.recycler_view_item, parent, false);
      // Attached before the checks below, so if one of them throws, the row stays added to parent.
      // With attachToParent true, a null parent fails here with a NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }
      int id;
      missingId: {
         id = R.id.add_photo_camera_iv;
         // Required even though the holder keeps no field for it; the same holds for
         // add_photo_gallery_iv and measurement_data_container.
         AppCompatImageView addPhotoCameraIv = root.findViewById(R.id.add_photo_camera_iv);
         if (addPhotoCameraIv == null) {
            break missingId;
         }

         id = R.id.add_photo_from_camera_ll;
         LinearLayout addPhotoFromCameraLl = root.findViewById(R.id.add_photo_from_camera_ll);
         if (addPhotoFromCameraLl == null) {
            break missingId;
         }

         id = R.id.add_photo_from_gallery_ll;
         LinearLayout addPhotoFromGalleryLl = root.findViewById(R.id.add_photo_from_gallery_ll);
         if (addPhotoFromGalleryLl == null) {
            break missingId;
         }

         id = R.id.add_photo_gallery_iv;
         AppCompatImageView addPhotoGalleryIv = root.findViewById(R.id.add_photo_gallery_iv);
         if (addPhotoGalleryIv == null) {
            break missingId;
         }

         id = R.id.arrow_down_iv;
         AppCompatImageView arrowDownIv = root.findViewById(R.id.arrow_down_iv);
         if (arrowDownIv == null) {
            break missingId;
         }

         id = R.id.arrow_up_iv;
         AppCompatImageView arrowUpIv = root.findViewById(R.id.arrow_up_iv);
         if (arrowUpIv == null) {
            break missingId;
         }

         // dateTv, timeTv and valueTv use camelCase IDs, and the exception keeps that spelling,
         // e.g. id/dateTv.
         id = R.id.dateTv;
         TextView dateTv = root.findViewById(R.id.dateTv);
         if (dateTv == null) {
            break missingId;
         }

         id = R.id.diff_tv;
         TextView diffTv = root.findViewById(R.id.diff_tv);
         if (diffTv == null) {
            break missingId;
         }

         id = R.id.measurement_data_container;
         LinearLayout measurementDataContainer = root.findViewById(R.id.measurement_data_container);
         if (measurementDataContainer == null) {
            break missingId;
         }

         id = R.id.note_tv;
         TextView noteTv = root.findViewById(R.id.note_tv);
         if (noteTv == null) {
            break missingId;
         }

         id = R.id.selfie_bg_iv;
         AppCompatImageView selfieBgIv = root.findViewById(R.id.selfie_bg_iv);
         if (selfieBgIv == null) {
            break missingId;
         }

         id = R.id.selfie_iv;
         AppCompatImageView selfieIv = root.findViewById(R.id.selfie_iv);
         if (selfieIv == null) {
            break missingId;
         }

         id = R.id.selfie_iv_container;
         // Typed RelativeLayout, unlike the root and the other containers, which are
         // LinearLayouts.
         RelativeLayout selfieIvContainer = root.findViewById(R.id.selfie_iv_container);
         if (selfieIvContainer == null) {
            break missingId;
         }

         id = R.id.selfie_placeholder;
         LinearLayout selfiePlaceholder = root.findViewById(R.id.selfie_placeholder);
         if (selfiePlaceholder == null) {
            break missingId;
         }

         id = R.id.selfie_placeholder_separator_bottom;
         // Kept as a plain View, so any view type under this ID passes the cast; the same holds
         // for both statistics_row separators.
         View selfiePlaceholderSeparatorBottom = root.findViewById(R.id.selfie_placeholder_separator_bottom);
         if (selfiePlaceholderSeparatorBottom == null) {
            break missingId;
         }

         id = R.id.statistics_row;
         // Only the statistics_row container is checked here. HealthStatsBinding.bind then
         // checks its children and throws with their ID if one is absent.
         View statisticsRowView = root.findViewById(R.id.statistics_row);
         if (statisticsRowView == null) {
            break missingId;
         }
         // Bound before the separators are checked, so a missing child of the statistics row is
         // reported even when a separator below it is also missing.
         HealthStatsBinding statisticsRow = HealthStatsBinding.bind(statisticsRowView);

         id = R.id.statistics_row_separator_bottom;
         View statisticsRowSeparatorBottom = root.findViewById(R.id.statistics_row_separator_bottom);
         if (statisticsRowSeparatorBottom == null) {
            break missingId;
         }

         id = R.id.statistics_row_separator_top;
         View statisticsRowSeparatorTop = root.findViewById(R.id.statistics_row_separator_top);
         if (statisticsRowSeparatorTop == null) {
            break missingId;
         }

         id = R.id.timeTv;
         TextView timeTv = root.findViewById(R.id.timeTv);
         if (timeTv == null) {
            break missingId;
         }

         id = R.id.valueTv;
         TextView valueTv = root.findViewById(R.id.valueTv);
         if (valueTv == null) {
            break missingId;
         }

         // Arguments follow the constructor's parameter order, which is alphabetical by name.
         // Several neighbouring parameters share a type, so swapping two of them would still
         // compile but bind the wrong view.
         return new WeightItemBinding((LinearLayout) root, addPhotoCameraIv, addPhotoFromCameraLl,
                 addPhotoFromGalleryLl, addPhotoGalleryIv, arrowDownIv, arrowUpIv, dateTv, diffTv,
                 measurementDataContainer, noteTv, selfieBgIv, selfieIv, selfieIvContainer, selfiePlaceholder,
                 selfiePlaceholderSeparatorBottom, statisticsRow, statisticsRowSeparatorBottom,
                 statisticsRowSeparatorTop, timeTv, valueTv);
      }
      // Uses root, the inflated row, not parent. With attachToParent true, the partly checked row
      // remains in parent when this throws.
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
