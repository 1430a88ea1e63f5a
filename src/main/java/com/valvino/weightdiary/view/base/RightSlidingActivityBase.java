/*
 * Slides screens in from the right and out to the right over a toolbar with a back button. The
 * title comes from the subclass through getScreenTitle. The layout must contain views with the ids
 * toolbar and back_iv, because onCreate binds them with ButterKnife.
 */
package com.valvino.weightdiary.view.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvino.weightdiary.R;

public abstract class RightSlidingActivityBase extends GsonActivityBase {

    private static final String TAG = "RightSlidingActivityBase";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected void enterFromRightAnimation() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.activity_no_animation);
    }
    
    protected void exitToRightAnimation() {
        overridePendingTransition(R.anim.activity_no_animation, R.anim.slide_to_right);
    }

    @Override
    protected void onPause() {
        // Set in onPause so the slide-out transition is in place whenever this activity leaves the
        // screen.
        exitToRightAnimation();
        super.onPause();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        enterFromRightAnimation();
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the layout must already be set here; if the toolbar or
        // back_iv view is missing, the binding throws IllegalStateException.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        this.setTitle(getScreenTitle());
    }

    @OnClick(R.id.back_iv)
    public void onBackIvClicked() {
        onBackPressed();
    }

    @StringRes
    protected abstract int getScreenTitle();
}
