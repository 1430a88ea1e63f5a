/*
 * Wraps an already inflated view, whose top element must be a ScrollView, in bindings for four
 * included sub-layouts. Unlike the activity bindings, it has only a bind method, so the caller
 * owns inflation. Each field name drops the content_add_ or content_ prefix of its ID.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AddWeightBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final CustomValuesBinding optionalFields;

  @NonNull
  public final SelfiePhotoBinding addPhoto;

  @NonNull
  public final WeightWheelsBinding addWeightWheel;

  @NonNull
  public final CommentDateTimeBinding metadata;

  private AddWeightBinding(@NonNull ScrollView root,
      @NonNull CustomValuesBinding optionalFields, @NonNull SelfiePhotoBinding addPhoto,
      @NonNull WeightWheelsBinding addWeightWheel, @NonNull CommentDateTimeBinding metadata,
      @NonNull ScrollView scrollView) {
    this.root = root;
    this.optionalFields = optionalFields;
    this.addPhoto = addPhoto;
    this.addWeightWheel = addWeightWheel;
    this.metadata = metadata;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static AddWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_add_optional_fields;
      View contentAddOptionalFields = rootView.findViewById(id);
      if (contentAddOptionalFields == null) {
        break missingId;
      }
      // Each nested bind checks IDs inside its include, so a failure there throws before the
      // remaining lookups in this method run.
      CustomValuesBinding binding_contentAddOptionalFields = CustomValuesBinding.bind(contentAddOptionalFields);

      id = R.id.content_add_photo;
      View contentAddPhoto = rootView.findViewById(id);
      if (contentAddPhoto == null) {
        break missingId;
      }
      SelfiePhotoBinding binding_contentAddPhoto = SelfiePhotoBinding.bind(contentAddPhoto);

      id = R.id.content_add_weight_wheel;
      View contentAddWeightWheel = rootView.findViewById(id);
      if (contentAddWeightWheel == null) {
        break missingId;
      }
      // WeightWheelsBinding.bind further requires weight_wheels_view inside this include and a
      // LinearLayout as the include's top element.
      WeightWheelsBinding binding_contentAddWeightWheel = WeightWheelsBinding.bind(contentAddWeightWheel);

      id = R.id.content_metadata;
      View contentMetadata = rootView.findViewById(id);
      if (contentMetadata == null) {
        break missingId;
      }
      CommentDateTimeBinding binding_contentMetadata = CommentDateTimeBinding.bind(contentMetadata);

      // rootView itself is cast, with no lookup. The cast runs after all four lookups, so a
      // missing sub-layout is reported before a wrong root type.
      ScrollView scrollView = (ScrollView) rootView;

      return new AddWeightBinding((ScrollView) rootView, binding_contentAddOptionalFields,
          binding_contentAddPhoto, binding_contentAddWeightWheel, binding_contentMetadata,
          scrollView);
    }
    // The name comes from rootView's resources, the same ones the ID was resolved against.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
