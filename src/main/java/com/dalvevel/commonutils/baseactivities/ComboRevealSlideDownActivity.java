/*
 * Gives the reveal base activity the same popup_enter/slide_down exit, applied after finish() and
 * after default back handling.
 */
package com.dalvevel.commonutils.baseactivities;

import com.dalvevel.commonutils.R;

public abstract class ComboRevealSlideDownActivity extends BaseRevealActivity {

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
