package com.valvino.weightdiary.view.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.valvino.weightdiary.R;

/**
 * Binds the add-weight form. It stores the toolbar, the date and comment texts, the weight wheels,
 * the photo controls and the fat and BMI inputs in the activity's fields, and routes taps on ten
 * views to the activity's handler methods. Views that are both a field and a click target are
 * found once, type-checked with castView, and also kept in a private field. Click-only views, such
 * as the date row, the comment row and the confirm and discard buttons, are kept only privately.
 * unbind reverses both halves: it nulls the activity's fields and then detaches every listener it
 * set.
 */
public class AddWeightActivity_ViewBinding implements Unbinder {
  private AddWeightActivity target;

  /**
   * Private references to each clickable view let unbind remove its listener, even where the
   * activity holds no field for that view.
   */
  private View deleteIvView;

  private View selfieIvView;

  private View cameraIvView;

  private View galleryIvView;

  private View undoIvView;

  private View deletePhotoIvView;

  private View dateView;

  private View commentView;

  private View confirmIvView;

  private View discardIvView;

  @UiThread
  public AddWeightActivity_ViewBinding(AddWeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWeightActivity_ViewBinding(final AddWeightActivity target, View source) {
    // target is stored before any lookup so that unbind can check it; the final parameter is
    // captured by every anonymous listener below.
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.commentTv, "field 'commentTv'", TextView.class);
    // The description names both the field and the handler, so an error for a missing id reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onDeleteClicked'");
    // castView reuses the view found above and only checks that it is an ImageView, so the field
    // and the listener share one lookup.
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    target.weightWheelsView = Utils.findRequiredViewAsType(source, R.id.weight_wheels_view, "field 'weightWheelsView'", WeightWheelsView.class);
    view = Utils.findRequiredView(source, R.id.selfie_iv, "field 'selfieIv' and method 'onPhotoClicked'");
    target.selfieIv = Utils.castView(view, R.id.selfie_iv, "field 'selfieIv'", ImageView.class);
    selfieIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onPhotoClicked is the only handler that receives the tapped view itself, passed through
        // as p0.
        target.onPhotoClicked(p0);
      }
    });
    target.photoCardButtons = Utils.findRequiredViewAsType(source, R.id.photo_card_buttons, "field 'photoCardButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_photo_camera_iv, "field 'addPhotoFromCameraIv' and method 'onAddPhotoFromCameraClicked'");
    target.addPhotoFromCameraIv = Utils.castView(view, R.id.add_photo_camera_iv, "field 'addPhotoFromCameraIv'", ImageView.class);
    cameraIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoFromCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_gallery_iv, "field 'addPhotoFromGalleryIv' and method 'onAddPhotoFromGalleryClicked'");
    target.addPhotoFromGalleryIv = Utils.castView(view, R.id.add_photo_gallery_iv, "field 'addPhotoFromGalleryIv'", ImageView.class);
    galleryIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoFromGalleryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_photo_iv, "field 'undoPhotoIv' and method 'onUndoPhotoClicked'");
    target.undoPhotoIv = Utils.castView(view, R.id.undo_photo_iv, "field 'undoPhotoIv'", ImageView.class);
    undoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_photo_iv, "field 'deletePhotoIv' and method 'onDeletePhotoClicked'");
    target.deletePhotoIv = Utils.castView(view, R.id.delete_photo_iv, "field 'deletePhotoIv'", ImageView.class);
    deletePhotoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletePhotoClicked();
      }
    });
    target.selfieIvContainer = Utils.findRequiredView(source, R.id.selfie_iv_container, "field 'selfieIvContainer'");
    target.selfieBgIv = Utils.findRequiredViewAsType(source, R.id.selfie_bg_iv, "field 'selfieBgIv'", ImageView.class);
    target.fatEt = Utils.findRequiredViewAsType(source, R.id.bft_et, "field 'fatEt'", EditText.class);
    target.bmiEt = Utils.findRequiredViewAsType(source, R.id.bmi_et, "field 'bmiEt'", EditText.class);
    // From here on, the rows and buttons have no activity field; they are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.dateView, "method 'onDateClicked'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView, "method 'onCommentClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    // Confirm uses the same debounced listener as the others, so a second tap that arrives before
    // the first has been handled does not call onSaveClicked again.
    view = Utils.findRequiredView(source, R.id.confirm_iv, "method 'onSaveClicked'");
    confirmIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.discard_iv, "method 'onDiscardClicked'");
    discardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWeightActivity target = this.target;
    // Throwing here on a second call also avoids calling setOnClickListener on the private view
    // references, which the first call has already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so the activity no longer holds the views once
    // unbinding is done.
    target.toolbar = null;
    target.dateTv = null;
    target.commentTv = null;
    target.deleteIv = null;
    target.weightWheelsView = null;
    target.selfieIv = null;
    target.photoCardButtons = null;
    target.addPhotoFromCameraIv = null;
    target.addPhotoFromGalleryIv = null;
    target.undoPhotoIv = null;
    target.deletePhotoIv = null;
    target.selfieIvContainer = null;
    target.selfieBgIv = null;
    target.fatEt = null;
    target.bmiEt = null;

    // Clearing each listener releases the anonymous class that captured the activity, so the views
    // no longer keep the activity reachable.
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    selfieIvView.setOnClickListener(null);
    selfieIvView = null;
    cameraIvView.setOnClickListener(null);
    cameraIvView = null;
    galleryIvView.setOnClickListener(null);
    galleryIvView = null;
    undoIvView.setOnClickListener(null);
    undoIvView = null;
    deletePhotoIvView.setOnClickListener(null);
    deletePhotoIvView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    confirmIvView.setOnClickListener(null);
    confirmIvView = null;
    discardIvView.setOnClickListener(null);
    discardIvView = null;
  }
}
