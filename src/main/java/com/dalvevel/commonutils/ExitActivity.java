package com.dalvevel.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/**
 * Invisible screen that closes the app: it replaces the app's task, removes it from the recent
 * apps and ends the process, so the next launch starts from scratch (e.g. with a newly enabled
 * launcher alias). It must be declared in the manifest.
 */
public class ExitActivity extends Activity {

	/**
	 * Starts this screen on a new, cleared task; the app closes as soon as it appears.
	 */
	public static void exitApplication(Context context) {
		Intent intent = new Intent(context, ExitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAndRemoveTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Process.killProcess(Process.myPid());
	}
}
