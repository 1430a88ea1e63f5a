package com.valvino.weightdiary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvino.weightdiary.controller.ReminderManager;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.utils.AlarmScheduler;

import common.logging.core.Logger;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = BootReceiver.class.getSimpleName();

    /**
     * -Receiver that handle when the device boot
     * <p>
     * -It schedules again the reminder alarm and the backup alarms
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "onReceive");

        // Get saved reminder
        final Reminder reminder = ReminderManager.getInstance().getReminder(TAG);

        if (reminder != null) {
            Logger.info(TAG, "onReceive - reminder found");
            // Scheduled alarms do not survive a reboot, so the reminder must be set again here.
            AlarmScheduler.setNextAlarm(context, reminder, false);
        } else {
            Logger.info(TAG, "onReceive - reminder not found");
        }

        // Runs even when no reminder exists.
        AlarmScheduler.restoreBackupAlarms(context);
    }
}
