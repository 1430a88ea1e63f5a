/*
 * Extends the leak-cleanup base activity by logging each lifecycle and state callback under the
 * subclass's tag, always after the framework's own handling has run.
 */
package com.dalvevel.commonutils.baseactivities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.dalvevel.commonutils.logger.Logger;

public abstract class BaseMethodLoggingActivity extends AntiLeakActivity {

    /**
     * Read during this class's onCreate, so a subclass must not base it on fields it assigns after
     * calling super.onCreate().
     */
    protected abstract String getTag();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getTag(), "onCreate()");
    }

    @Override protected void onStart() {
        super.onStart();
        Logger.d(getTag(), "onStart()");
    }

    @Override protected void onResume() {
        super.onResume();
        Logger.d(getTag(), "onResume()");
    }

    @Override protected void onPause() {
        super.onPause();
        Logger.d(getTag(), "onPause()");
    }

    @Override protected void onStop() {
        super.onStop();
        Logger.d(getTag(), "onStop()");
    }

    /**
     * super.onDestroy() runs the parent's adapter teardown before this line, so the log marks the
     * end of that cleanup.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        Logger.d(getTag(), "onDestroy()");
    }

    /**
     * Logged after the default back handling, which may already have started finishing the
     * activity.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        Logger.d(getTag(), "onBackPressed()");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(getTag(), "onActivityResult()");
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(getTag(), "onConfigurationChanged()");
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d(getTag(), "onSaveInstanceState()");
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.d(getTag(), "onRestoreInstanceState()");
    }
}
