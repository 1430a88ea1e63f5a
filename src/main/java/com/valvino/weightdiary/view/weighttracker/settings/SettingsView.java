/*
 * Floating settings menu for the tracker, built on FloatingMenu and wired to a
 * SettingsMenuListener for reset and dismiss events. Tapping the panel's root acts like the toggle
 * button. setOverridden switches between a locked mode, with the lock overlay shown, the logo
 * option forced on and premium taps sent to onMenuDismissed, and a normal mode that gives the logo
 * box back to the user.
 */
package com.valvino.weightdiary.view.weighttracker.settings;

import android.content.Context;
import android.view.View;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.WeightTrackerSettingsBinding;
import com.valvino.weightdiary.view.base.FloatingMenu;

import java.lang.ref.WeakReference;

public class SettingsView extends FloatingMenu {

    private final WeightTrackerSettingsBinding binding;
    private final SettingsMenuListener listener;
    private boolean overridden;

    public SettingsView(WeakReference<Context> contextRef, boolean overridden,
                        WeightTrackerSettingsBinding weightTrackerSettingsBinding,
                        SettingsMenuListener settingsMenuListener) {
        super(contextRef,
                "WTSettings",
                new View[]{weightTrackerSettingsBinding
                        .getRoot()},
                R.drawable.ic_options_full,
                R.drawable.ic_options_empty,
                R.string.cd_open_menu_option,
                settingsMenuListener);

        this.binding = weightTrackerSettingsBinding;
        this.listener = settingsMenuListener;

        // Must run after the listener field is set, because the reset click reads it.
        bindView(weightTrackerSettingsBinding);

        weightTrackerSettingsBinding.getRoot()
                .setOnClickListener(new MenuButtonClickListener(this));

        // Applied last, since it needs the binding and the listener that were just set.
        setOverridden(overridden);

    }

    public void bindView(WeightTrackerSettingsBinding binding) {
        bindTargets(new View[]{binding.getRoot()});

        binding.reset.setOnClickListener(v -> listener.onResetToDefaultClicked());
    }

    /**
     * Leaving locked mode re-enables the logo box but keeps its checked state, so it stays checked
     * until the user changes it.
     */
    public void setOverridden(boolean overridden) {
        this.overridden = overridden;

        if (overridden) {
            View view = binding.menuLock;
            // The lock view may be null, so it is checked before use.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            binding.logoCheckBox.setChecked(true);
            binding.logoCheckBox.setEnabled(false);
            binding.logoCheckBox.setClickable(false);
            // In locked mode a tap on the premium options goes to onMenuDismissed, which the
            // tracker's callbacks use to open the store.
            binding.premiumOptionsContainer.setOnClickListener(v -> listener.onMenuDismissed());
        } else {
            View view = binding.menuLock;
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            binding.logoCheckBox.setEnabled(true);
            binding.logoCheckBox.setClickable(true);
            // Removing the listener means taps on the premium options do nothing outside locked
            // mode.
            binding.premiumOptionsContainer.setOnClickListener(null);
        }
    }

    /**
     * Adds the reset action to the callbacks FloatingMenu already sends to its MenuListener.
     */
    public interface SettingsMenuListener extends MenuListener {
        void onResetToDefaultClicked();
    }
}
