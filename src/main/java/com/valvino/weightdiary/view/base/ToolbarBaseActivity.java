/*
 * Base activity that slides in from the right, installs the subclass's toolbar as the action bar
 * with its title, and makes the navigation button act as back.
 */
package com.valvino.weightdiary.view.base;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.valvino.weightdiary.R;

public abstract class ToolbarBaseActivity<B extends androidx.viewbinding.ViewBinding> extends BindingUnitActivity<B> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate so the enter transition applies; subclasses can
        // override it.
        overrideEnterAnimation();

        super.onCreate(savedInstanceState);

        setSupportActionBar(getToolbar());
        setTitle(getTitleResId());
        getNavigationButton().setOnClickListener(new ToolbarNavigationClickListener(this));
    }

    @Override
    protected void onPause() {
        // This is set on every pause, so the screen slides out to the right whenever the activity
        // pauses.
        overridePendingTransition(R.anim.activity_no_animation, R.anim.slide_to_right);
        super.onPause();
    }

    //region PROTECTED METHODS

    protected void overrideEnterAnimation() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.activity_no_animation);
    }

    //endregion

    //region ABSTRACT METHODS

    protected abstract Toolbar getToolbar();

    protected abstract ImageView getNavigationButton();

    protected abstract int getTitleResId();

    //endregion
}
