/*
 * Binds an already inflated photo picker whose root is a LinearLayout. For an after slot and a
 * before slot it holds a load image, a take image and a warning container with its warning text,
 * plus an overall warning_photos_tv text. bind tries the IDs in a fixed order: load after, load
 * before, take after, take before, then each warning text and its container. It returns the
 * binding once all are found, and otherwise throws a NullPointerException naming the first missing
 * ID. The root serves both as getRoot() and as photosLayout.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class PhotoPickerBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageView loadPhotoAfter;

  public final ImageView loadPhotoBefore;

  /**
   * Same instance as rootView; bind assigns it from the root rather than finding it by ID.
   */
  public final LinearLayout photosLayout;

  public final ImageView takePhotoAfter;

  public final ImageView takePhotoBefore;

  /**
   * Container around the after-slot warning; bind requires both it and warning_no_picture_after to
   * be present.
   */
  public final RelativeLayout warningNoPictureAfterContainer;

  public final RelativeLayout warningNoPictureBeforeContainer;

  public final TextView warningPhotosTv;

  /**
   * Private and reached only from bind, which passes the root twice, as rootView and as
   * photosLayout.
   */
  private PhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadPhotoAfter,
      @NonNull ImageView loadPhotoBefore, @NonNull ImageView takePhotoAfter,
      @NonNull ImageView takePhotoBefore, @NonNull TextView warningNoPictureAfter,
      @NonNull RelativeLayout warningNoPictureAfterContainer,
      @NonNull TextView warningNoPictureBefore,
      @NonNull RelativeLayout warningNoPictureBeforeContainer,
      @NonNull LinearLayout photosLayout, @NonNull TextView warningPhotosTv) {
    this.rootView = rootView;
    this.loadPhotoAfter = loadPhotoAfter;
    this.loadPhotoBefore = loadPhotoBefore;
    this.takePhotoAfter = takePhotoAfter;
    this.takePhotoBefore = takePhotoBefore;
    this.warningNoPictureAfterContainer = warningNoPictureAfterContainer;
    this.warningNoPictureBeforeContainer = warningNoPictureBeforeContainer;
    this.photosLayout = photosLayout;
    this.warningPhotosTv = warningPhotosTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.load_photo_after;
      ImageView loadPhotoAfter = rootView.findViewById(id);
      if (loadPhotoAfter == null) {
        break missingId;
      }

      id = R.id.load_photo_before;
      ImageView loadPhotoBefore = rootView.findViewById(id);
      if (loadPhotoBefore == null) {
        break missingId;
      }

      id = R.id.take_photo_after;
      ImageView takePhotoAfter = rootView.findViewById(id);
      if (takePhotoAfter == null) {
        break missingId;
      }

      id = R.id.take_photo_before;
      ImageView takePhotoBefore = rootView.findViewById(id);
      if (takePhotoBefore == null) {
        break missingId;
      }

      id = R.id.warning_no_picture_after;
      TextView warningNoPictureAfter = rootView.findViewById(id);
      if (warningNoPictureAfter == null) {
        break missingId;
      }

      id = R.id.warning_no_picture_after_container;
      RelativeLayout warningNoPictureAfterContainer = rootView.findViewById(id);
      if (warningNoPictureAfterContainer == null) {
        break missingId;
      }

      id = R.id.warning_no_picture_before;
      TextView warningNoPictureBefore = rootView.findViewById(id);
      if (warningNoPictureBefore == null) {
        break missingId;
      }

      id = R.id.warning_no_picture_before_container;
      RelativeLayout warningNoPictureBeforeContainer = rootView.findViewById(id);
      if (warningNoPictureBeforeContainer == null) {
        break missingId;
      }

      // The root itself, cast without a check. A non-LinearLayout root throws ClassCastException
      // here, after the eight preceding lookups and before warning_photos_tv is tried.
      LinearLayout photosLayout = (LinearLayout) rootView;

      id = R.id.warning_photos_tv;
      TextView warningPhotosTv = rootView.findViewById(id);
      if (warningPhotosTv == null) {
        break missingId;
      }

      return new PhotoPickerBinding(photosLayout, loadPhotoAfter, loadPhotoBefore,
          takePhotoAfter, takePhotoBefore, warningNoPictureAfter, warningNoPictureAfterContainer,
          warningNoPictureBefore, warningNoPictureBeforeContainer, photosLayout, warningPhotosTv);
    }
    // Only reached via break; resolves the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
