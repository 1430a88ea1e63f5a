package com.dalvevel.commonutils.hokeyapp.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.R;
import net.hockeyapp.android.UpdateActivity;
import net.hockeyapp.android.UpdateFragment;
import net.hockeyapp.android.UpdateManagerListener;
import net.hockeyapp.android.utils.Util;
import net.hockeyapp.android.utils.VersionHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomUpdateManagerListener extends UpdateManagerListener
{
	private static String TAG = "HOCKEYAPP: " + CustomUpdateManagerListener.class.getSimpleName();
	/**
	 * The activity must pass results for this request code on to handleActivityResult.
	 */
	public static final int UPDATE_SCREEN_REQUEST_CODE = 4000; //requestCode on onActivityResult

	private WeakReference<AppCompatActivity> activityWeakReference;
	private OnCompletionListener<CheckUpdatesResult> onCompletionListener;
	private AlertDialog updateDialog;

	private boolean includeAlsoSkippedVersions;

	/**
	 * Stores the set of shortversion strings the user chose to skip.
	 */
	private static final String SKIPPED_UPDATE_VERSION = "SKIPPED_UPDATE_VERSION"; //preference key

	public OnCompletionListener<CheckUpdatesResult> getOnCompletionListener()
	{
		return onCompletionListener;
	}

	public void setOnCompletionListener(OnCompletionListener<CheckUpdatesResult> onCompletionListener)
	{
		this.onCompletionListener = onCompletionListener;
	}

	/**
	 * Throws if the activity does not implement UpdateScreenResultHandler, and also if the
	 * reference is already cleared.
	 */
	public CustomUpdateManagerListener(WeakReference<? extends AppCompatActivity> activityWeakReference, OnCompletionListener<CheckUpdatesResult> onCompletionListener, boolean includeAlsoSkippedVersions)
	{
		this.activityWeakReference = (WeakReference<AppCompatActivity>) activityWeakReference;
		this.onCompletionListener = onCompletionListener;
		this.includeAlsoSkippedVersions = includeAlsoSkippedVersions;

		if(!(activityWeakReference.get() instanceof UpdateScreenResultHandler)) {
			throw new IllegalArgumentException("Activity must implement UpdateScreenResultHandler");
		}
	}

	@Override
	public void onNoUpdateAvailable()
	{
		super.onNoUpdateAvailable();
		Logger.i(TAG, "onNoUpdateAvailable");
		onCompletionListener.onComplete(new CheckUpdatesResult(false, "...no updates available."));
	}

	@Override
	public void onUpdateAvailable(JSONArray versionInfos, String appIdentifier)
	{
		super.onUpdateAvailable(versionInfos, appIdentifier);
		String version = tryToExtractVersion(versionInfos);
		Logger.i(TAG, "onUpdateAvailable: " + version);
		// Returns without calling onCompletionListener, so only an outside timeout ends the check.
		if (TextUtils.isEmpty(version))
		{
			Logger.w(TAG, "Something wrong with hockeyapp because it returned empty version");
			return;
		}

		boolean mandatoryFlag = isMandatory(versionInfos);
		// Mandatory updates ignore the skip list.
		if (isVersionSkipped(version) && !mandatoryFlag)
		{
			Logger.d(TAG, "version was skipped by user");
			String text = "...new update available" +
					(TextUtils.isEmpty(version) ? "" : " v. " + version) +
					"\n...update already skipped by user.";
			onCompletionListener.onComplete(new CheckUpdatesResult(false, text));
			return;
		}

		String text = "...new update available" + (TextUtils.isEmpty(version) ? "." : " v. " + version);
		// Completion is reported before the dialog is shown, so the caller learns a user action is
		// pending.
		onCompletionListener.onComplete(new CheckUpdatesResult(true, text));
		showUpdateDialog(mandatoryFlag, versionInfos, appIdentifier, version);
	}

	private boolean isVersionSkipped(String version)
	{
		// When includeAlsoSkippedVersions is true the skip list is never read, and no version
		// counts as skipped.
		if(!includeAlsoSkippedVersions)
		{
			Set<String> versionList = Prefs.getStringSet(SKIPPED_UPDATE_VERSION, null);
			if(versionList != null)
			{
				for (String v: versionList)
				{
					if (v != null && v.equals(version))
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * True if any entry is newer, supported by this OS and marked mandatory. Returns false when
	 * the activity is gone or any entry lacks version, timestamp or minimum_os_version.
	 */
	private boolean isMandatory(JSONArray versionInfos)
	{
		boolean mandatoryFlag = false;

		if (isActivityValid())
		{
			try
			{
				int currentVersionCode = Integer.parseInt(Constants.APP_VERSION);
				for (int index = 0; index < versionInfos.length(); index++) {
					JSONObject entry = versionInfos.getJSONObject(index);

					boolean higherVersionIsAvailiable = entry.getInt("version") > currentVersionCode;
					// An equal version code still counts as an update when its timestamp is newer
					// than the last install.
					boolean lastUpdateVersionIsNewerThanCurrent = entry.getInt("version") == currentVersionCode && VersionHelper.isNewerThanLastUpdateTime(activityWeakReference.get(), entry.getLong("timestamp"));
					boolean updateIsNeeded = higherVersionIsAvailiable || lastUpdateVersionIsNewerThanCurrent;

					String minimumOSVersion = entry.getString("minimum_os_version");
					String currentOSVersion = VersionHelper.mapGoogleVersion(Build.VERSION.RELEASE);
					// A result above zero means the required OS is above the device's, so that
					// entry cannot force a mandatory update.
					boolean currentDeviceDoesNotSupportMinimunRequirements = VersionHelper.compareVersionStrings(minimumOSVersion, currentOSVersion) > 0;

					if (updateIsNeeded && !currentDeviceDoesNotSupportMinimunRequirements && entry.has("mandatory")) {
						mandatoryFlag |= entry.getBoolean("mandatory");
					}
				}
			}
			catch (JSONException e)
			{
				return false;
			}
		}

		return mandatoryFlag;
	}

	private void showUpdateDialog(boolean mandatoryFlag, JSONArray versionInfos, String appIdentifier, String version)
	{
		if (isActivityValid()) {
			final Activity activity = activityWeakReference.get();
			if (mandatoryFlag)
			{
				//Always show screen when mandatory is checked
				Logger.d(TAG, "show mandatory update screen");

				String appName = Util.getAppName(activity);
				Toast.makeText(activity, activity.getString(R.string.hockeyapp_update_mandatory_toast, appName), Toast.LENGTH_LONG).show();
				// true finishes the current activity once the update screen starts.
				showUpdateScreen(activity, versionInfos, appIdentifier, true	);
			}
			else
			{
				Logger.d(TAG, "show optional update screen");
				// Show a dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
						.setTitle("Update Available: v." + version)
						.setMessage(R.string.hockeyapp_update_dialog_message)
						.setNegativeButton(R.string.hockeyapp_update_dialog_negative_button, (dialog, which) -> {
							cleanUp();
							onCancel();
						})
						.setCancelable(false)
						.setPositiveButton(R.string.hockeyapp_update_dialog_positive_button,
								(dialog, which) -> showUpdateScreen(activity, versionInfos, appIdentifier, false));

				// The skip button appears only when the skip list is honoured.
				if (!includeAlsoSkippedVersions)
				{
					builder.setNeutralButton(com.dalvevel.commonutils.R.string.skip_this_version, (dialog, which) -> {
						skipVersion(version);
						cleanUp();
						onSkip();
					});
				}

				updateDialog = builder.create();
				updateDialog.show();
			}
		}
	}

	private void skipVersion(String version)
	{
		// The version is added to the stored set. Earlier skips are kept.
		Set<String> skippedVersions = Prefs.getStringSet(SKIPPED_UPDATE_VERSION, new HashSet<>());
		skippedVersions.add(version);
		Prefs.putStringSet(SKIPPED_UPDATE_VERSION, skippedVersions);
	}

	private void showUpdateScreen(Activity activity, JSONArray versionInfos, String appIdentifier, boolean finishActivity)
	{
		if (activity != null)
		{
			Intent intent = new Intent()
					.setClass(activity, UpdateActivity.class)
					.putExtra("fragmentClass", UpdateFragment.class.getName())
					.putExtra("versionInfo", versionInfos.toString())
					.putExtra("url", appIdentifier)
					.putExtra("dialog", false);

			activity.startActivityForResult(intent, UPDATE_SCREEN_REQUEST_CODE);

			if(finishActivity)
				activity.finish();
		}
		// Runs even when activity is null. The listener drops its activity and cannot show
		// anything again.
		cleanUp();
	}

	private void cleanUp()
	{
		// After this, isActivityValid is false, so isMandatory and showUpdateDialog do nothing.
		activityWeakReference = null;
		if (updateDialog != null)
		{
			updateDialog.dismiss();
			updateDialog = null;
		}
	}

	private boolean isActivityValid()
	{
		return activityWeakReference != null
				&& activityWeakReference.get() != null
				&& !activityWeakReference.get().isFinishing();
	}

	/**
	 * Reads shortversion from the first entry only. Returns null if it is missing or not a string.
	 */
	private String tryToExtractVersion(JSONArray versionInfos)
	{
		String version = null;
		try
		{
			if (versionInfos != null && versionInfos.length() > 0)
			{
				JSONObject jsonPayload = versionInfos.getJSONObject(0);
				if (jsonPayload != null)
				{
					version = (String) jsonPayload.get("shortversion");
				}
			}
		}
		catch (Exception e)
		{
			Logger.e(TAG, "Cannot extract version from hockeyapp data " + (versionInfos != null ? versionInfos.toString() : ""));
		}

		return version;
	}

	@Override
	public void onCancel()
	{
		super.onCancel();
		Logger.i(TAG, "...update ignored by user.");
		onCompletionListener.onComplete(new CheckUpdatesResult(false, "...update ignored by user."));
	}

	public void onSkip()
	{
		Logger.i(TAG, "...update skipped by user.");
		onCompletionListener.onComplete(new CheckUpdatesResult(false, "...update skipped by user."));
	}

	/**
	 * Every return is reported as onCancel, whatever the request or result code.
	 */
	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		//returning from the update screen is reported as a cancelled update
		onCancel();
		return true;
	}



	@Override
	public boolean canUpdateInMarket()
	{
		return true;
	}

}
