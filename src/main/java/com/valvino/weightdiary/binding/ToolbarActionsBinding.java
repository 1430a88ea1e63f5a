/*
 * Binds a RelativeLayout toolbar with back, share and zoom images, the last two inside a buttons
 * container. bind checks back_iv, then buttons_container, then share_iv and zoom_iv, and throws a
 * NullPointerException naming the first id whose lookup returned null. Only the three images are
 * kept as fields.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

/**
 * Toolbar with back, share and zoom buttons, under a RelativeLayout root.
 */
public final class ToolbarActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final AppCompatImageView zoomIv;

  private ToolbarActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull LinearLayout buttonsContainer,
      @NonNull AppCompatImageView shareIv, @NonNull AppCompatImageView zoomIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.shareIv = shareIv;
    this.zoomIv = zoomIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      LinearLayout buttonsContainer;
      id = R.id.buttons_container;
      buttonsContainer = rootView.findViewById(id);
      // The share and zoom lookups run only inside this branch. When the container is missing,
      // control falls out of the labeled block with id still set to buttons_container and reaches
      // the same throw as a break would.
      if (buttonsContainer != null) {
        id = R.id.share_iv;
        AppCompatImageView shareIv = rootView.findViewById(id);
        if (shareIv == null) {
          break missingId;
        }

        id = R.id.zoom_iv;
        AppCompatImageView zoomIv = rootView.findViewById(id);
        if (zoomIv == null) {
          break missingId;
        }

        // The only way out of the block without an exception; every other route ends at the throw
        // below.
        return new ToolbarActionsBinding((RelativeLayout) rootView, backIv, buttonsContainer, shareIv, zoomIv);
      }
    }
    // Reached both by break and by falling past the null container, and in each case id names the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
