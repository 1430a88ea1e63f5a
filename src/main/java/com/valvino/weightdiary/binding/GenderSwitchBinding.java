/*
 * Binds a LinearLayout that must contain a StickySwitch with id gender_switch, checking for it
 * once and exposing only the root.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public final class GenderSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private GenderSwitchBinding(
            @NonNull LinearLayout rootView,
            @NonNull StickySwitch gender
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public static GenderSwitchBinding bind(@NonNull View view) {
        // A single lookup needs no labeled block: a missing switch throws immediately with its
        // resource name, which also aborts ContentUserDataBinding.bind.
        int id = R.id.gender_switch;
        StickySwitch gender = view.findViewById(id);
        if (gender == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new GenderSwitchBinding((LinearLayout) view, gender);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
