/*
 * Activity base that plays the popup_enter/slide_down transition after finish() and after default
 * back handling, in place of the default exit animation.
 */
package com.dalvevel.commonutils.baseactivities;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.commonutils.R;

public class BaseSlideDownActivity extends AppCompatActivity {

    @Override public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    private void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.popup_enter, R.anim.slide_down);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransitionExit();
    }
}
