/*
 * Builds the credits screen from intent extras. It reads an app name, a screen title and a
 * thank-you line, each with a fallback, and shows them along with the app icon. It then lists the
 * credits of the LibraryListProviderType named by "EXTRA_LIST_PROVIDER_ENUM_NAME". That provider's
 * items feed a CreditsAdapter inside a vertical RecyclerView. If that extra is missing, the screen
 * logs an error and closes. The toolbar's home arrow also closes it.
 */
package com.valvino.weightdiary.credit.common.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.credit.common.CreditItem;
import com.valvino.weightdiary.credit.common.listprovider.CreditListProvider;
import com.valvino.weightdiary.credit.common.listprovider.LibraryListProviderType;

import java.util.List;

import common.logging.core.Logger;

/**
 * Shows the credits list of the {@link LibraryListProviderType} whose enum name is passed
 * in the intent extra "EXTRA_LIST_PROVIDER_ENUM_NAME".
 */
public class CreditsActivity extends AppCompatActivity {

    private static final String TAG = CreditsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        final Intent intent = getIntent();

        //collapsing textview texts init->
        String appName = intent.getStringExtra("EXTRA_APP_NAME");
        // Fallback order for the app name: the extra, then the label string resource, then the
        // non-localized label. If the lookup throws, for example when labelRes is 0 and
        // nonLocalizedLabel is null, "We" is kept.
        if (appName == null) {
            appName = "We";
            try {
                final ApplicationInfo applicationInfo = getApplicationInfo();
                final int stringId = applicationInfo.labelRes;
                appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : getString(stringId);
            } catch (Exception e) {
            }
        }

        String screenName = intent.getStringExtra("EXTRA_SCREEN_NAME");
        if (TextUtils.isEmpty(screenName)) {
            screenName = getString(R.string.credits);
        }

        String thankYouText = intent.getStringExtra("EXTRA_THANK_YOU_TEXT");
        if(TextUtils.isEmpty(thankYouText)) {
            // The app name is prefixed. If the label lookup failed, this reads "We wouldn't be the
            // same without these great resources, which we" followed by the heart character.
            thankYouText = appName+" wouldn't be the same without these great resources, which we \u2764";
        }
        //<-

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // There is no action bar if the toolbar is missing from the layout, so the home arrow is
        // set up only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(screenName);

        TextView thanksText = findViewById(R.id.thanks_text);
        thanksText.setText(thankYouText);
        ImageView launcherIv = findViewById(R.id.launcher);

        // Uses the process name of the first running-process entry as the package name for the
        // icon lookup.
        @SuppressWarnings("ConstantConditions") final String activityName = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses().get(0).processName;

        // If no package has that name, icon stays null, and setImageDrawable(null) leaves the
        // launcher view empty.
        Drawable icon = null;
        try {
            icon = getPackageManager().getApplicationIcon(activityName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        launcherIv.setImageDrawable(icon);

        final String libraryListProviderEnumName = intent.getStringExtra("EXTRA_LIST_PROVIDER_ENUM_NAME");
        // finish() does not end onCreate. The else branch is what stops the list setup from
        // running without a provider.
        if (TextUtils.isEmpty(libraryListProviderEnumName)) {
            Logger.error(TAG, "missing intent arg provider name!");
            finish();
        } else {
            final CreditListProvider wasThere;
            {
                // valueOf needs an exact constant name such as "WEIGHT_DIARY". Any other text
                // throws IllegalArgumentException, and nothing here catches it.
                LibraryListProviderType libraryListProviderType = LibraryListProviderType.valueOf(libraryListProviderEnumName);
                wasThere = libraryListProviderType.createProvider();
            }
            final List<CreditItem> providedList = wasThere.getList();

            final RecyclerView recyclerView = findViewById(R.id.recyclerview);
            // The RecyclerView stops taking part in nested scrolling with its parents.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new CreditsAdapter(this, providedList));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the call still falls through to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
