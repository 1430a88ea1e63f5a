/*
 * Binds an already inflated LinearLayout containing a TextInputLayout user_text_til and an
 * EditText user_text_et, exposing both as typed fields. bind casts the root first, then looks up
 * the EditText before the TextInputLayout. It throws a NullPointerException naming whichever ID is
 * found missing first.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valvino.weightdiary.R;

public final class UserTextInputBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final EditText userTextEt;

  public final TextInputLayout userTextTil;

  private UserTextInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull EditText userTextEt, @NonNull TextInputLayout userTextTil) {
    this.rootView = rootView;
    this.userTextEt = userTextEt;
    this.userTextTil = userTextTil;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of another type throws ClassCastException
      // before any ID is tried.
      LinearLayout root = (LinearLayout) rootView;
      id = R.id.user_text_et;
      EditText userTextEt = rootView.findViewById(id);
      if (userTextEt == null) {
        break missingId;
      }

      id = R.id.user_text_til;
      // Searched from the root, not from the EditText, so it is found anywhere in the root's
      // subtree.
      TextInputLayout userTextTil = rootView.findViewById(id);
      if (userTextTil == null) {
        break missingId;
      }

      // Reached only when both views were found non-null.
      return new UserTextInputBinding(root, root, userTextEt, userTextTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
