/*
 * Posts a user's feedback (name, email, subject and text, plus app and device details from the
 * HockeyApp Constants) to a given HTTPS URL on a background thread and reports the outcome to a
 * Handler. doInBackground sends a form-encoded POST when there are no attachment URIs and a
 * multipart POST otherwise. Both build a map whose "type" is "send" and which gains "status" and
 * "response" once the server answers. After a successful multipart send the app cache is trimmed.
 * onPostExecute copies the map into a Message bundle under the public BUNDLE_ keys and sends it to
 * the handler set at that moment.
 */
package com.dalvevel.commonutils.hokeyapp.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvevel.commonutils.CacheUtils;

import java.io.IOException;
import javax.net.ssl.HttpsURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.tasks.ConnectionTask;
import net.hockeyapp.android.utils.HockeyLog;
import net.hockeyapp.android.utils.HttpsURLConnectionBuilder;

/**
 * <h3>Description</h3>
 * 
 * AsyncTask to send a feedback message to the server in the background
 * 
 **/
@SuppressLint("StaticFieldLeak")
public class SendFeedbackTask extends ConnectionTask<Void, Void, HashMap<String, String>> {
	private static final String TAG = "SendFeedbackTask";
	/**
	 * Bundle keys under which onPostExecute publishes the result map's "type", "response" and
	 * "status" values.
	 */
	public static final String BUNDLE_REQUEST_TYPE = "request_type";
	public static final String BUNDLE_FEEDBACK_RESPONSE = "feedback_response";
	public static final String BUNDLE_FEEDBACK_STATUS = "feedback_status";
	
	
	private Context mContext;
	private String mUrlString;
	private String mEmail;
	private String mName;
	private String mSubject;
	private String message;
	private List<Uri> mAttachmentUris;
	/**
	 * Can be replaced through setHandler while the task runs; onPostExecute uses whichever handler
	 * is set when it runs, and sends nothing when it is null.
	 */
	private Handler mHandler;

	///////////////////////////////////////////////////////////////////////////
	// public
	public SendFeedbackTask(final Context context, final String urlString, final String email, final String name, final String subject, final String message, final List<Uri> imageUris, final Handler handler) {
		mContext = context;
		mUrlString = urlString;
		mEmail = email;
		mName = name;
		mSubject = subject;
		this.message = message;
		mAttachmentUris = imageUris;
		mHandler = handler;

		// Fills the Constants app and device fields that both POST methods send; with a null
		// context they are not loaded here.
		if (context != null) {
			Constants.loadFromContext(context);
		}

	}

	public void setHandler(final Handler handler) {
		mHandler = handler;
	}

	///////////////////////////////////////////////////////////////////////////
	// protected
	@Override
	protected HashMap<String, String> doInBackground(Void... args) {
		HashMap<String, String> result;
		// The list must not be null: an empty list takes the plain form POST, and any attachment
		// needs the multipart request.
		if (mAttachmentUris.isEmpty()) {
			result = doPost();
		} else {
			result = doPostWithAttachments();

			if (result != null) {
				clearTemporaryFolder(result);
			}
		}

		return result;
	}

	private void clearTemporaryFolder(final HashMap<String, String> result) {
		final String status = result.get("status");

		// Any 2xx code counts as success, so "201" trims the cache, while "422" or a missing
		// status after a failed request leaves it alone.
		final boolean isSuccess = ((status != null) && status.startsWith("2"));

		// Trimming the cache needs a context, so a task built with a null context never trims.
		if (isSuccess && (mContext != null)) {
			CacheUtils.trimCache(TAG, mContext);
		}
	}

	@Override
	protected void onPostExecute(final HashMap<String, String> result) {

		if (mHandler != null) {
			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			if (result != null) {
				// Keys absent from the map, such as "status" and "response" after an IOException,
				// are stored as null.
				bundle.putString(BUNDLE_REQUEST_TYPE, result.get("type"));
				bundle.putString(BUNDLE_FEEDBACK_RESPONSE, result.get("response"));
				bundle.putString(BUNDLE_FEEDBACK_STATUS, result.get("status"));
			} else {
				// Same key as BUNDLE_REQUEST_TYPE; used only when doInBackground returned null.
				bundle.putString("request_type", "unknown");
			}
			msg.setData(bundle);

			mHandler.sendMessage(msg);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// private
	private HashMap<String, String> doPost() {
		final HashMap<String, String> resultHash = new HashMap<>();
		// "type" is set before the request, so the map still carries it if the connection fails.
		resultHash.put("type", "send");

		// Establish connection
		HttpsURLConnection connection = null;
		try {

			final Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("name", mName);
			parameters.put("email", mEmail);
			parameters.put("subject", mSubject);
			parameters.put("text", this.message);
			parameters.put("bundle_identifier", Constants.APP_PACKAGE);
			parameters.put("bundle_short_version", Constants.APP_VERSION_NAME);
			parameters.put("bundle_version", Constants.APP_VERSION);
			parameters.put("os_version", Constants.ANDROID_VERSION);
			parameters.put("oem", Constants.PHONE_MANUFACTURER);
			parameters.put("model", Constants.PHONE_MODEL);
			// Fixed SDK version string reported to the server.
			parameters.put("sdk_version", "5.1.0");
			
			connection = new HttpsURLConnectionBuilder(mUrlString).setRequestMethod("POST").writeFormFields(parameters).build();

			connection.connect();

			// getResponseCode waits for the server's answer; the code is kept as text so
			// clearTemporaryFolder can test its first digit.
			resultHash.put("status", String.valueOf(connection.getResponseCode()));
			resultHash.put("response", getStringFromConnection(connection));

		} catch (IOException e) {
			// The failure is logged, not thrown, and the caller gets a map holding only "type".
			HockeyLog.error("Failed to send feedback message", e);
		} finally {
			if (connection != null) {
				// Runs on success and on failure alike, so the connection is always released.
				connection.disconnect();
			}
		}

		return resultHash;
	}

	/**
	 * Same fields and result shape as doPost, but sent as multipart together with the attachment
	 * URIs, which the builder reads through mContext.
	 */
	private HashMap<String, String> doPostWithAttachments() {
		final HashMap<String, String> resultHash = new HashMap<>();
		resultHash.put("type", "send");

		// Establish connection
		HttpsURLConnection connection = null;
		try {

			final Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("name", mName);
			parameters.put("email", mEmail);
			parameters.put("subject", mSubject);
			parameters.put("text", this.message);
			parameters.put("bundle_identifier", Constants.APP_PACKAGE);
			parameters.put("bundle_short_version", Constants.APP_VERSION_NAME);
			parameters.put("bundle_version", Constants.APP_VERSION);
			parameters.put("os_version", Constants.ANDROID_VERSION);
			parameters.put("oem", Constants.PHONE_MANUFACTURER);
			parameters.put("model", Constants.PHONE_MODEL);
			parameters.put("sdk_version", "5.1.0");
			
			connection = new HttpsURLConnectionBuilder(mUrlString).setRequestMethod("POST").writeMultipartData(parameters, mContext, mAttachmentUris).build();

			connection.connect();

			resultHash.put("status", String.valueOf(connection.getResponseCode()));
			resultHash.put("response", getStringFromConnection(connection));

		} catch (IOException e) {
			HockeyLog.error("Failed to send feedback message", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return resultHash;
	}
}
