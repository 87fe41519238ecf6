/*
 * Registers a single wall-clock alarm that, when it fires, sends ACTION_BIND_SCHOOL_FIFTEEN_DAYS
 * to BindSchoolAndCoachNotifyReceiver. scheduleReminder supplies the fixed day offset and time of
 * day. scheduleAlarm turns these into an absolute time and hands it to AlarmManager.
 */
package cn.callalin.android.mars.student.refactor.business.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Calendar;

/**
 * 创建一次性闹钟，在15天后的固定时间点发送绑定驾校的提醒广播
 */
public class BindSchoolAlarmScheduler {
    private static final int DAYS_AHEAD = 15; // 15天后
    private static final int HOUR_OF_DAY = 11; // 固定时间点11:30
    private static final int MINUTE = 30;

    private BindSchoolAlarmScheduler() {
    }

    public static void scheduleReminder() {
        BindSchoolAlarmScheduler.scheduleAlarm(
                BindSchoolAndCoachNotifyReceiver.ACTION_BIND_SCHOOL_FIFTEEN_DAYS,
                DAYS_AHEAD, HOUR_OF_DAY, MINUTE);
    }

    private static void scheduleAlarm(
            String action, int daysAhead, int hourOfDay, int minute) {
        final AlarmManager alarmManager =
                (AlarmManager) CallalinConfig.getContext().getSystemService(Context.ALARM_SERVICE);
        // The days are added to today's date first, and then the clock fields are overwritten, so
        // the time of the call does not matter. A call at 20:45 on the 1st gives 11:30:00 on the
        // 16th. The milliseconds keep whatever value was read from the clock.
        final Calendar currentCalendarFiftyDays = Calendar.getInstance();
        currentCalendarFiftyDays.add(Calendar.DAY_OF_YEAR, daysAhead);
        currentCalendarFiftyDays.set(Calendar.HOUR_OF_DAY, hourOfDay);
        currentCalendarFiftyDays.set(Calendar.MINUTE, minute);
        currentCalendarFiftyDays.set(Calendar.SECOND, 0);
        final Intent intentFiftyDays = new Intent(action);
        intentFiftyDays.setClass(CallalinConfig.getContext(), BindSchoolAndCoachNotifyReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on each call.
        // Because of that, AlarmManager.set replaces any earlier alarm instead of adding a second
        // one.
        final PendingIntent remindIntentFiftyDays = PendingIntent.getBroadcast(
                CallalinConfig.getContext(), 0, intentFiftyDays,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // If the system returns no AlarmManager, nothing is scheduled and no error is reported.
        if (alarmManager != null) {
            // RTC does not wake the device; the broadcast arrives the next time the device is
            // awake after the trigger time.
            alarmManager.set(AlarmManager.RTC,
                    currentCalendarFiftyDays.getTimeInMillis(),
                    remindIntentFiftyDays);
        }
    }
}
