/*
 * Turns the scheduled alarm broadcast into a notification that opens city and driving-school
 * selection. onReceive filters on the action string shared with BindSchoolAlarmScheduler.
 * showNotification then reads the school id from the application module when the alarm fires, so a
 * student who bound a school after scheduling gets nothing.
 */
package cn.callalin.android.mars.student.refactor.business.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool;
import com.zenranix.elrozo.android.system.MyApplication;

import jiakaokeyi.app.good.R;

/**
 * 收到闹钟广播后，若学员未绑定驾校，则发送绑定驾校的提醒通知
 */

public class BindSchoolAndCoachNotifyReceiver extends BroadcastReceiver {

    /**
     * 闹钟Action常量
     */
    public static final String ACTION_BIND_SCHOOL_FIFTEEN_DAYS = "action_bind_school_fifteen_days";

    //信息文案
    private static final String MESSAGE_TITLE = "学车秘籍这里有，快来看看吧～";
    private static final String MESSAGE_BODY = "绑定驾校，与你同驾校的考友交流学车经验早拿本～";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and so is any action other than
        // ACTION_BIND_SCHOOL_FIFTEEN_DAYS.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_BIND_SCHOOL_FIFTEEN_DAYS.equals(action)) {
            showNotification(context, MESSAGE_TITLE, MESSAGE_BODY);
        }
    }

    private void showNotification(Context context, String title, String body) {

        //没有绑定驾校的，显示通知
        if(MyApplication.getInstance().getAppModule().getSchoolId() <= 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            final SelectCityAndDriveSchool.LaunchBuilder launchBuilder = new SelectCityAndDriveSchool.LaunchBuilder();
            launchBuilder.setContext(context).setStartFromRemote(false);
            Intent intent = SelectCityAndDriveSchool.buildIntent(launchBuilder);
            // A receiver's context is not an activity, so the selection screen must start in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT with request code 1 reuses the same PendingIntent slot and
            // refreshes its extras on each reminder.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setWhen(System.currentTimeMillis());
            int smallIconId = R.drawable.callalin__ic_launcher;
            builder.setSmallIcon(smallIconId);
            builder.setDefaults(5);

            // Fixed id 1 makes a later reminder replace one that is still showing instead of
            // stacking beside it.
            NotificationManagerCompat.from(context).notify(1, builder.build());
        }
    }
}
