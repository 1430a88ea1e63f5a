/*
 * Connects BeforeAndAfterActivity to its layout and its UI handlers. The constructor looks up
 * every required view by id under one root view and stores each one in the matching activity
 * field. For the clickable images and buttons, and for the four check boxes, it also attaches
 * listeners that forward each event to a handler method on the activity. The views that carry
 * listeners are also kept in this object's own fields, so that unbind() can detach the listeners
 * after it has cleared the activity's fields. Construct once per layout, then call unbind() at
 * most once; a second call throws.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

/**
 * Keeps the binding between one activity instance and its views until unbind() releases it.
 */
public class BeforeAndAfterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value to detect that it has
   * already run.
   */
  private BeforeAndAfterActivity target;

  /**
   * This field and the other ...View fields below hold the raw views that received listeners.
   * unbind() nulls the activity's fields first, so these separate references are what it uses
   * afterwards to remove the listeners.
   */
  private View picContainerView;

  private View shareIvView;

  private View zoomIvView;

  private View watchVideoBtnView;

  private View removeAdsBtnView;

  private View editIvView;

  private View editBgColorsIvView;

  private View editTextColorsIvView;

  /**
   * The four check box views are stored as plain View, so unbind() must cast them back to
   * CompoundButton to clear their checked-change listener.
   */
  private View photoCbView;

  private View bmiCbView;

  private View fatCbView;

  private View weightCbView;

  /**
   * backIvView has no matching activity field; it is kept only so its click listener can be
   * removed.
   */
  private View backIvView;

  @UiThread
  public BeforeAndAfterActivity_ViewBinding(BeforeAndAfterActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched. The content view must already be set, or the required-view lookups fail for ids
    // that are not yet inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeforeAndAfterActivity_ViewBinding(final BeforeAndAfterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds the view by id and casts it to the given class in one
    // step. The quoted field description is used only in the error raised when the id is missing
    // or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.pic1CenterFatTv = Utils.findRequiredViewAsType(source, R.id.pic1_center_fat_tv, "field 'pic1CenterFatTv'", TextView.class);
    target.pic2CenterFatTv = Utils.findRequiredViewAsType(source, R.id.pic2_center_fat_tv, "field 'pic2CenterFatTv'", TextView.class);
    target.pic1BottomFatTv = Utils.findRequiredViewAsType(source, R.id.pic1_bottom_fat_tv, "field 'pic1BottomFatTv'", TextView.class);
    target.pic2BottomFatTv = Utils.findRequiredViewAsType(source, R.id.pic2_bottom_fat_tv, "field 'pic2BottomFatTv'", TextView.class);
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.pic1CenterWeightTv = Utils.findRequiredViewAsType(source, R.id.pic1_center_weight_tv, "field 'pic1CenterWeightTv'", TextView.class);
    target.pic1CenterBmiTv = Utils.findRequiredViewAsType(source, R.id.pic1_center_bmi_tv, "field 'pic1CenterBmiTv'", TextView.class);
    target.pic1CenterDateTv = Utils.findRequiredViewAsType(source, R.id.pic1_center_date_tv, "field 'pic1CenterDateTv'", TextView.class);
    target.pic1BottomWeightTv = Utils.findRequiredViewAsType(source, R.id.pic1_bottom_weight_tv, "field 'pic1BottomWeightTv'", TextView.class);
    target.pic1BottomBmiTv = Utils.findRequiredViewAsType(source, R.id.pic1_bottom_bmi_tv, "field 'pic1BottomBmiTv'", TextView.class);
    target.pic1BottomDateTv = Utils.findRequiredViewAsType(source, R.id.pic1_bottom_date_tv, "field 'pic1BottomDateTv'", TextView.class);
    target.pic2CenterWeightTv = Utils.findRequiredViewAsType(source, R.id.pic2_center_weight_tv, "field 'pic2CenterWeightTv'", TextView.class);
    target.pic2CenterBmiTv = Utils.findRequiredViewAsType(source, R.id.pic2_center_bmi_tv, "field 'pic2CenterBmiTv'", TextView.class);
    target.pic2CenterDateTv = Utils.findRequiredViewAsType(source, R.id.pic2_center_date_tv, "field 'pic2CenterDateTv'", TextView.class);
    target.pic2BottomWeightTv = Utils.findRequiredViewAsType(source, R.id.pic2_bottom_weight_tv, "field 'pic2BottomWeightTv'", TextView.class);
    target.pic2BottomBmiTv = Utils.findRequiredViewAsType(source, R.id.pic2_bottom_bmi_tv, "field 'pic2BottomBmiTv'", TextView.class);
    target.pic2BottomDateTv = Utils.findRequiredViewAsType(source, R.id.pic2_bottom_date_tv, "field 'pic2BottomDateTv'", TextView.class);
    // Views that need both a field and a listener are fetched once as a plain View and then cast
    // separately. The uncast view keeps the listener and is remembered for unbind(), while the
    // cast copy goes into the typed activity field.
    view = Utils.findRequiredView(source, R.id.pic_container, "field 'picContainer' and method 'onPicClicked'");
    target.picContainer = Utils.castView(view, R.id.pic_container, "field 'picContainer'", ViewGroup.class);
    picContainerView = view;
    // DebouncingOnClickListener routes clicks through doClick and drops rapid repeat clicks, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onPicClicked is the only click handler here that receives the clicked view; the other
        // click handlers take no arguments.
        target.onPicClicked(p0);
      }
    });
    target.picWeightDiffTv = Utils.findRequiredViewAsType(source, R.id.pic_weight_diff_tv, "field 'picWeightDiffTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onShareClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_iv, "field 'zoomIv' and method 'onZoomClicked'");
    target.zoomIv = Utils.castView(view, R.id.zoom_iv, "field 'zoomIv'", ImageView.class);
    zoomIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomClicked();
      }
    });
    // featureMask is stored as a plain View with no cast, so any view type at that id is accepted.
    target.featureMask = Utils.findRequiredView(source, R.id.feature_mask, "field 'featureMask'");
    view = Utils.findRequiredView(source, R.id.watch_video_btn, "field 'watchVideoBtn' and method 'onWatchVideoClicked'");
    target.watchVideoBtn = Utils.castView(view, R.id.watch_video_btn, "field 'watchVideoBtn'", Button.class);
    watchVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_ads_btn, "field 'removeAdsBtn' and method 'onRemoveVideoClicked'");
    target.removeAdsBtn = Utils.castView(view, R.id.remove_ads_btn, "field 'removeAdsBtn'", Button.class);
    removeAdsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveVideoClicked();
      }
    });
    target.watchVideoTv = Utils.findRequiredViewAsType(source, R.id.watch_video_tv, "field 'watchVideoTv'", TextView.class);
    target.generatePicNoteTv = Utils.findRequiredViewAsType(source, R.id.generate_pic_note_tv, "field 'generatePicNoteTv'", TextView.class);
    target.generatePicCard = Utils.findRequiredViewAsType(source, R.id.generate_pic_card, "field 'generatePicCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_iv, "field 'editIv' and method 'onEditClicked'");
    target.editIv = Utils.castView(view, R.id.edit_iv, "field 'editIv'", ImageView.class);
    editIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_bg_colors_iv, "field 'editBgColorsIv' and method 'onEditBgColorsClicked'");
    target.editBgColorsIv = Utils.castView(view, R.id.edit_bg_colors_iv, "field 'editBgColorsIv'", ImageView.class);
    editBgColorsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBgColorsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_colors_iv, "field 'editTextColorsIv' and method 'onEditTextColorsClicked'");
    target.editTextColorsIv = Utils.castView(view, R.id.edit_text_colors_iv, "field 'editTextColorsIv'", ImageView.class);
    editTextColorsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextColorsClicked();
      }
    });
    // customizationContainer, like featureMask, is bound without a type check.
    target.customizationContainer = Utils.findRequiredView(source, R.id.customization_container, "field 'customizationContainer'");
    view = Utils.findRequiredView(source, R.id.photo_cb, "field 'photoCb' and method 'onPhotoCbCheckedChanged'");
    target.photoCb = Utils.castView(view, R.id.photo_cb, "field 'photoCb'", CheckBox.class);
    // The check boxes use an OnCheckedChangeListener instead of a click listener, and only the new
    // checked state p1 reaches the activity. Android also fires this listener when code calls
    // setChecked, so the handler runs for programmatic changes as well as taps.
    photoCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPhotoCbCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bmi_cb, "field 'bmiCb' and method 'onBmiCbCheckedChanged'");
    target.bmiCb = Utils.castView(view, R.id.bmi_cb, "field 'bmiCb'", CheckBox.class);
    bmiCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBmiCbCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.fat_cb, "field 'fatCb' and method 'onFatCbCheckedChanged'");
    target.fatCb = Utils.castView(view, R.id.fat_cb, "field 'fatCb'", CheckBox.class);
    fatCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFatCbCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_cb, "field 'weightCb' and method 'onWeightCbCheckedChanged'");
    target.weightCb = Utils.castView(view, R.id.weight_cb, "field 'weightCb'", CheckBox.class);
    weightCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onWeightCbCheckedChanged(p1);
      }
    });
    target.userTextTv = Utils.findRequiredViewAsType(source, R.id.user_text_tv, "field 'userTextTv'", TextView.class);
    // The user text views are bound only as fields; no listener is attached to the EditText.
    target.userTextEt = Utils.findRequiredViewAsType(source, R.id.user_text_et, "field 'userTextEt'", EditText.class);
    target.userTextTil = Utils.findRequiredViewAsType(source, R.id.user_text_til, "field 'userTextTil'", TextInputLayout.class);
    // back_iv is bound for its click handler only; the description names only the method, because
    // there is no field to assign.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and nulls the field before doing anything else, so a repeated
    // call hits the exception below instead of clearing the fields twice.
    BeforeAndAfterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the activity no longer references its views after unbinding.
    target.toolbar = null;
    target.scrollView = null;
    target.pic1CenterFatTv = null;
    target.pic2CenterFatTv = null;
    target.pic1BottomFatTv = null;
    target.pic2BottomFatTv = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic1CenterWeightTv = null;
    target.pic1CenterBmiTv = null;
    target.pic1CenterDateTv = null;
    target.pic1BottomWeightTv = null;
    target.pic1BottomBmiTv = null;
    target.pic1BottomDateTv = null;
    target.pic2CenterWeightTv = null;
    target.pic2CenterBmiTv = null;
    target.pic2CenterDateTv = null;
    target.pic2BottomWeightTv = null;
    target.pic2BottomBmiTv = null;
    target.pic2BottomDateTv = null;
    target.picContainer = null;
    target.picWeightDiffTv = null;
    target.shareIv = null;
    target.zoomIv = null;
    target.featureMask = null;
    target.watchVideoBtn = null;
    target.removeAdsBtn = null;
    target.watchVideoTv = null;
    target.generatePicNoteTv = null;
    target.generatePicCard = null;
    target.editIv = null;
    target.editBgColorsIv = null;
    target.editTextColorsIv = null;
    target.customizationContainer = null;
    target.photoCb = null;
    target.bmiCb = null;
    target.fatCb = null;
    target.weightCb = null;
    target.userTextTv = null;
    target.userTextEt = null;
    target.userTextTil = null;

    // Each anonymous listener captures the activity, so it is removed from its view before the
    // stored reference is dropped; otherwise the view would keep the activity reachable. The check
    // box listeners further down are cleared the same way through the CompoundButton cast.
    picContainerView.setOnClickListener(null);
    picContainerView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    zoomIvView.setOnClickListener(null);
    zoomIvView = null;
    watchVideoBtnView.setOnClickListener(null);
    watchVideoBtnView = null;
    removeAdsBtnView.setOnClickListener(null);
    removeAdsBtnView = null;
    editIvView.setOnClickListener(null);
    editIvView = null;
    editBgColorsIvView.setOnClickListener(null);
    editBgColorsIvView = null;
    editTextColorsIvView.setOnClickListener(null);
    editTextColorsIvView = null;
    ((CompoundButton) photoCbView).setOnCheckedChangeListener(null);
    photoCbView = null;
    ((CompoundButton) bmiCbView).setOnCheckedChangeListener(null);
    bmiCbView = null;
    ((CompoundButton) fatCbView).setOnCheckedChangeListener(null);
    fatCbView = null;
    ((CompoundButton) weightCbView).setOnCheckedChangeListener(null);
    weightCbView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
