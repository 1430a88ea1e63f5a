package com.valvino.weightdiary.view;

import android.os.Bundle;

import com.dalvevel.commonutils.activity.BaseActivity;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.profile.AppThemeOption;

/**
 * Tells the user that this copy of the app is not allowed; its only action closes the app.
 * BillingAdsBaseActivity opens it.
 */
public class IllegalAppActivity extends BaseActivity {

    private static final String TAG = IllegalAppActivity.class.getSimpleName();

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppThemeOption.values()[ProfileController.getTheme()].getStyle());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_illegal_app);
        findViewById(R.id.illegal_app_close_btn).setOnClickListener(v -> finishAffinity());
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
