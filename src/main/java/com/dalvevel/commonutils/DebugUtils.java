package com.dalvevel.commonutils;

import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.dalvevel.commonutils.logger.Logger;
import com.google.firebase.auth.FirebaseUser;

import java.util.Iterator;

public class DebugUtils {

	public static String getAllThreadsSignature() {

		String result = "";
		// Walks every live thread known to getAllStackTraces, with each entry starting on a new
		// line.
		Iterator<Thread> iter = Thread.getAllStackTraces().keySet().iterator();
		while (iter.hasNext()) {
			Thread t = iter.next();
			result += "\n";
			result += getThreadSignature(t);
		}

		return result;
	}

	public static String getThreadSignature(Thread thread) {

		// The UI-thread flag reflects the calling thread's looper, so it prints the same answer
		// for every thread described in one call.
		String isUIThread = (Looper.myLooper() == Looper.getMainLooper()) ? "yes" : "no";
		long threadId = thread.getId();
		return thread.getName() + ": (id) " + threadId + " : (priority) " + thread.getPriority() + " : (group) " + thread.getThreadGroup().getName() +
				" : UIThread? " + isUIThread;
	}

	public static void logThreadSignature(String message, Thread thread) {

		// The message becomes part of the log tag, and the signature becomes the log text.
		Logger.i("ThreadSignature: " + message, getThreadSignature(thread));
	}

	public static void logFirebaseUser(String tag, FirebaseUser firebaseUser) {

		// A null user logs nothing; null fields are appended as the text "null".
		if (firebaseUser != null) {
			String name = firebaseUser.getDisplayName();
			String email = firebaseUser.getEmail();
			boolean emailVerified = firebaseUser.isEmailVerified();
			String phone = firebaseUser.getPhoneNumber();
			String provider = firebaseUser.getProviderId();
			String uid = firebaseUser.getUid();
			Uri photoUrl = firebaseUser.getPhotoUrl();

			StringBuilder logMsgBuilder = new StringBuilder();
			logMsgBuilder.append("\n");
			logMsgBuilder.append("User\n");
			logMsgBuilder.append(" - display name: ").append(name).append("\n");
			logMsgBuilder.append(" - email: ").append(email).append("\n");
			logMsgBuilder.append(" - is email verified: ").append(emailVerified).append("\n");
			logMsgBuilder.append(" - phone: ").append(phone).append("\n");
			logMsgBuilder.append(" - providerId: ").append(provider).append("\n");
			logMsgBuilder.append(" - uid: ").append(uid).append("\n");
			logMsgBuilder.append(" - photoUrl: ").append(photoUrl);

			Logger.i(tag, logMsgBuilder.toString());
		}
	}

	public static void todo(String tag) {

		Logger.e(tag, "TODO: !!! Feature not implemented yet !!!");
	}

	public static void todo(String tag, String message) {

		Logger.e(tag, "TODO: !!! Feature not implemented yet !!! " + message);
	}

	public static String getMotionEventCoordinatesAsString(MotionEvent event) {

		if (event == null) {
			// A null event gives null rather than an empty string.
			return null;
		}

		StringBuilder eventAsStringBuilder = new StringBuilder();

		eventAsStringBuilder.append("=========").append("\n");
		// The action is printed as the raw int from getAction, with pointer-index bits included.
		eventAsStringBuilder.append("ACTION: ").append(event.getAction()).append("\n");
		// x and y are relative to the view, while the raw values are screen coordinates.
		eventAsStringBuilder.append("x: ").append(event.getX()).append(", y: ").append(event.getY()).append("\n");
		eventAsStringBuilder.append("rawX: ").append(event.getRawX()).append(", rawY: ").append(event.getRawY()).append("\n");
		eventAsStringBuilder.append("=========");

		return eventAsStringBuilder.toString();
	}
}
