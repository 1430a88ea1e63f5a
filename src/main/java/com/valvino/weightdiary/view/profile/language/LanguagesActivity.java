/*
 * Shows every Constants.Language value in a list and handles taps on it. The list is built once in
 * onCreate with the stored language passed as the current choice. A tap on the language already in
 * use only redraws the list; a tap on another stores it and calls restartApp. The bottom bar's
 * back button runs onBackPressed.
 */
package com.valvino.weightdiary.view.profile.language;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityOptionsListBinding;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.profile.choice.Selectable;
import com.valvino.weightdiary.view.profile.choice.SingleSelectAdapter;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;

/**
 * Lists the app's languages with the current one checked. Choosing another stores it, applies
 * its locale and restarts the app from the launcher, so every screen is built again in it.
 */
public class LanguagesActivity extends BillingAdsBaseActivity<ActivityOptionsListBinding> {

    private static final String TAG = LanguagesActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView titleTv;
    private RecyclerView optionsRv;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityOptionsListBinding.inflate(getLayoutInflater());
        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        optionsRv = binding.optionsList;
        binding.bottomBar.backIv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return optionsRv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.language));

        optionsRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the activity only through a WeakReference; its rows are the Language
        // values in declaration order, and AppSettings.getLanguage() is passed as the current
        // choice.
        optionsRv.setAdapter(new SingleSelectAdapter(new WeakReference<Context>(this),
                this::onLanguageClicked, AppSettings.getLanguage(), Constants.Language.values()));
    }

    private void onLanguageClicked(Selectable item, int position) {
        // The cast holds because every row given to the adapter is a Constants.Language.
        final Constants.Language language = (Constants.Language) item;
        if (language == AppSettings.getLanguage()) {
            // The current language is neither stored again nor restarted; notifyDataSetChanged
            // rebinds every row.
            optionsRv.getAdapter().notifyDataSetChanged();
            return;
        }
        Logger.info(TAG, "onLanguageClicked() " + language);
        // Storing uses the application context and comes before restartApp.
        AppSettings.setLanguage(getApplicationContext(), language);
        restartApp();
    }
}
