/*
 * Keeps one reminder, stored as JSON through ProfileController, and keeps the system alarm in step
 * with it. setReminder saves and schedules, or removes the reminder when given null. getReminder
 * parses the stored JSON on each call and returns null when nothing is stored.
 * refreshReminderAlarm re-arms or cancels the alarm based on what is stored.
 */
package com.valvino.weightdiary.controller;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevel.commonutils.logger.Logger;
import com.google.gson.Gson;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.utils.AlarmUtil;

public class ReminderController {

	private static final String TAG = "ReminderController";

	private final Gson gson = new Gson();

	private static ReminderController instance;

	/**
	 * Creates the shared instance on the first call.
	 */
	public static ReminderController getInstance() {
		if (instance == null) {
			instance = new ReminderController();
		}

		return instance;
	}

	public boolean hasReminder() {

		return ProfileController.hasReminder();
	}

	public void setReminder(Context context, Reminder reminder) {
		Logger.d(TAG, "setReminder");

		// A null reminder means clear it: cancel its alarm and store null.
		if (reminder == null) {
			removeReminder(context);
		} else {
			final String json = gson.toJson(reminder);
			ProfileController.setReminder(context, json);
			AlarmUtil.setNextAlarm(context, reminder, false);
		}
	}

	private void removeReminder(Context context) {
		Logger.d(TAG, "removeReminder");

		// Does nothing when no reminder is stored.
		if (getReminder(TAG) != null) {
			AlarmUtil.cancelAlarm(context, getReminder(TAG).getId());
			ProfileController.setReminder(context, null);
		}
	}

	public Reminder getReminder(String fromTag) {
		Logger.d(TAG, fromTag + " - getReminder");

		Reminder reminder = null;
		String json;

		// The JSON is read only when hasReminder is true, and an empty string counts as no
		// reminder.
		if (ProfileController.hasReminder() && !TextUtils.isEmpty(json = ProfileController.getReminder())) {
			reminder = gson.fromJson(json, Reminder.class);
			Logger.d(TAG, fromTag + " - getReminder - found: " + reminder.toString());
		}

		if (reminder == null) {
			Logger.d(TAG, fromTag + " - getReminder - not found");
		}

		return reminder;
	}

	public void refreshReminderAlarm(Context context) {
		Logger.d(TAG, "refresh");

		if (ProfileController.hasReminder()) {
			AlarmUtil.setNextAlarm(context, getReminder(TAG), false);
		} else {
			// With no stored reminder, it cancels by the fixed id 1111 rather than by a reminder's
			// id.
			AlarmUtil.cancelAlarm(context, 1111);
		}
	}
}
