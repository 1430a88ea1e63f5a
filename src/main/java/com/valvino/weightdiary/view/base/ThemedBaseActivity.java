/*
 * Base activity that applies the user's saved theme and then sets the subclass's binding root as
 * its content.
 */
package com.valvino.weightdiary.view.base;

import android.os.Bundle;

import com.dalvevel.commonutils.activity.BaseActivity;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.profile.AppThemeOption;

public abstract class ThemedBaseActivity<B extends androidx.viewbinding.ViewBinding> extends BaseActivity {

    protected B binding;

    //region LIFECYCLE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeOrdinal = ProfileController.getTheme();
        // setTheme has to run before super.onCreate so that views pick up the style; the stored
        // value is an index into AppThemeOption.values().
        setTheme(AppThemeOption.values()[themeOrdinal].getStyle());

        super.onCreate(savedInstanceState);

        // setupViews has to assign binding, because setContentView reads it immediately
        // afterwards.
        setupViews();

        setContentView(binding.getRoot());
    }

    //endregion

    //region ABSTRACT METHODS

    protected abstract void setupViews();

    //endregion
}
