/*
 * Binds an already inflated, horizontally scrolling row of chart controls: toggle buttons, check
 * boxes, a share image and a LinearLayout, all exposed as public fields for the caller to wire up.
 * bind looks up twenty-seven children in a fixed order inside a labelled block. It stores each ID
 * in id before that lookup, so the first null breaks out to a NullPointerException naming that ID.
 * The root itself is also handed out as scrollView, so rootView and scrollView always refer to the
 * same object.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ChartOptionsBinding implements ViewBinding {
   /**
    * Same object as scrollView; getRoot returns it.
    */
   private final HorizontalScrollView rootView;

   public final ToggleButton cip1m;

   public final ToggleButton cip1w;

   public final ToggleButton cip1y;

   public final ToggleButton cip2w;

   public final ToggleButton cip6m;

   public final ToggleButton cipAll;

   public final ToggleButton cipBmi;

   public final ToggleButton cipCurved1;

   public final ToggleButton cipCurved2;

   public final ToggleButton cipFat;

   public final ToggleButton cipLinear;

   public final ToggleButton cipNoCircle;

   /**
    * The only cip view typed ImageView instead of ToggleButton, so it carries no checked state.
    */
   public final ImageView cipShare;

   public final ToggleButton cipStepped;

   public final ToggleButton cipWeight;

   public final ToggleButton cipWithCircleFilled;

   public final ToggleButton cipWithHoles;

   public final CheckBox evenlySpreadCb;

   /**
    * Not looked up: bind assigns the root view itself here, so it is always identical to
    * getRoot().
    */
   public final HorizontalScrollView scrollView;

   public final CheckBox showGoalLineCb;

   /**
    * A LinearLayout rather than a Button widget, so any click handling depends on the caller
    * setting a listener on the layout.
    */
   public final LinearLayout unlockExtraOptionsBtn;

   public final CheckBox xCb;

   public final CheckBox yCb;

   /**
    * First of five zoom toggles. bind requires all five and checks them in ascending order.
    */
   public final ToggleButton zoomLevel1;

   public final ToggleButton zoomLevel2;

   public final ToggleButton zoomLevel3;

   public final ToggleButton zoomLevel4;

   public final ToggleButton zoomLevel5;

   /**
    * Private, so instances come only from bind, which has already checked that every looked-up
    * argument is non-null.
    */
   private ChartOptionsBinding(HorizontalScrollView rootView, ToggleButton cip1m, ToggleButton cip1w,
           ToggleButton cip1y, ToggleButton cip2w, ToggleButton cip6m, ToggleButton cipAll,
           ToggleButton cipBmi, ToggleButton cipCurved1, ToggleButton cipCurved2,
           ToggleButton cipFat, ToggleButton cipLinear, ToggleButton cipNoCircle,
           ImageView cipShare, ToggleButton cipStepped, ToggleButton cipWeight,
           ToggleButton cipWithCircleFilled, ToggleButton cipWithHoles,
           CheckBox evenlySpreadCb, HorizontalScrollView scrollView, CheckBox showGoalLineCb,
           LinearLayout unlockExtraOptionsBtn, CheckBox xCb, CheckBox yCb,
           ToggleButton zoomLevel1, ToggleButton zoomLevel2, ToggleButton zoomLevel3,
           ToggleButton zoomLevel4, ToggleButton zoomLevel5) {
      this.rootView = rootView;
      this.cip1m = cip1m;
      this.cip1w = cip1w;
      this.cip1y = cip1y;
      this.cip2w = cip2w;
      this.cip6m = cip6m;
      this.cipAll = cipAll;
      this.cipBmi = cipBmi;
      this.cipCurved1 = cipCurved1;
      this.cipCurved2 = cipCurved2;
      this.cipFat = cipFat;
      this.cipLinear = cipLinear;
      this.cipNoCircle = cipNoCircle;
      this.cipShare = cipShare;
      this.cipStepped = cipStepped;
      this.cipWeight = cipWeight;
      this.cipWithCircleFilled = cipWithCircleFilled;
      this.cipWithHoles = cipWithHoles;
      this.evenlySpreadCb = evenlySpreadCb;
      this.scrollView = scrollView;
      this.showGoalLineCb = showGoalLineCb;
      this.unlockExtraOptionsBtn = unlockExtraOptionsBtn;
      this.xCb = xCb;
      this.yCb = yCb;
      this.zoomLevel1 = zoomLevel1;
      this.zoomLevel2 = zoomLevel2;
      this.zoomLevel3 = zoomLevel3;
      this.zoomLevel4 = zoomLevel4;
      this.zoomLevel5 = zoomLevel5;
   }

   @Override
   public HorizontalScrollView getRoot() {
      return rootView;
   }

   public static ChartOptionsBinding bind(View rootView) {
      int id;
      missingId: {
         // Each step sets id before its lookup. If several views are missing, only the first in
         // this order is reported: with cip_1w and x_cb both absent, the message names cip_1w.
         id = R.id.cip_1m;
         // findViewById is generic, so the assignment casts the found view. A view of an unrelated
         // type under this ID fails with ClassCastException, not with the missing-view exception.
         ToggleButton cip1m = rootView.findViewById(R.id.cip_1m);
         if (cip1m == null) {
            break missingId;
         }

         id = R.id.cip_1w;
         ToggleButton cip1w = rootView.findViewById(R.id.cip_1w);
         if (cip1w == null) {
            break missingId;
         }

         id = R.id.cip_1y;
         ToggleButton cip1y = rootView.findViewById(R.id.cip_1y);
         if (cip1y == null) {
            break missingId;
         }

         id = R.id.cip_2w;
         ToggleButton cip2w = rootView.findViewById(R.id.cip_2w);
         if (cip2w == null) {
            break missingId;
         }

         id = R.id.cip_6m;
         ToggleButton cip6m = rootView.findViewById(R.id.cip_6m);
         if (cip6m == null) {
            break missingId;
         }

         id = R.id.cip_all;
         ToggleButton cipAll = rootView.findViewById(R.id.cip_all);
         if (cipAll == null) {
            break missingId;
         }

         id = R.id.cip_bmi;
         ToggleButton cipBmi = rootView.findViewById(R.id.cip_bmi);
         if (cipBmi == null) {
            break missingId;
         }

         id = R.id.cip_curved_1;
         ToggleButton cipCurved1 = rootView.findViewById(R.id.cip_curved_1);
         if (cipCurved1 == null) {
            break missingId;
         }

         id = R.id.cip_curved_2;
         ToggleButton cipCurved2 = rootView.findViewById(R.id.cip_curved_2);
         if (cipCurved2 == null) {
            break missingId;
         }

         id = R.id.cip_fat;
         ToggleButton cipFat = rootView.findViewById(R.id.cip_fat);
         if (cipFat == null) {
            break missingId;
         }

         id = R.id.cip_linear;
         ToggleButton cipLinear = rootView.findViewById(R.id.cip_linear);
         if (cipLinear == null) {
            break missingId;
         }

         id = R.id.cip_no_circle;
         ToggleButton cipNoCircle = rootView.findViewById(R.id.cip_no_circle);
         if (cipNoCircle == null) {
            break missingId;
         }

         id = R.id.cip_share;
         // Typed ImageView, so a view under cip_share must be an ImageView or a subclass of it.
         ImageView cipShare = rootView.findViewById(R.id.cip_share);
         if (cipShare == null) {
            break missingId;
         }

         id = R.id.cip_stepped;
         ToggleButton cipStepped = rootView.findViewById(R.id.cip_stepped);
         if (cipStepped == null) {
            break missingId;
         }

         id = R.id.cip_weight;
         ToggleButton cipWeight = rootView.findViewById(R.id.cip_weight);
         if (cipWeight == null) {
            break missingId;
         }

         id = R.id.cip_with_circle_filled;
         ToggleButton cipWithCircleFilled = rootView.findViewById(R.id.cip_with_circle_filled);
         if (cipWithCircleFilled == null) {
            break missingId;
         }

         id = R.id.cip_with_holes;
         ToggleButton cipWithHoles = rootView.findViewById(R.id.cip_with_holes);
         if (cipWithHoles == null) {
            break missingId;
         }

         // Typed CheckBox. A ToggleButton under this ID would fail the cast, since the two are
         // separate CompoundButton subclasses.
         id = R.id.evenly_spread_cb;
         CheckBox evenlySpreadCb = rootView.findViewById(R.id.evenly_spread_cb);
         if (evenlySpreadCb == null) {
            break missingId;
         }

         // No lookup and no null check: the root is cast directly, so this step cannot break out.
         // If the root is another type, the cast throws ClassCastException before
         // show_goal_line_cb is checked.
         HorizontalScrollView scrollView = (HorizontalScrollView) rootView;
         id = R.id.show_goal_line_cb;
         CheckBox showGoalLineCb = rootView.findViewById(R.id.show_goal_line_cb);
         if (showGoalLineCb == null) {
            break missingId;
         }

         // Typed LinearLayout, so this ID must sit on a LinearLayout or a subclass in the layout.
         id = R.id.unlock_extra_options_btn;
         LinearLayout unlockExtraOptionsBtn = rootView.findViewById(R.id.unlock_extra_options_btn);
         if (unlockExtraOptionsBtn == null) {
            break missingId;
         }

         id = R.id.x_cb;
         CheckBox xCb = rootView.findViewById(R.id.x_cb);
         if (xCb == null) {
            break missingId;
         }

         id = R.id.y_cb;
         CheckBox yCb = rootView.findViewById(R.id.y_cb);
         if (yCb == null) {
            break missingId;
         }

         // The zoom toggles are checked last, so a missing zoom_level view is reported only when
         // every earlier child was found.
         id = R.id.zoom_level_1;
         ToggleButton zoomLevel1 = rootView.findViewById(R.id.zoom_level_1);
         if (zoomLevel1 == null) {
            break missingId;
         }

         id = R.id.zoom_level_2;
         ToggleButton zoomLevel2 = rootView.findViewById(R.id.zoom_level_2);
         if (zoomLevel2 == null) {
            break missingId;
         }

         id = R.id.zoom_level_3;
         ToggleButton zoomLevel3 = rootView.findViewById(R.id.zoom_level_3);
         if (zoomLevel3 == null) {
            break missingId;
         }

         id = R.id.zoom_level_4;
         ToggleButton zoomLevel4 = rootView.findViewById(R.id.zoom_level_4);
         if (zoomLevel4 == null) {
            break missingId;
         }

         id = R.id.zoom_level_5;
         ToggleButton zoomLevel5 = rootView.findViewById(R.id.zoom_level_5);
         if (zoomLevel5 == null) {
            break missingId;
         }

         // Reached only after every lookup succeeded. The root is cast again here and also passed
         // as scrollView, so both fields point to it.
         return new ChartOptionsBinding((HorizontalScrollView) rootView, cip1m, cip1w, cip1y, cip2w,
                 cip6m, cipAll, cipBmi, cipCurved1, cipCurved2, cipFat, cipLinear, cipNoCircle, cipShare,
                 cipStepped, cipWeight, cipWithCircleFilled, cipWithHoles, evenlySpreadCb, scrollView,
                 showGoalLineCb, unlockExtraOptionsBtn, xCb, yCb, zoomLevel1, zoomLevel2, zoomLevel3,
                 zoomLevel4, zoomLevel5);
      }
      // id still holds the last ID assigned before the break. For example, if zoom_level_1 and
      // zoom_level_2 were found but zoom_level_3 was not, it holds zoom_level_3. getResourceName
      // turns that into a string of the form package:id/zoom_level_3.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
