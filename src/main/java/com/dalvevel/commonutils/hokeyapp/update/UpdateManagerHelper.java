/*
 * Runs one HockeyApp update check at a time through a shared, lazily created instance.
 * checkForUpdates wraps the listener's completion callback so that finishing clears the
 * in-progress flag, cancels the timer and unregisters from UpdateManager. It then registers only
 * if the activity is alive and starts a ten-second timer. If the check has not completed by then,
 * the listener's onNoUpdateAvailable is called. handleActivityResult forwards results to the last
 * listener.
 */
package com.dalvevel.commonutils.hokeyapp.update;

import android.content.Intent;
import android.os.CountDownTimer;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;

import java.lang.ref.WeakReference;

import net.hockeyapp.android.UpdateManager;

public class UpdateManagerHelper
{
	private static final String TAG = UpdateManagerHelper.class.getSimpleName();
	private static UpdateManagerHelper instance;
	/**
	 * Passed to UpdateManager.register, and always false here.
	 */
	private final boolean isDialogRequired = false;
	private static final long MAX_WAITING_TIME = 10000;
	private CustomUpdateManagerListener updateManagerListener;
	private CountDownTimer timer;
	private boolean checkingInProgress;

	public static UpdateManagerHelper getInstance()
	{
		if (instance == null)
		{
			instance = new UpdateManagerHelper();
		}
		return instance;
	}

	private UpdateManagerHelper()
	{
	}

	private boolean isActivityValid(WeakReference<? extends AppCompatActivity> activity)
	{
		return activity != null
				&& activity.get() != null
				&& !activity.get().isFinishing();
	}


	public void checkForUpdates(String appIdentifier, WeakReference<? extends AppCompatActivity> activityWeakReference, CustomUpdateManagerListener updateManagerListener)
	{
		// A call made while a check runs is ignored, including its listener.
		if(checkingInProgress)
		{
			Logger.d(TAG, "already checking for updates");
			return;
		}
		else
			Logger.d(TAG, "checkForUpdates()");

		checkingInProgress = true;
		this.updateManagerListener = updateManagerListener;
		// Captured so that the wrapper still calls the listener's previous completion handler
		// first.
		OnCompletionListener<CheckUpdatesResult> onOldUpdateCompleted = updateManagerListener.getOnCompletionListener();
		updateManagerListener.setOnCompletionListener((checkUpdatesResult) -> {
			onOldUpdateCompleted.onComplete(checkUpdatesResult);
			checkingInProgress = false;
			if(timer != null)
				timer.cancel();
			unregister();
		});

		// With a finishing or collected activity nothing is registered, but the timer still runs
		// and reports no update after the timeout.
		if (isActivityValid(activityWeakReference))
			UpdateManager.register(activityWeakReference.get(), appIdentifier, updateManagerListener, isDialogRequired);

		// The tick interval equals the total time, so only onFinish matters, firing after 10000
		// ms.
		timer = new CountDownTimer(MAX_WAITING_TIME, MAX_WAITING_TIME)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{
				onTimeoutExpired();
			}
		};
		timer.start();
	}

	private void onTimeoutExpired()
	{
		// Completion may already have cleared the flag, in which case the timeout does nothing.
		if(checkingInProgress == true  && updateManagerListener != null)
			updateManagerListener.onNoUpdateAvailable();
	}

	public void unregister()
	{
		Logger.d(TAG, "unregister()");
		UpdateManager.unregister();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if(updateManagerListener != null)
			updateManagerListener.handleActivityResult(requestCode, resultCode, data);
		else
			Logger.w(TAG, "cannot handleActivityResult because updateManagerListener is null");
	}

	public boolean isAlreadyChecking()
	{
		return checkingInProgress;
	}
}
